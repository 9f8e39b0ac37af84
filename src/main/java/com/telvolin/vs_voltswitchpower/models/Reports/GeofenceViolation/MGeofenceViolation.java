/*
 * Holds one geofence-violation entry: time, IMEI and fence name.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One geofence-violation row. */
public class MGeofenceViolation {

    /**
     * The key here is created_on, not created as in the other report rows.
     */
    @SerializedName("created_on")
    @Expose
    private String createdOn;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("fence")
    @Expose
    private String fence;

    public String getCreatedOn() { return createdOn; }
    public String getImei() { return imei; }
    public String getFence() { return fence; }
}
