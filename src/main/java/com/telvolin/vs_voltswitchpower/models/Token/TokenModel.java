/*
 * Gson reads status, msg and the nested data object, which becomes a TokenData; if "data" is
 * absent or null, getData returns null.
 */
package com.telvolin.vs_voltswitchpower.models.Token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Reply of api_login. */
public class TokenModel {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("data")
    @Expose
    private TokenData data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public TokenData getData() { return data; }
}
