/*
 * Connects OrderDeviceActivity's annotated fields to views. Each field is looked up by id in a
 * source view, and unbind later clears the fields again.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class OrderDeviceActivity_ViewBinding implements Unbinder {
  private OrderDeviceActivity target;

  @UiThread
  public OrderDeviceActivity_ViewBinding(OrderDeviceActivity target) {
    // With no source given, the window's decor view, which holds the whole content view, is
    // searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDeviceActivity_ViewBinding(OrderDeviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, so a
    // layout change fails fast here instead of producing a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.spinnerSelectedDevice = Utils.findRequiredViewAsType(source, R.id.spinnerSelectedDevice, "field 'spinnerSelectedDevice'", Spinner.class);
    target.txtQuantity = Utils.findRequiredViewAsType(source, R.id.txtQuantity, "field 'txtQuantity'", EditText.class);
    target.txtOrderNotes = Utils.findRequiredViewAsType(source, R.id.txtOrderNotes, "field 'txtOrderNotes'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
  }

  /**
   * Clears the target reference and all six fields; a second call throws because the target is
   * already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    OrderDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.spinnerSelectedDevice = null;
    target.txtQuantity = null;
    target.txtOrderNotes = null;
    target.btnSubmit = null;
    target.progress_circular = null;
  }
}
