/*
 * Models one point of a trace report: the device IMEI, a creation stamp with separate date and
 * time strings, and latitude and longitude. Gson fills each field from the JSON key shown.
 * Coordinates stay strings, so placing them on a map needs a parse to double first. A missing key
 * leaves its field null.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.TraceReport;

import com.google.gson.annotations.SerializedName;

public class MTraceReport {
	
	 @SerializedName("created")
	 private String created;

	 @SerializedName("headerImei")
	 private String headerImei;

	 @SerializedName("created_date")
	 private String created_date;

	 @SerializedName("created_time")
	 private String created_time;

	 @SerializedName("lat")
	 private String lat;

	 @SerializedName("lon")
	 private String lon;


	 public void setLat(String lat) {
		 this.lat = lat;
	 }
	 public String getLat(){
		 return this.lat;
	 }
	 public void setLon(String lon){
		 this.lon = lon;
	 }
	 public String getLon(){
		 return this.lon;
	 }
	 public void setHeaderImei(String headerImei){
		this.headerImei = headerImei;
	 }
	 public String getHeaderImei(){
		return this.headerImei;
	 }

	 public void setCreated(String created){
		this.created = created;
	 }
	 public String getCreated(){
		return this.created;
	 }

	public void setCreated_date(String created_date){
		this.created_date = created_date;
	 }
	 public String getCreated_date(){
		return this.created_date;
	 }

	 public void setCreated_time(String created_time){
		this.created_time = created_time;
	 }
	 public String getCreated_time(){
		return this.created_time;
	 }

}
