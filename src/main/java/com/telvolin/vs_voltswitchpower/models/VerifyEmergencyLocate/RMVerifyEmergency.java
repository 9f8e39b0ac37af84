/*
 * Gson fills code and msg from the JSON reply; absent keys give code 0, which is not the success
 * value, and msg null.
 */
package com.telvolin.vs_voltswitchpower.models.VerifyEmergencyLocate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of verify_emergency_locate_code; code 1 = ok. */
public class RMVerifyEmergency {

    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("msg")
    @Expose
    private String msg;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
}
