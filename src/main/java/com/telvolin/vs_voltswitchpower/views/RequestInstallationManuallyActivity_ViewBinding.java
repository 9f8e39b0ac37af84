/*
 * Looks up the toolbar, the device spinner, the five address fields, the submit button and the
 * progress bar of RequestInstallationManuallyActivity by id, and assigns them to its fields.
 * unbind sets them all back to null.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class RequestInstallationManuallyActivity_ViewBinding implements Unbinder {
  private RequestInstallationManuallyActivity target;

  @UiThread
  public RequestInstallationManuallyActivity_ViewBinding(
      RequestInstallationManuallyActivity target) {
    // The one-argument form searches from the window's decor view, so setContentView must run
    // first, as it does in onCreate before ButterKnife.bind.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RequestInstallationManuallyActivity_ViewBinding(RequestInstallationManuallyActivity target,
      View source) {
    this.target = target;

    // Each id must exist in the layout with the given class, or the lookup throws an exception
    // whose message names the field from its quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerSelectedDevice = Utils.findRequiredViewAsType(source, R.id.spinnerSelectedDevice, "field 'spinnerSelectedDevice'", Spinner.class);
    target.txtAddress = Utils.findRequiredViewAsType(source, R.id.txtAddress, "field 'txtAddress'", EditText.class);
    target.txtCity = Utils.findRequiredViewAsType(source, R.id.txtCity, "field 'txtCity'", EditText.class);
    target.txtZipCode = Utils.findRequiredViewAsType(source, R.id.txtZipCode, "field 'txtZipCode'", EditText.class);
    target.txtState = Utils.findRequiredViewAsType(source, R.id.txtState, "field 'txtState'", EditText.class);
    target.txtCountry = Utils.findRequiredViewAsType(source, R.id.txtCountry, "field 'txtCountry'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RequestInstallationManuallyActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so no listener or network callback that
    // touches them may run after unbind.
    target.toolbar = null;
    target.spinnerSelectedDevice = null;
    target.txtAddress = null;
    target.txtCity = null;
    target.txtZipCode = null;
    target.txtState = null;
    target.txtCountry = null;
    target.btnSubmit = null;
    target.progress_circular = null;
  }
}
