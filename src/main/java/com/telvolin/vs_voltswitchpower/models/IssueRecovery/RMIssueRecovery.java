/*
 * Wraps the recovery reply that carries content: an int status, a message and one MIssueRecovery
 * object.
 */
package com.telvolin.vs_voltswitchpower.models.IssueRecovery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of recovery (fetch link). */
public class RMIssueRecovery {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * A single object, not a list; it is null when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private MIssueRecovery data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public MIssueRecovery getData() { return data; }
}
