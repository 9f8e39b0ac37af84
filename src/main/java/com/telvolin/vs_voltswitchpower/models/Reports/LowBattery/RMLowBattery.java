/*
 * Wraps the low_battery_device_list reply as a status, a message and a list of MLowBattery rows.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LowBattery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of low_battery_device_list. */
public class RMLowBattery {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when data is missing.
     */
    @SerializedName("data")
    @Expose
    private List<MLowBattery> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MLowBattery> getData() { return data; }
}
