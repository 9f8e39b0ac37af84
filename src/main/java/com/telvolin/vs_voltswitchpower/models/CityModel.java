package com.telvolin.vs_voltswitchpower.models;

/** Row of the local cities table: field1 = city name, field2 = state code. */
public class CityModel {

    private String field1;
    private String field2;

    public CityModel(String field1, String field2) {
        this.field1 = field1;
        this.field2 = field2;
    }

    public String getField1() { return field1; }
    public String getField2() { return field2; }
}
