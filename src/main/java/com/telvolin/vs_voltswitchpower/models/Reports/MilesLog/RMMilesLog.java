/*
 * Wraps the getMonthHourMileage reply as a status, a message and a list of MMilesLog rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.MilesLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of getMonthHourMileage. */
public class RMMilesLog {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when data is absent.
     */
    @SerializedName("data")
    @Expose
    private List<MMilesLog> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MMilesLog> getData() { return data; }
}
