/*
 * Holds one alert-history entry that Gson fills from JSON, keeping the creation time, IMEI and
 * device as raw strings.
 */
package com.telvolin.vs_voltswitchpower.models.AlertHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One alert-history row. */
public class MAlertHistory {

    /**
     * A key missing from the JSON leaves its field null.
     */
    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("imei")
    @Expose
    private String imei;
    @SerializedName("device")
    @Expose
    private String device;

    public String getCreated() { return created; }
    public String getImei() { return imei; }
    public String getDevice() { return device; }
}
