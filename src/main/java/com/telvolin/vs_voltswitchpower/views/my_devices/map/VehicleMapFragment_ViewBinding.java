/*
 * Connects the fragment's progress bar field to its layout and clears it again. The constructor
 * finds layout_progress_bar in the inflated view and assigns it to progress_circular, and unbind
 * sets the field back to null.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.map;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class VehicleMapFragment_ViewBinding implements Unbinder {
  private VehicleMapFragment target;

  @UiThread
  public VehicleMapFragment_ViewBinding(VehicleMapFragment target, View source) {
    this.target = target;

    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progress_circular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleMapFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_circular = null;
  }
}
