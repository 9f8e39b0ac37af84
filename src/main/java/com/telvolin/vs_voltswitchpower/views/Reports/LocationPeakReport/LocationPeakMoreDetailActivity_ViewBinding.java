/*
 * Connects LocationPeakMoreDetailActivity's annotated view fields to the views in its layout, and
 * later detaches them. The one-argument constructor searches the window's decor view, which
 * contains the content set by setContentView, and passes it to the two-argument form that assigns
 * each field. unbind clears every field and the stored target, so calling unbind a second time
 * throws.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class LocationPeakMoreDetailActivity_ViewBinding implements Unbinder {
  private LocationPeakMoreDetailActivity target;

  @UiThread
  public LocationPeakMoreDetailActivity_ViewBinding(LocationPeakMoreDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationPeakMoreDetailActivity_ViewBinding(LocationPeakMoreDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup requires a view with this id and type. The quoted description names the field in
    // the exception ButterKnife throws when the view is missing or of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.editIMEI = Utils.findRequiredViewAsType(source, R.id.edtimei, "field 'editIMEI'", TextView.class);
    target.fromdate = Utils.findRequiredViewAsType(source, R.id.editfromdate, "field 'fromdate'", TextView.class);
    target.todate = Utils.findRequiredViewAsType(source, R.id.edittodate, "field 'todate'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.editaddress, "field 'address'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPeakMoreDetailActivity target = this.target;
    // A null target means unbind has already run, so a repeated call fails here instead of
    // silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.editIMEI = null;
    target.fromdate = null;
    target.todate = null;
    target.address = null;
    target.progressBar = null;
  }
}
