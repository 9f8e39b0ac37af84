/*
 * Holds one detail row behind a location peak entry, keyed date_created, expected_duration,
 * date_count and address. Gson sets the fields from those JSON keys. Every value is a string, so
 * the count and duration must be parsed by whoever needs them as numbers.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail;

import com.google.gson.annotations.SerializedName;

public class MMoreDetail {
	
	 @SerializedName("date_created")
	 private String date_created;
	  @SerializedName("expected_duration")
	 private String expected_duration;

	 @SerializedName("date_count")
	 private String date_count;

	 @SerializedName("address")
	 private String address;

	 public void setExpected_duration(String expected_duration) {
		 this.expected_duration = expected_duration;
	 }

	 public String getExpected_duration() {
			return this.expected_duration;
	 }

	 public void setDate_created(String date_created){
		this.date_created = date_created;
	 }
	 public String getDate_created(){
		return this.date_created;
	 }

	 public void setDate_count(String date_count){
		this.date_count = date_count;
	 }
	 public String getDate_count(){
		return this.date_count;
	 }

	 public void setAddress(String address){
		this.address = address;
	 }
	 public String getAddress(){
		return this.address;
	 }

}
