/*
 * Carries a set of counts read from JSON by Gson, with each @SerializedName key mapped to one
 * field and a getter and setter for every field.
 */
package com.telvolin.vs_voltswitchpower.models.GetCounts;

import com.google.gson.annotations.SerializedName;

public class MGetCount {

    /**
     * Every count is kept as a String exactly as received, and a key missing from the JSON leaves
     * its field null, so callers must null-check and parse a value before using it as a number.
     */
    @SerializedName("oil_change")
    private String oilChange;
    @SerializedName("d_active")
    private String dActive;
    @SerializedName("d_inactive")
    private String dInactive;
    @SerializedName("agents")
    private String agents;
    @SerializedName("appointment")
    private String appointment;

    public void setOilChange(String oilChange) {
        this.oilChange = oilChange;
    }

    public String getOilChange() {
        return oilChange;
    }

    public void setDActive(String dActive) {
        this.dActive = dActive;
    }

    public String getDActive() {
        return dActive;
    }

    public void setDInactive(String dInactive) {
        this.dInactive = dInactive;
    }

    public String getDInactive() {
        return dInactive;
    }

    public void setAgents(String agents) {
        this.agents = agents;
    }

    public String getAgents() {
        return agents;
    }

    public void setAppointment(String appointment) {
        this.appointment = appointment;
    }

    public String getAppointment() {
        return appointment;
    }
}
