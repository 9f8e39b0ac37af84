/*
 * Wraps the get_device_by_imei reply as a status, a code, a message and a list of
 * MGetUpdatedLocation records.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of get_device_by_imei. */
public class RMGetUpdatedLocation {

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
     * This is a list even though the lookup is by one IMEI, and it is null when data is absent.
     */
    @SerializedName("data")
    @Expose
    private List<MGetUpdatedLocation> data;

    public int getStatus() { return status; }
    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<MGetUpdatedLocation> getData() { return data; }
}
