/*
 * Wraps the fence list reply: an int status, a message and the list of MGeofenceList rows.
 */
package com.telvolin.vs_voltswitchpower.models.GetGeofenceList;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of get_geofence. */
public class RMGeofenceList {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no data key, so check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<MGeofenceList> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MGeofenceList> getData() { return data; }
}
