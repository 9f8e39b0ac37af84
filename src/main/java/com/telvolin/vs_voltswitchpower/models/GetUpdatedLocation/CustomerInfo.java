/*
 * Holds a customer's name, contact details and two addresses as strings read from snake_case JSON
 * keys. The Java fields keep those exact names, and so do the getters.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** customer_info of MGetUpdatedLocation. */
public class CustomerInfo {

    @SerializedName("first_name")
    @Expose
    private String first_name;
    @SerializedName("last_name")
    @Expose
    private String last_name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Home and work addresses come from separate keys, so either can be null while the other is
     * set.
     */
    @SerializedName("address_home")
    @Expose
    private String address_home;
    @SerializedName("address_work")
    @Expose
    private String address_work;

    public String getFirst_name() { return first_name; }
    public String getLast_name() { return last_name; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public String getAddress_home() { return address_home; }
    public String getAddress_work() { return address_work; }
}
