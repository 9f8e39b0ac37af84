/*
 * Wraps the get_dealer_devices reply as a status, a code, a message and a list of
 * MGetDealerDevices, all filled by Gson.
 */
package com.telvolin.vs_voltswitchpower.models.GetDealerDevices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of get_dealer_devices. */
public class RMGetDealerDevices {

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
     * Null if the reply lacks a data key; an empty JSON array gives an empty list instead.
     */
    @SerializedName("data")
    @Expose
    private List<MGetDealerDevices> data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<MGetDealerDevices> getData() { return data; }
}
