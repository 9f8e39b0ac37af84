/*
 * Binds DashboardActivity's 21 view fields (seven layouts, seven text views and seven image views)
 * by looking up each id under a root view and casting the result to the field's type. It fails
 * fast at bind time if a view is missing or has the wrong type. unbind clears the stored target
 * and sets each field back to null, and it can succeed only once per binding.
 */
package com.telvolin.vs_voltswitchpower.views.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class DashboardActivity_ViewBinding implements Unbinder {
  private DashboardActivity target;

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target) {
    // Uses the window's decor view as the lookup root, so it only finds views after setContentView
    // has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view is not of the
    // given class; the quoted field description goes into that error message.
    target.linearLayout1 = Utils.findRequiredViewAsType(source, R.id.linearLayout1, "field 'linearLayout1'", LinearLayout.class);
    target.linearLayout2 = Utils.findRequiredViewAsType(source, R.id.linearLayout2, "field 'linearLayout2'", LinearLayout.class);
    target.linearLayout3 = Utils.findRequiredViewAsType(source, R.id.linearLayout3, "field 'linearLayout3'", LinearLayout.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.linearLayout5 = Utils.findRequiredViewAsType(source, R.id.linearLayout5, "field 'linearLayout5'", LinearLayout.class);
    target.linearLayout6 = Utils.findRequiredViewAsType(source, R.id.linearLayout6, "field 'linearLayout6'", LinearLayout.class);
    target.linearLayout7 = Utils.findRequiredViewAsType(source, R.id.linearLayout7, "field 'linearLayout7'", LinearLayout.class);
    target.itemTextView1 = Utils.findRequiredViewAsType(source, R.id.itemTextView1, "field 'itemTextView1'", TextView.class);
    target.itemTextView2 = Utils.findRequiredViewAsType(source, R.id.itemTextView2, "field 'itemTextView2'", TextView.class);
    target.itemTextView3 = Utils.findRequiredViewAsType(source, R.id.itemTextView3, "field 'itemTextView3'", TextView.class);
    target.itemTextView4 = Utils.findRequiredViewAsType(source, R.id.itemTextView4, "field 'itemTextView4'", TextView.class);
    target.itemTextView5 = Utils.findRequiredViewAsType(source, R.id.itemTextView5, "field 'itemTextView5'", TextView.class);
    target.itemTextView6 = Utils.findRequiredViewAsType(source, R.id.itemTextView6, "field 'itemTextView6'", TextView.class);
    target.itemTextView7 = Utils.findRequiredViewAsType(source, R.id.itemTextView7, "field 'itemTextView7'", TextView.class);
    target.itemImageView1 = Utils.findRequiredViewAsType(source, R.id.itemImageView1, "field 'itemImageView1'", ImageView.class);
    target.itemImageView2 = Utils.findRequiredViewAsType(source, R.id.itemImageView2, "field 'itemImageView2'", ImageView.class);
    target.itemImageView3 = Utils.findRequiredViewAsType(source, R.id.itemImageView3, "field 'itemImageView3'", ImageView.class);
    target.itemImageView4 = Utils.findRequiredViewAsType(source, R.id.itemImageView4, "field 'itemImageView4'", ImageView.class);
    target.itemImageView5 = Utils.findRequiredViewAsType(source, R.id.itemImageView5, "field 'itemImageView5'", ImageView.class);
    target.itemImageView6 = Utils.findRequiredViewAsType(source, R.id.itemImageView6, "field 'itemImageView6'", ImageView.class);
    target.itemImageView7 = Utils.findRequiredViewAsType(source, R.id.itemImageView7, "field 'itemImageView7'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DashboardActivity target = this.target;
    // Because target is cleared first, a second call finds null and throws, so double unbinding is
    // reported instead of ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any dashboard code that touches the fields, such as init or
    // setAllToUnSelectedState, would hit null.
    target.linearLayout1 = null;
    target.linearLayout2 = null;
    target.linearLayout3 = null;
    target.linearLayout4 = null;
    target.linearLayout5 = null;
    target.linearLayout6 = null;
    target.linearLayout7 = null;
    target.itemTextView1 = null;
    target.itemTextView2 = null;
    target.itemTextView3 = null;
    target.itemTextView4 = null;
    target.itemTextView5 = null;
    target.itemTextView6 = null;
    target.itemTextView7 = null;
    target.itemImageView1 = null;
    target.itemImageView2 = null;
    target.itemImageView3 = null;
    target.itemImageView4 = null;
    target.itemImageView5 = null;
    target.itemImageView6 = null;
    target.itemImageView7 = null;
  }
}
