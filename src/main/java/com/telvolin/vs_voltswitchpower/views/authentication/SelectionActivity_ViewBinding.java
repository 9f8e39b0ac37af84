/*
 * ButterKnife binding for SelectionActivity. It assigns btnLogin, btnSignup and progress_circular
 * from the given root and sets them to null in unbind. The one-argument constructor uses the
 * window's decor view as that root.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class SelectionActivity_ViewBinding implements Unbinder {
  private SelectionActivity target;

  @UiThread
  public SelectionActivity_ViewBinding(SelectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectionActivity_ViewBinding(SelectionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not a Button or ProgressBar, so a
    // layout mismatch fails at bind time.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", Button.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", Button.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectionActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.btnSignup = null;
    target.progress_circular = null;
  }
}
