/*
 * Wraps the alert_report reply as a status, a message and a list of MAlertReport rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.AlertReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of alert_report. */
public class RMAlertReport {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when data is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("data")
    @Expose
    private List<MAlertReport> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MAlertReport> getData() { return data; }
}
