/*
 * Maps one mileage report row from JSON: a creation stamp, the device IMEI under the camelCase key
 * headerImei, and sum_mileage. The mileage stays a string until a caller parses it.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.MileageReport;

import com.google.gson.annotations.SerializedName;

public class MMileageReports {
	
	 @SerializedName("created")
	 private String created;

	 @SerializedName("headerImei")
	 private String headerImei;

	 @SerializedName("sum_mileage")
	 private String sum_mileage;



	 public void setCreated(String created){
		this.created = created;
	 }
	 public String getCreated(){
		return this.created;
	 }

	 public void setHeaderImei(String headerImei){
		this.headerImei = headerImei;
	 }
	 public String getHeaderImei(){
		return this.headerImei;
	 }

	 public void setSum_mileage(String sum_mileage){
		this.sum_mileage = sum_mileage;
	 }
	 public String getSum_mileage(){
		return this.sum_mileage;
	 }

}
