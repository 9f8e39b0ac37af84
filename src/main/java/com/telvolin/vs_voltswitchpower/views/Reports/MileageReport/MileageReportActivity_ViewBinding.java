/*
 * Generated ButterKnife binding for MileageReportActivity. It assigns the list, sum text, back
 * arrow and progress bar fields by id under a root view, and unbind nulls them again. unbind may
 * run only once.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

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

public class MileageReportActivity_ViewBinding implements Unbinder {
  private MileageReportActivity target;

  @UiThread
  public MileageReportActivity_ViewBinding(MileageReportActivity target) {
    // Uses the decor view as the root, so it needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MileageReportActivity_ViewBinding(MileageReportActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.Sum, "field 'sum'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MileageReportActivity target = this.target;
    // target is cleared on the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.sum = null;
    target.back = null;
    target.progressBar = null;
  }
}
