/*
 * Holds the id, first name and email of one client, filled by Gson from the keys id, first_name
 * and email.
 */
package com.telvolin.vs_voltswitchpower.models.GetIssueClients;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One client a device can be issued to. */
public class MGetIssueClients {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The key first_name maps to firstName; any absent key leaves its field null.
     */
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("email")
    @Expose
    private String email;

    public String getId() { return id; }
    public String getFirstName() { return firstName; }
    public String getEmail() { return email; }
}
