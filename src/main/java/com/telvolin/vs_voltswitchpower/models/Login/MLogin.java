/*
 * Holds the signed-in user's identity, group, names, phone, hash, company and timezone, all as
 * strings filled by Gson.
 */
package com.telvolin.vs_voltswitchpower.models.Login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** Signed-in user; data of RMLogin. */
public class MLogin {

    /**
     * Only userId, userGroup and firstName have setters, so those three can be changed in memory
     * after parsing; the other fields keep the values Gson gave them.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_group")
    @Expose
    private String userGroup;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * The key user_hash maps to userHash and is exposed only through a getter.
     */
    @SerializedName("user_hash")
    @Expose
    private String userHash;
    @SerializedName("company_id")
    @Expose
    private String companyId;
    /**
     * The timezone is kept as received, with no parsing into a zone object.
     */
    @SerializedName("timezone")
    @Expose
    private String timezone;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserGroup() { return userGroup; }
    public void setUserGroup(String userGroup) { this.userGroup = userGroup; }
    public String getUsername() { return username; }
    public String getFirstName() { return firstName; }
    public void setFirstName(String firstName) { this.firstName = firstName; }
    public String getLastName() { return lastName; }
    public String getPhone() { return phone; }
    public String getUserHash() { return userHash; }
    public String getCompanyId() { return companyId; }
    public String getTimezone() { return timezone; }
}
