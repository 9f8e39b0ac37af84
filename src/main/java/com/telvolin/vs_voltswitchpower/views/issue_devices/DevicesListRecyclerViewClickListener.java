/*
 * Callback a device row uses to report a checkbox tap with the row's adapter position.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import android.view.View;

public interface DevicesListRecyclerViewClickListener {
    public void onClick(View view, int position);
}
