/*
 * Holds one recovery entry read from JSON. Gson fills the three string fields directly through
 * their @SerializedName keys, not through the setters. The accessors only let other code read or
 * replace those values.
 */
package com.telvolin.vs_voltswitchpower.models.IssueRecovery;

import com.google.gson.annotations.SerializedName;

public class MIssueRecovery
{
    @SerializedName("recovery")
    private String recovery;
    @SerializedName("link_ref")
    private String link_ref;
    @SerializedName("link")
    private String link;


    public void setRecovery(String recovery){
        this.recovery = recovery;
    }
    public String getRecovery(){
        return this.recovery;
    }

    public void setLink_ref(String link_ref){
        this.link_ref = link_ref;
    }
    public String getLink_ref(){
        return this.link_ref;
    }

    public void setLink(String link){
        this.link = link;
    }
    public String getLink(){
        return this.link;
    }

}
