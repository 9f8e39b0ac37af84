/*
 * Holds one issuable device, with its id and IMEI read from JSON and a selection flag kept only on
 * the client.
 */
package com.telvolin.vs_voltswitchpower.models.GetIssueDevices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One device that can be issued; checked is local UI state. */
public class MGetIssueDevices {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("imei")
    @Expose
    private String imei;
    /**
     * Gson skips transient fields by default, so every parsed device starts unchecked and the flag
     * is never sent back in JSON.
     */
    private transient boolean checked;

    public String getId() { return id; }
    public String getImei() { return imei; }
    public boolean getChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
}
