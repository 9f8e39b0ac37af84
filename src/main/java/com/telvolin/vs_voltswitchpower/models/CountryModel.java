/*
 * Holds one country's code and name. Both are set only in the constructor and read through the
 * getters, and this class parses no JSON.
 */
package com.telvolin.vs_voltswitchpower.models;

/** Row of the local countries table. */
public class CountryModel {

    /**
     * There are no setters, so these values stay as constructed.
     */
    private String country_code;
    private String country_name;

    public CountryModel(String country_code, String country_name) {
        this.country_code = country_code;
        this.country_name = country_name;
    }

    public String getCountry_code() { return country_code; }
    public String getCountry_name() { return country_name; }
}
