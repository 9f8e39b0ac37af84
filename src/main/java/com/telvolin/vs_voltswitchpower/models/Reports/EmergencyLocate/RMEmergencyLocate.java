/*
 * Two endpoints return this one shape, so both parse into a status, a message and MEmergencyLocate
 * rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of emergency_locate_device and temperature_alert_history. */
public class RMEmergencyLocate {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<MEmergencyLocate> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MEmergencyLocate> getData() { return data; }
}
