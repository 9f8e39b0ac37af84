/*
 * Holds the id and name of one zone. It lacks the status field that MGeofenceList carries.
 */
package com.telvolin.vs_voltswitchpower.models.GetGeofenceList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One geofence zone. */
public class MGeofenceZone {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("geofencename")
    @Expose
    private String geofencename;

    public String getId() { return id; }
    public String getGeofencename() { return geofencename; }
}
