/*
 * Wraps the geofence_violations reply as a status, a message and a list of MGeofenceViolation
 * rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of geofence_violations. */
public class RMGeofenceViolation {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null if data is missing, so callers must handle null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<MGeofenceViolation> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MGeofenceViolation> getData() { return data; }
}
