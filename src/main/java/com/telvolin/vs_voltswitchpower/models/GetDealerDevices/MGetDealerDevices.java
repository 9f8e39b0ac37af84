/*
 * Gson data model for one device entry in a dealer's device list, built from JSON whose keys are
 * given by the SerializedName annotations. Gson writes the private fields directly by reflection,
 * so the setters only matter for code that builds or edits an entry by hand. Every field is a
 * String, including coordinates, battery and dates, so callers must parse the values and expect
 * null when the server omits a key. Implementing Serializable lets a whole entry go through Java
 * serialization, for example as an Intent extra.
 */
package com.telvolin.vs_voltswitchpower.models.GetDealerDevices;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MGetDealerDevices implements Serializable {


    @Nullable
    @SerializedName("activated")
    private String activated;

    @Nullable
    @SerializedName("product_model")
    private String product_model;

    @Nullable
    @SerializedName("product_nature")
    private String product_nature;

    @SerializedName("em_locate")
    @Nullable
    private String em_locate;

    @SerializedName("em_locate_duration")
    @Nullable
    private String em_locate_duration;

    @SerializedName("subs_renewal")
    @Nullable
    private String subs_renewal;

    /**
     * row_time and row_date arrive as separate strings; nothing here combines or validates them,
     * so any format check falls on the reader.
     */
    @SerializedName("row_time")
    @Nullable
    private String row_time;
    @SerializedName("row_date")
    @Nullable
    private String row_date;

    @SerializedName("em_locate_created")
    @Nullable
    private String em_locate_created;

    @SerializedName("agent")
    @Nullable
    private String agent;

    @SerializedName("expire_date")
    @Nullable
    private String expire_date;

    @SerializedName("recovery")
    @Nullable
    private String recovery;

    /**
     * Several fields from here on have Java names that differ from their JSON keys (owner_name
     * becomes ownerName, cr_date becomes createDate); renaming the Java field is harmless, but
     * changing the SerializedName text breaks the mapping.
     */
    @SerializedName("owner_name")
    @Nullable
    private String ownerName;

    @SerializedName("is_active")
    @Nullable
    private String isActive;

    @SerializedName("cr_date")
    @Nullable
    private String createDate;

    @SerializedName("dev_name")
    @Nullable
    private String deviceName;

    /**
     * dev_id and imei are separate keys, and nothing here requires either one to be present or
     * unique across entries.
     */
    @SerializedName("dev_id")
    @Nullable
    private String deviceId;

    @SerializedName("up_date")
    @Nullable
    private String updateDate;

    @SerializedName("imei")
    @Nullable
    private String imei;

    @SerializedName("cr_time")
    @Nullable
    private String createTime;

    /**
     * Longitude and latitude are kept as text; Double.parseDouble throws NullPointerException on
     * null and NumberFormatException on non-numeric text, so check both before building a
     * position.
     */
    @SerializedName("lon")
    @Nullable
    private String lon;

    @SerializedName("lat")
    @Nullable
    private String lat;

    @SerializedName("up_time")
    @Nullable
    private String updateTime;

    /**
     * battery is a string as well, so comparing levels needs parsing first, and nothing here
     * bounds its range.
     */
    @SerializedName("battery")
    @Nullable
    private String battery;

    @SerializedName("device_type")
    @Nullable
    private String device_type;

    @Nullable
    public String getActivated() {
        return activated;
    }

    public void setActivated(@Nullable String activated) {
        this.activated = activated;
    }

    @Nullable
    public String getProduct_model() {
        return product_model;
    }

    public void setProduct_model(@Nullable String product_model) {
        this.product_model = product_model;
    }

    @Nullable
    public String getProduct_nature() {
        return product_nature;
    }

    public void setProduct_nature(@Nullable String product_nature) {
        this.product_nature = product_nature;
    }

    public void setEm_locate(String em_locate) {
        this.em_locate = em_locate;
    }

    @Nullable
    public String getEm_locate() {
        return em_locate;
    }

    public void setEm_locate_duration(String em_locate_duration) {
        this.em_locate_duration = em_locate_duration;
    }

    @Nullable
    public String getEm_locate_duration() {
        return em_locate_duration;
    }

    public void setSubs_renewal(String subs_renewal) {
        this.subs_renewal = subs_renewal;
    }

    @Nullable
    public String getSubs_renewal() {
        return subs_renewal;
    }

    @Nullable
    public String getRow_time() {
        return row_time;
    }

    public void setRow_time(@Nullable String row_time) {
        this.row_time = row_time;
    }

    @Nullable
    public String getRow_date() {
        return row_date;
    }

    public void setRow_date(@Nullable String row_date) {
        this.row_date = row_date;
    }

    public void setEm_locate_created(String em_locate_created) {
        this.em_locate_created = em_locate_created;
    }

    @Nullable
    public String getEm_locate_created() {
        return em_locate_created;
    }

    public void setAgent(String agent) {
        this.agent = agent;
    }

    @Nullable
    public String getAgent() {
        return agent;
    }

    public void setExpire_date(String expire_date) {
        this.expire_date = expire_date;
    }

    @Nullable
    public String getExpire_date() {
        return expire_date;
    }

    public void setRecovery(String recovery) {
        this.recovery = recovery;
    }

    @Nullable
    public String getRecovery() {
        return recovery;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    @Nullable
    public String getOwnerName() {
        return ownerName;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    @Nullable
    public String getIsActive() {
        return isActive;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @Nullable
    public String getCreateDate() {
        return createDate;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Nullable
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Nullable
    public String getDeviceId() {
        return deviceId;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Nullable
    public String getUpdateDate() {
        return updateDate;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    @Nullable
    public String getImei() {
        return imei;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    @Nullable
    public String getCreateTime() {
        return createTime;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    @Nullable
    public String getLon() {
        return lon;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    @Nullable
    public String getLat() {
        return lat;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Nullable
    public String getUpdateTime() {
        return updateTime;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    @Nullable
    public String getBattery() {
        return battery;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    @Nullable
    public String getDevice_type() {
        return device_type;
    }
}
