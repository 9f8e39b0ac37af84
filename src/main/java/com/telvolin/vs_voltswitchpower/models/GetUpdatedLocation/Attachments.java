/*
 * Holds the images and pdf values of one attachments object as plain strings, without parsing what
 * they contain.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** attachment of MGetUpdatedLocation. */
public class Attachments {

    @SerializedName("images")
    @Expose
    private String images;
    @SerializedName("pdf")
    @Expose
    private String pdf;

    public String getImages() { return images; }
    public String getPdf() { return pdf; }
}
