/*
 * Wraps the issue-devices reply as a status, a code, a message and the device list.
 */
package com.telvolin.vs_voltswitchpower.models.GetIssueDevices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of the issue-devices call. */
public class RMGetIssueDevices {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<MGetIssueDevices> data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    /**
     * The getter name differs from the JSON key data but returns the same list.
     */
    public List<MGetIssueDevices> getmGetIssueDevices() { return data; }
}
