/*
 * Represents one row of an alert report, pairing a warning id and message with the date and time
 * it was recorded. Gson fills the fields from the matching JSON keys. Date and time arrive as
 * separate strings, so any display that needs both must join them itself.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.AlertReport;

import com.google.gson.annotations.SerializedName;

public class MAlertReport {
	
	 @SerializedName("created_date")
	 private String created_date;

	 @SerializedName("created_time")
	 private String created_time;

	 @SerializedName("warning_id")
	 private String warning_id;

	 @SerializedName("warning_msg")
	 private String warning_msg;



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

	 public void setWarning_id(String warning_id){
		this.warning_id = warning_id;
	 }
	 public String getWarning_id(){
		return this.warning_id;
	 }

	 public void setWarning_msg(String warning_msg){
		this.warning_msg = warning_msg;
	 }
	 public String getWarning_msg(){
		return this.warning_msg;
	 }

}
