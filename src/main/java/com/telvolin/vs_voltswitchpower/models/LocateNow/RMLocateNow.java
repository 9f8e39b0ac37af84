/*
 * Wraps the sendcommand reply as a status, a message and a data value.
 */
package com.telvolin.vs_voltswitchpower.models.LocateNow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of sendcommand. */
public class RMLocateNow {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Here data is a single string, not an object or a list as in most replies.
     */
    @SerializedName("data")
    @Expose
    private String data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public String getData() { return data; }
}
