/*
 * Wraps the location_peak reply, which adds a top-level total percentage beside the list of
 * MLocationPeak rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of location_peak. */
public class RMLocationPeak {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * This value sits beside data, not inside it, and is kept as a string.
     */
    @SerializedName("total_percentage")
    @Expose
    private String total_percentage;
    /**
     * Null when data is missing.
     */
    @SerializedName("data")
    @Expose
    private List<MLocationPeak> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public String getTotal_percentage() { return total_percentage; }
    public List<MLocationPeak> getData() { return data; }
}
