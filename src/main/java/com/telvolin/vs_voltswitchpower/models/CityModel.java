package com.telvolin.vs_voltswitchpower.models;

/** Row of the local cities table: field1 = city name, field2 = state code. */
public class CityModel {

    private String cityName;
    private String stateCode;

    public CityModel(String cityName, String stateCode) {
        this.cityName = cityName;
        this.stateCode = stateCode;
    }

    public String getCityName() { return cityName; }
    public String getStateCode() { return stateCode; }
}
