/*
 * Wraps the mileage_report reply as a status, a message and a list of MMileageReports rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.MileageReport;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of mileage_report. */
public class RMMileageReports {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null if the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<MMileageReports> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MMileageReports> getData() { return data; }
}
