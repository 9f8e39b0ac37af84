/*
 * Holds one location-peak entry: id, coordinates, address, expected duration and percentage, all
 * kept as strings.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One location-peak row. */
public class MLocationPeak {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The coordinates are strings, so they need parsing before any use on a map.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * The key expected_duration keeps its underscore in the field name and the getter.
     */
    @SerializedName("expected_duration")
    @Expose
    private String expected_duration;
    /**
     * The percentage is text, for example "42"; it must be parsed before comparing or summing.
     */
    @SerializedName("percentage")
    @Expose
    private String percentage;

    public String getId() { return id; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
    public String getAddress() { return address; }
    public String getExpected_duration() { return expected_duration; }
    public String getPercentage() { return percentage; }
}
