/*
 * Describes one device row for the installation log report: its IMEI, device and owner names, VIN
 * and several time strings. Gson maps each snake_case key onto a field. The @Expose marks only
 * change anything when the Gson instance is built to skip unexposed fields; even then, all eight
 * fields here still qualify because each one carries the mark.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MInstallationLog
{
    @Expose
    @SerializedName("first_issue_time")
    private String firstIssueTime;
    @Expose
    @SerializedName("lt_from")
    private String ltFrom;
    @Expose
    @SerializedName("device_name")
    private String deviceName;
    @Expose
    @SerializedName("installed_since")
    private String installedSince;
    @Expose
    @SerializedName("v_vin")
    private String vVin;
    @Expose
    @SerializedName("owner_name")
    private String ownerName;
    /**
     * Kept apart from first_issue_time; both are opaque strings, and this class draws no link
     * between them.
     */
    @Expose
    @SerializedName("first_issue_time_72")
    private String firstIssueTime72;


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Declared after its accessors, which Java allows. Field order does not affect how Gson maps
     * the imei key.
     */
    @Expose
    @SerializedName("imei")
    private String imei;


    public void setDeviceName(String deviceName){
        this.deviceName = deviceName;
    }
    public String getDeviceName(){
        return this.deviceName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getvVin() {
        return vVin;
    }

    public void setvVin(String vVin) {
        this.vVin = vVin;
    }

    public String getLtFrom() {
        return ltFrom;
    }

    public void setLtFrom(String ltFrom) {
        this.ltFrom = ltFrom;
    }

    public String getFirstIssueTime() {
        return firstIssueTime;
    }

    public void setFirstIssueTime(String firstIssueTime) {
        this.firstIssueTime = firstIssueTime;
    }

    public String getFirstIssueTime72() {
        return firstIssueTime72;
    }

    public void setFirstIssueTime72(String firstIssueTime72) {
        this.firstIssueTime72 = firstIssueTime72;
    }

    public String getInstalledSince() {
        return installedSince;
    }

    public void setInstalledSince(String installedSince) {
        this.installedSince = installedSince;
    }



}
