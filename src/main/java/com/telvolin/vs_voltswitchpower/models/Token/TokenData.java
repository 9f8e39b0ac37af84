/*
 * Gson fills token from the "token" key of the reply's data object; if that key is absent, token
 * stays null.
 */
package com.telvolin.vs_voltswitchpower.models.Token;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** data of TokenModel. */
public class TokenData {

    @SerializedName("token")
    @Expose
    private String token;

    public String getToken() { return token; }
}
