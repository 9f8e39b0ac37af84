/*
 * The caller gets either a Location or a failure message to show.
 */
package com.telvolin.vs_voltswitchpower.utilities.Location;

import android.location.Location;

public interface LocationServiceListener {

    void onSuccessLocation(Location location);

    void onFailureLocation(String message);
}
