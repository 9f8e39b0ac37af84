/*
 * Connects AlertReportActivity's recyclerView, back and progressBar fields to the views with
 * matching ids, and clears them again on unbind. A missing id or a view of the wrong type makes
 * the lookup throw.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.AlertReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class AlertReportActivity_ViewBinding implements Unbinder {
  private AlertReportActivity target;

  @UiThread
  public AlertReportActivity_ViewBinding(AlertReportActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set with
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AlertReportActivity_ViewBinding(AlertReportActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlertReportActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.back = null;
    target.progressBar = null;
  }
}
