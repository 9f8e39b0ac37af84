/*
 * Looks up the toolbar, the three text fields, the submit button and the progress bar of
 * RequestTransferActivity by id, assigns them to its fields, and sets those fields to null on
 * unbind.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class RequestTransferActivity_ViewBinding implements Unbinder {
  private RequestTransferActivity target;

  @UiThread
  public RequestTransferActivity_ViewBinding(RequestTransferActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestTransferActivity_ViewBinding(RequestTransferActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw, and the quoted text names
    // the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.txtTransferTo = Utils.findRequiredViewAsType(source, R.id.txtTransferTo, "field 'txtTransferTo'", EditText.class);
    target.txtDeviceNumber = Utils.findRequiredViewAsType(source, R.id.txtDeviceNumber, "field 'txtDeviceNumber'", EditText.class);
    target.txtRemarks = Utils.findRequiredViewAsType(source, R.id.txtRemarks, "field 'txtRemarks'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestTransferActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of running a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.txtTransferTo = null;
    target.txtDeviceNumber = null;
    target.txtRemarks = null;
    target.btnSubmit = null;
    target.progress_circular = null;
  }
}
