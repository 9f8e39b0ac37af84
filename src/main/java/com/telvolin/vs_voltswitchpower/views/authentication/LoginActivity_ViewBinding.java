/*
 * ButterKnife binding for LoginActivity. The constructor finds each annotated view by id under the
 * given root and assigns it to the activity's field, and unbind sets those fields back to null.
 * The one-argument constructor uses the window's decor view as the root, the same root
 * ButterKnife.bind(activity) searches.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // message names the field. A layout without any of these views therefore fails at bind time,
    // not at first use.
    target.txtEmail = Utils.findRequiredViewAsType(source, R.id.txtEmail, "field 'txtEmail'", EditText.class);
    target.txtPassword = Utils.findRequiredViewAsType(source, R.id.txtPassword, "field 'txtPassword'", EditText.class);
    target.btnSignup = Utils.findRequiredViewAsType(source, R.id.btnSignup, "field 'btnSignup'", TextView.class);
    target.btnTracker = Utils.findRequiredViewAsType(source, R.id.btnTracker, "field 'btnTracker'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btnLogin, "field 'btnLogin'", ImageView.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of being ignored. Setting target to null before the fields
    // are cleared is what makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields removes the activity's references to its views.
    target.txtEmail = null;
    target.txtPassword = null;
    target.btnSignup = null;
    target.btnTracker = null;
    target.btnLogin = null;
    target.progress_circular = null;
    target.cardView = null;
  }
}
