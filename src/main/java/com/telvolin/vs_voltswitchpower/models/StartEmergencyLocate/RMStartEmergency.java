/*
 * Gson fills this read-only reply from JSON; a missing "code" stays 0, so it never reads as
 * success, and a missing "msg" stays null.
 */
package com.telvolin.vs_voltswitchpower.models.StartEmergencyLocate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of setEmergencyLocate; code 1 = ok. */
public class RMStartEmergency {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
