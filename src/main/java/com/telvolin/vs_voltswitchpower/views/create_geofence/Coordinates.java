package com.telvolin.vs_voltswitchpower.views.create_geofence;

/**
 * One tapped point of a polygon geofence; Gson sends it as {"lat": "...", "lon": "..."}.
 */
public class Coordinates {

    private String lat;
    private String lon;

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }
}
