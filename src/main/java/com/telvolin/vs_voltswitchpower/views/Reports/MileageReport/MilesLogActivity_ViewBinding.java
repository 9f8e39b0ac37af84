/*
 * Wires MilesLogActivity's three @BindView fields to the views with the matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view. Each
 * lookup throws at once if the id is missing or the view has the wrong type, and the error names
 * the field.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvolin.vs_voltswitchpower.R;

public class MilesLogActivity_ViewBinding implements Unbinder {
    private MilesLogActivity target;

    @UiThread
    public MilesLogActivity_ViewBinding(MilesLogActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MilesLogActivity_ViewBinding(MilesLogActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'back'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.layout_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MilesLogActivity target = this.target;
        // A second unbind throws instead of quietly succeeding, because the first call already
        // cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity's view fields are null, so any later use of them must happen
        // before this call.
        target.recyclerView = null;
        target.back = null;
        target.progressBar = null;
    }
}
