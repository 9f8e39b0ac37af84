/*
 * Holds one fence entry with its id, status and name. Here the status is a string, unlike the int
 * status of the RMGeofenceList reply that holds these entries.
 */
package com.telvolin.vs_voltswitchpower.models.GetGeofenceList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One fence assigned to a device. */
public class MGeofenceList {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The JSON key is the single word geofencename, with no underscore.
     */
    @SerializedName("geofencename")
    @Expose
    private String geofencename;

    public String getId() { return id; }
    public String getStatus() { return status; }
    public String getGeofencename() { return geofencename; }
}
