/*
 * Ties ReportsActivity's view fields to the views in its layout and releases them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor uses the activity window's decor
 * view as the root; the two-argument one looks up each id under the given root and assigns the
 * cast view to the matching field, and unbind sets every one of those fields back to null. Because
 * this class writes the fields directly, they cannot be private in ReportsActivity. unbind works
 * once per binding; a second call throws.
 */
package com.telvolin.vs_voltswitchpower.views.Reports;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

public class ReportsActivity_ViewBinding implements Unbinder {
private ReportsActivity target;

@UiThread
public ReportsActivity_ViewBinding(ReportsActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's layout,
        // the toolbar included, can be found under it.
        this(target, target.getWindow().getDecorView());
        }

@UiThread
public ReportsActivity_ViewBinding(ReportsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing under source or the view is not of
        // the given class; the quoted field name appears in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toDate = Utils.findRequiredViewAsType(source, R.id.txtToDate, "field 'toDate'", TextView.class);
        target.fromDate = Utils.findRequiredViewAsType(source, R.id.txtFromDate, "field 'fromDate'", TextView.class);
        target.reportSpinner = Utils.findRequiredViewAsType(source, R.id.reportSpinner, "field 'reportSpinner'", Spinner.class);
        target.batSpinner = Utils.findRequiredViewAsType(source, R.id.batSpinner, "field 'batSpinner'", Spinner.class);
        target.typeSpinner = Utils.findRequiredViewAsType(source, R.id.typeSpinner, "field 'typeSpinner'", Spinner.class);
        target.veventSpinner = Utils.findRequiredViewAsType(source, R.id.veventSpinner, "field 'veventSpinner'", Spinner.class);
        target.batSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.batSpinnerLayout, "field 'batSpinnerLayout'", LinearLayout.class);
        target.veventSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.veventSpinnerLayout, "field 'veventSpinnerLayout'", LinearLayout.class);
        target.typeSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.typeSpinnerLayout, "field 'typeSpinnerLayout'", LinearLayout.class);
        target.linearToDate = Utils.findRequiredViewAsType(source, R.id.linearToDate, "field 'linearToDate'", LinearLayout.class);
        target.linearFromDate = Utils.findRequiredViewAsType(source, R.id.linearFromDate, "field 'linearFromDate'", LinearLayout.class);
        target.eventSpinnerLayout = Utils.findRequiredViewAsType(source, R.id.eventSpinnerLayout, "field 'eventSpinnerLayout'", LinearLayout.class);
        target.reportBtn = Utils.findRequiredViewAsType(source, R.id.btnDone, "field 'reportBtn'", Button.class);
        target.progress_circular = Utils.findRequiredViewAsType(source, R.id.progress_circular, "field 'progress_circular'", ProgressBar.class);
        // The layout view with this id must be a SearchableSpinner from the searchable spinner
        // library, not a plain Spinner, or the cast check fails.
        target.deviceSpinner = Utils.findRequiredViewAsType(source, R.id.deviceSpinner, "field 'deviceSpinner'", SearchableSpinner.class);
        }

@Override
@CallSuper
public void unbind() {
        // The field is copied to a local and then cleared, so a repeated call sees null and throws
        // IllegalStateException while this call can still null each view field.
        ReportsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be collected once the activity's layout is
        // gone.
        target.toolbar = null;
        target.toDate = null;
        target.fromDate = null;
        target.reportSpinner = null;
        target.batSpinner = null;
        target.typeSpinner = null;
        target.veventSpinner = null;
        target.batSpinnerLayout = null;
        target.veventSpinnerLayout = null;
        target.typeSpinnerLayout = null;
        target.linearToDate = null;
        target.linearFromDate = null;
        target.eventSpinnerLayout = null;
        target.reportBtn = null;
        target.progress_circular = null;
        target.deviceSpinner = null;
        }
        }
