/*
 * Looks up the three views of RequestInstallationFragment by id, assigns them to its fields, and
 * sets those fields back to null on unbind.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class RequestInstallationFragment_ViewBinding implements Unbinder {
  private RequestInstallationFragment target;

  @UiThread
  public RequestInstallationFragment_ViewBinding(RequestInstallationFragment target) {
    // The search starts at the window's decor view, so the content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestInstallationFragment_ViewBinding(RequestInstallationFragment target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another class, and the quoted text
    // names the field in the message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.layoutManualAddress = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layoutManualAddress'", LinearLayout.class);
    target.layoutCurrentLocation = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layoutCurrentLocation'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestInstallationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.layoutManualAddress = null;
    target.layoutCurrentLocation = null;
  }
}
