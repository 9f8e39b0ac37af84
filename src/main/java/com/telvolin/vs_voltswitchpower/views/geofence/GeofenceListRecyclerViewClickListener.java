/*
 * Reports a tap inside a geofence row, giving the tapped view and the row position.
 */
package com.telvolin.vs_voltswitchpower.views.geofence;

import android.view.View;

public interface GeofenceListRecyclerViewClickListener {
    void onClick(View view,int position);
}
