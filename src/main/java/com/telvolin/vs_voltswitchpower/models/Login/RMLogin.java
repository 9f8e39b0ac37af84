/*
 * Wraps the user_login reply as a status, a code, a message and one MLogin object.
 */
package com.telvolin.vs_voltswitchpower.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of user_login. */
public class RMLogin {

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
     * Null when the reply has no data key, so callers must check it before reading user fields.
     */
    @SerializedName("data")
    @Expose
    private MLogin data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public MLogin getData() { return data; }
}
