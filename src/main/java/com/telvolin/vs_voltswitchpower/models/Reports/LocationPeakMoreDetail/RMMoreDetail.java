/*
 * Wraps the location_peak_details reply as a status, a message and a list of MMoreDetail rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of location_peak_details. */
public class RMMoreDetail {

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
    private List<MMoreDetail> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MMoreDetail> getData() { return data; }
}
