/*
 * Wraps the issue-devices post reply: an int status, a message and one MPostIssueDevices object.
 */
package com.telvolin.vs_voltswitchpower.models.PostIssueDevices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the issue-devices post. */
public class RMPostIssueDevices {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * A single object, which stays null if data is missing.
     */
    @SerializedName("data")
    @Expose
    private MPostIssueDevices data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public MPostIssueDevices getData() { return data; }
}
