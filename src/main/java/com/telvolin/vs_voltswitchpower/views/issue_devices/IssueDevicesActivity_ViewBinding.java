/*
 * Binds the six view fields of an IssueDevicesActivity to views found by id under a root view, and
 * clears them again in unbind. Each lookup goes through Utils.findRequiredViewAsType, which fails
 * when the id is absent or the view has a different class, and its message names the field that
 * was being bound.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class IssueDevicesActivity_ViewBinding implements Unbinder {
  private IssueDevicesActivity target;

  @UiThread
  public IssueDevicesActivity_ViewBinding(IssueDevicesActivity target) {
    // Uses the window's decor view as the root, so this constructor must run after the activity's
    // content view is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IssueDevicesActivity_ViewBinding(IssueDevicesActivity target, View source) {
    this.target = target;

    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    target.buttonSearchClient = Utils.findRequiredViewAsType(source, R.id.buttonSearchClient, "field 'buttonSearchClient'", Button.class);
    target.imageButton = Utils.findRequiredViewAsType(source, R.id.imageButton, "field 'imageButton'", ImageButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.buttonSubmit = Utils.findRequiredViewAsType(source, R.id.buttonSubmit, "field 'buttonSubmit'", Button.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IssueDevicesActivity target = this.target;
    // Unbinding happens only once: the first call sets target to null, so any later call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress_circular = null;
    target.buttonSearchClient = null;
    target.imageButton = null;
    target.recyclerView = null;
    target.buttonSubmit = null;
    target.searchView = null;
  }
}
