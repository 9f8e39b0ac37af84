/*
 * Carries both a status and a code alongside msg; Gson fills each from its key and turns the
 * nested data object into an MVerifyVin, leaving absent ints 0 and absent objects null.
 */
package com.telvolin.vs_voltswitchpower.models.VerifyVin;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of verify_vin. */
public class RMVerifyVin {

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
    private MVerifyVin data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public MVerifyVin getData() { return data; }
}
