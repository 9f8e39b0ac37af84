/*
 * Binds the six views of DeviceCountActivity to its fields by id, and clears those fields again on
 * unbind.
 */
package com.telvolin.vs_voltswitchpower.views.device_count;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daasuu.cat.CountAnimationTextView;
import com.telvolin.vs_voltswitchpower.R;

public class DeviceCountActivity_ViewBinding implements Unbinder {
  private DeviceCountActivity target;

  @UiThread
  public DeviceCountActivity_ViewBinding(DeviceCountActivity target) {
    // The one-argument form searches the whole window's decor view, so the activity's layout must
    // already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceCountActivity_ViewBinding(DeviceCountActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing from
    // the view tree or the view has a different type.
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    target.textViewActiveDevices = Utils.findRequiredViewAsType(source, R.id.textViewActiveDevices, "field 'textViewActiveDevices'", CountAnimationTextView.class);
    target.textViewInActiveDevices = Utils.findRequiredViewAsType(source, R.id.textViewInActiveDevices, "field 'textViewInActiveDevices'", CountAnimationTextView.class);
    target.textViewRecoveryAgents = Utils.findRequiredViewAsType(source, R.id.textViewRecoveryAgents, "field 'textViewRecoveryAgents'", CountAnimationTextView.class);
    target.textViewOilChangeRequests = Utils.findRequiredViewAsType(source, R.id.textViewOilChangeRequests, "field 'textViewOilChangeRequests'", CountAnimationTextView.class);
    target.textViewUpcomingAppointments = Utils.findRequiredViewAsType(source, R.id.textViewUpcomingAppointments, "field 'textViewUpcomingAppointments'", CountAnimationTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceCountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind hits the check above and throws
    // instead of running twice.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.progress_circular = null;
    target.textViewActiveDevices = null;
    target.textViewInActiveDevices = null;
    target.textViewRecoveryAgents = null;
    target.textViewOilChangeRequests = null;
    target.textViewUpcomingAppointments = null;
  }
}
