/*
 * Looks up the fragment's recycler view, progress spinner and no-data text in the inflated view
 * and stores them in its fields, then nulls them again in unbind. Each lookup is required, so a
 * missing ID throws while binding. Calling unbind a second time throws IllegalStateException.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class VehicleListFragment_ViewBinding implements Unbinder {
  private VehicleListFragment target;

  @UiThread
  public VehicleListFragment_ViewBinding(VehicleListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    // The txtNoData field is filled from the view whose ID is txtNoData1.
    target.txtNoData = Utils.findRequiredViewAsType(source, R.id.txtNoData1, "field 'txtNoData'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.progress_circular = null;
    target.txtNoData = null;
  }
}
