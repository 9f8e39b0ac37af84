/*
 * Holds one state's name, code and country as given to the constructor; with no setters the values
 * are fixed after construction, and nulls are stored as passed.
 */
package com.telvolin.vs_voltswitchpower.models;

/** Row of the local states table. */
public class StatesModel {

    private String state_name;
    private String state_code;
    private String state_country;

    public StatesModel(String state_name, String state_code, String state_country) {
        this.state_name = state_name;
        this.state_code = state_code;
        this.state_country = state_country;
    }

    public String getState_name() { return state_name; }
    public String getState_code() { return state_code; }
    public String getState_country() { return state_country; }
}
