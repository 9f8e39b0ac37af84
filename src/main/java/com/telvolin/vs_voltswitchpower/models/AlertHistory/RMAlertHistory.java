/*
 * Wraps the alert_history reply as a status code, a message and the list of alert rows, all filled
 * by Gson.
 */
package com.telvolin.vs_voltswitchpower.models.AlertHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/** Reply of alert_history. */
public class RMAlertHistory {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("msg")
    @Expose
    private String msg;
    /**
     * Stays null when the reply has no data key, so readers of getData must handle null.
     */
    @SerializedName("data")
    @Expose
    private List<MAlertHistory> data;

    public int getStatus() { return status; }
    public String getMsg() { return msg; }
    public List<MAlertHistory> getData() { return data; }
}
