/*
 * Holds the reply details for starting an emergency locate: a numeric code, a duration and the
 * IMEI. Because code is a primitive int, a reply without that key leaves it 0, not null.
 */
package com.telvolin.vs_voltswitchpower.models.StartEmergencyLocate;

import com.google.gson.annotations.SerializedName;

public class MStartEmergency {
	
	 @SerializedName("code")
	 private int code;

	 @SerializedName("duration")
	 private String duration;

	@SerializedName("imei")
	private String imei;



	 public void setCode(int code){
		this.code = code;
	 }
	 public int getCode(){
		return this.code;
	 }



	 public void setDuration(String duration){
		this.duration = duration;
	 }
	 public String getDuration(){
		return this.duration;
	 }


	public void setImei(String imei){
		this.imei = imei;
	 }
	 public String getImei(){
		return this.imei;
	 }

}
