/*
 * Gson model for a device's saved home and work places: each has a label plus a longitude and
 * latitude held as strings. Gson fills the fields by reflection from the keys in the
 * SerializedName annotations and leaves null for any key the JSON omits.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

public class Address {

	@SerializedName("home")
	private String home;

	/**
	 * Coordinates are text, so parse both before building a position; the getters list latitude
	 * before longitude, but only the annotation names decide the mapping.
	 */
	@SerializedName("home_lon")
	private String home_lon;

	@SerializedName("home_lat")
	private String home_lat;

	@SerializedName("work")
	private String work;

	@SerializedName("work_lon")
	private String work_lon;

	@SerializedName("work_lat")
	private String work_lat;

	public String getHome() {
		return home;
	}

	public void setHome(String home) {
		this.home = home;
	}

	public String getHome_lat() {
		return home_lat;
	}

	public void setHome_lat(String home_lat) {
		this.home_lat = home_lat;
	}

	public String getHome_lon() {
		return home_lon;
	}

	public void setHome_lon(String home_lon) {
		this.home_lon = home_lon;
	}

	public String getWork() {
		return work;
	}

	public void setWork(String work) {
		this.work = work;
	}

	public String getWork_lat() {
		return work_lat;
	}

	public void setWork_lat(String work_lat) {
		this.work_lat = work_lat;
	}

	public String getWork_lon() {
		return work_lon;
	}

	public void setWork_lon(String work_lon) {
		this.work_lon = work_lon;
	}
}
