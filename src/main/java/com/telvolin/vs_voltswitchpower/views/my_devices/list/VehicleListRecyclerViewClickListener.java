package com.telvolin.vs_voltswitchpower.views.my_devices.list;

import android.view.View;

/**
 * Receives clicks on a vehicle list row.
 */
public interface VehicleListRecyclerViewClickListener {
    /**
     * Called with the clicked view and the position of its row.
     */
    void onClick(View view, int position);
}
