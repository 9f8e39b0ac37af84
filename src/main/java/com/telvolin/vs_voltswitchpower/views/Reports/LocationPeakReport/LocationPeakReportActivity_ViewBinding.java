/*
 * Generated ButterKnife binding for LocationPeakReportActivity. The constructor looks up each of
 * the four ids under a root view and assigns them to the activity's fields. unbind nulls those
 * fields and may be called only once.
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

public class LocationPeakReportActivity_ViewBinding implements Unbinder {
  private LocationPeakReportActivity target;

  @UiThread
  public LocationPeakReportActivity_ViewBinding(LocationPeakReportActivity target) {
    // With no root given, lookups use the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationPeakReportActivity_ViewBinding(LocationPeakReportActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progressBar'", ProgressBar.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationPeakReportActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.progressBar = null;
    target.percent = null;
  }
}
