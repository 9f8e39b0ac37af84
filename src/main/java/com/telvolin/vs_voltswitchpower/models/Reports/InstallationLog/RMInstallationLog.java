/*
 * Wraps the device_installation_log reply as a status, a message and a list of MInstallationLog
 * rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of device_installation_log. */
public class RMInstallationLog {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when data is absent from the reply.
     */
    @SerializedName("data")
    @Expose
    private List<MInstallationLog> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MInstallationLog> getData() { return data; }
}
