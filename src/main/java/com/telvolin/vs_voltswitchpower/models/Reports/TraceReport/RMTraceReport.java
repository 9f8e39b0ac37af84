/*
 * Wraps the trace_report reply as a status, a message and a list of MTraceReport rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.TraceReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of trace_report. */
public class RMTraceReport {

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
    private List<MTraceReport> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MTraceReport> getData() { return data; }
}
