/*
 * Holds one low-battery entry: IMEI, time and battery level, all as strings.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LowBattery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One low-battery device row. */
public class MLowBattery {

    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * The key c_time maps to cTime, which is read through getcTime.
     */
    @SerializedName("c_time")
    @Expose
    private String cTime;
    @SerializedName("battery")
    @Expose
    private String battery;

    public String getImei() { return imei; }
    public String getcTime() { return cTime; }
    public String getBattery() { return battery; }
}
