/*
 * Holds one miles-log entry: hours, location and mileage, all kept as strings.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.MilesLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One miles-log row. */
public class MMilesLog {

    @SerializedName("hours")
    @Expose
    private String hours;
    @SerializedName("location")
    @Expose
    private String location;
    /**
     * Mileage is text, so it needs parsing before any arithmetic.
     */
    @SerializedName("mileage")
    @Expose
    private String mileage;

    public String getHours() { return hours; }
    public String getLocation() { return location; }
    public String getMileage() { return mileage; }
}
