/*
 * Holds a vehicle's VIN, make, model, year, color, plate and region, all as strings read from
 * JSON. It does no validation or conversion.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** vehicle_info of MGetUpdatedLocation. */
public class VehicleInfo {

    @SerializedName("vin")
    @Expose
    private String vin;
    @SerializedName("make")
    @Expose
    private String make;
    @SerializedName("model")
    @Expose
    private String model;
    /**
     * The year is kept as text, so a number such as 2019 must be parsed before any arithmetic.
     */
    @SerializedName("year")
    @Expose
    private String year;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * The key license_plate keeps its underscore in both the field name and the getter.
     */
    @SerializedName("license_plate")
    @Expose
    private String license_plate;
    /**
     * Country and state are plain strings with no lookup against the local country data.
     */
    @SerializedName("country")
    @Expose
    private String country;
    @SerializedName("state")
    @Expose
    private String state;

    public String getVin() { return vin; }
    public String getMake() { return make; }
    public String getModel() { return model; }
    public String getYear() { return year; }
    public String getColor() { return color; }
    public String getLicense_plate() { return license_plate; }
    public String getCountry() { return country; }
    public String getState() { return state; }
}
