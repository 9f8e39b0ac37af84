/*
 * Holds one emergency-locate entry: creation time, IMEI, locate duration and logged status, all as
 * strings.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One emergency-locate row. */
public class MEmergencyLocate {

    @SerializedName("created")
    @Expose
    private String created;
    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * The key em_locate_duration maps to emLocateDuration. It is text, so any number in it must be
     * parsed before use.
     */
    @SerializedName("em_locate_duration")
    @Expose
    private String emLocateDuration;
    /**
     * The key log_emergency_status maps to logEmergencyStatus and keeps the raw string.
     */
    @SerializedName("log_emergency_status")
    @Expose
    private String logEmergencyStatus;

    public String getCreated() { return created; }
    public String getImei() { return imei; }
    public String getEmLocateDuration() { return emLocateDuration; }
    public String getLogEmergencyStatus() { return logEmergencyStatus; }
}
