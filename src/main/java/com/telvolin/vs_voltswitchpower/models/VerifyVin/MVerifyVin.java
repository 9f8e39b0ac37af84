/*
 * Holds the make, model and year that Gson reads from the data object of the VIN reply; year is a
 * String field, so it is kept as text, and absent keys stay null.
 */
package com.telvolin.vs_voltswitchpower.models.VerifyVin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Vehicle details for a VIN. */
public class MVerifyVin {

    @SerializedName("make")
    @Expose
    private String make;
    @SerializedName("model")
    @Expose
    private String model;
    @SerializedName("year")
    @Expose
    private String year;

    public String getMake() { return make; }
    public String getModel() { return model; }
    public String getYear() { return year; }
}
