/*
 * Wraps the update_device reply, which carries only a status, a code and a message.
 */
package com.telvolin.vs_voltswitchpower.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of update_device. */
public class RMUpdateDevice {

    /**
     * Both ints default to 0 when absent, and there is no data field to read.
     */
    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
