/*
 * Maps the reverse-geocode JSON onto four strings. Latitude and longitude stay text, so they must
 * be parsed before any numeric use.
 */
package com.telvolin.vs_voltswitchpower.models.GetAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Nominatim reverse-geocode reply. */
public class RMMapAddress {

    /**
     * The JSON key display_name is stored under the Java name displayName.
     */
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("lat")
    @Expose
    private String lat;
    @SerializedName("lon")
    @Expose
    private String lon;

    public String getDisplayName() { return displayName; }
    public String getName() { return name; }
    public String getLat() { return lat; }
    public String getLon() { return lon; }
}
