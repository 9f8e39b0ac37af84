/*
 * Gson fills "status" and "msg" from the reply; absent keys leave status 0 and msg null, since
 * nothing else sets them.
 */
package com.telvolin.vs_voltswitchpower.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of stoprecovery. */
public class StopRecoveryModel {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
}
