/*
 * Wraps the device-count reply: an int status, an int code, a message and one MGetCount object.
 */
package com.telvolin.vs_voltswitchpower.models.GetCounts;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of the device-count call. */
public class RMGetCount {

    /**
     * An absent key leaves this at 0, the int default.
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
    @SerializedName("data")
    @Expose
    private MGetCount data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    /**
     * The getter name differs from the JSON key data, but it returns that same field, which may be
     * null.
     */
    public MGetCount getMGetCount() { return data; }
}
