/*
 * Gson model for the detailed record of a single device in the updated-location response, covering
 * device and subscription text fields plus nested vehicle, customer, attachment and address
 * objects. Gson fills the private fields by reflection from the SerializedName keys, so the
 * setters only matter for hand-built records, and any key missing from the JSON leaves its field
 * null. Every scalar value, coordinates and battery included, is a string that callers must parse
 * themselves. Unlike the dealer device-list entry, this class does not implement Serializable, so
 * it cannot go through Java serialization as it stands.
 */
package com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation;

import com.google.gson.annotations.SerializedName;

public class MGetUpdatedLocation {

	@SerializedName("product_model")
	private String product_model;

	@SerializedName("product_nature")
	private String product_nature;

	/**
	 * note and finance_company exist only in this model and not in the device-list entry, so code
	 * that moves data between the two cannot take them from there.
	 */
	@SerializedName("note")
	private String note;

	@SerializedName("finance_company")
	private String finance_company;

	/**
	 * From here the Java names drop the underscores of the keys (dev_name becomes devName, up_date
	 * becomes upDate); the annotation string, not the field name, is what has to match the JSON.
	 */
	@SerializedName("dev_name")
	private String devName;

	@SerializedName("owner_name")
	private String ownerName;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("up_date")
	private String upDate;

	@SerializedName("cr_date")
	private String crDate;

	@SerializedName("imei")
	private String imei;

	@SerializedName("up_time")
	private String upTime;

	/**
	 * lon and lat are strings, and Double.parseDouble throws on null or non-numeric text, so a
	 * record without a fix needs a check before it is mapped.
	 */
	@SerializedName("lon")
	private String lon;

	@SerializedName("lat")
	private String lat;

	@SerializedName("dev_id")
	private String devId;

	@SerializedName("cr_time")
	private String crTime;

	@SerializedName("battery")
	private String battery;

	/**
	 * is_sprint is kept as raw text; nothing here turns it into a boolean, so callers decide which
	 * values count as true.
	 */
	@SerializedName("is_sprint")
	private String is_sprint;

	@SerializedName("device_type")
	private String device_type;

	@SerializedName("em_locate")
	private String em_locate;

	@SerializedName("row_time")
	private String row_time;

	@SerializedName("row_date")
	private String row_date;

	/**
	 * The subs_ fields describe a subscription as free text, price included, so any arithmetic on
	 * subs_price requires parsing first.
	 */
	@SerializedName("subs_remarks")
	private String subs_remarks;

	@SerializedName("subs_price")
	private String subs_price;

	@SerializedName("subs_date")
	private String subs_date;

	@SerializedName("recovery")
	private String recovery;

	@SerializedName("agent")
	private String agent;

	/**
	 * Nested JSON objects map to their own model types; if the key is absent or JSON null, the
	 * reference stays null, so check it before calling its getters.
	 */
	@SerializedName("vehicle_info")
	private VehicleInfo vehicle_info;

	@SerializedName("customer_info")
	private CustomerInfo customer_info;

	@SerializedName("expire_date")
	private String expire_date;

	@SerializedName("subs_renewal")
	private String subs_renewal;

	/**
	 * The key is the singular "attachment" while the type is Attachments; only the key has to
	 * match the JSON.
	 */
	@SerializedName("attachment")
	private Attachments attachment;

	/**
	 * address uses the Address model from this package, whose coordinates are also strings.
	 */
	@SerializedName("address")
	private Address address;

	public String getProduct_model() {
		return product_model;
	}

	public void setProduct_model(String product_model) {
		this.product_model = product_model;
	}

	public String getProduct_nature() {
		return product_nature;
	}

	public void setProduct_nature(String product_nature) {
		this.product_nature = product_nature;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getFinance_company() {
		return finance_company;
	}

	public void setFinance_company(String finance_company) {
		this.finance_company = finance_company;
	}

	public void setDevName(String devName){
		this.devName = devName;
	}

	public String getDevName(){
		return devName;
	}

	public void setOwnerName(String ownerName){
		this.ownerName = ownerName;
	}

	public String getOwnerName(){
		return ownerName;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setUpDate(String upDate){
		this.upDate = upDate;
	}

	public String getUpDate(){
		return upDate;
	}

	public void setCrDate(String crDate){
		this.crDate = crDate;
	}

	public String getCrDate(){
		return crDate;
	}

	public void setImei(String imei){
		this.imei = imei;
	}

	public String getImei(){
		return imei;
	}

	public void setUpTime(String upTime){
		this.upTime = upTime;
	}

	public String getUpTime(){
		return upTime;
	}

	public void setLon(String lon){
		this.lon = lon;
	}

	public String getLon(){
		return lon;
	}

	public void setLat(String lat){
		this.lat = lat;
	}

	public String getLat(){
		return lat;
	}

	public void setDevId(String devId){
		this.devId = devId;
	}

	public String getDevId(){
		return devId;
	}

	public void setCrTime(String crTime){
		this.crTime = crTime;
	}

	public String getCrTime(){
		return crTime;
	}

	public void setBattery(String battery){
		this.battery = battery;
	}

	public String getBattery(){
		return battery;
	}

	public void setIs_sprint(String is_sprint){
		this.is_sprint = is_sprint;
	}

	public String getIs_sprint(){
		return is_sprint;
	}

	public void setDevice_type(String device_type){
		this.device_type = device_type;
	}

	public String getDevice_type(){
		return device_type;
	}

	public void setEm_locate(String em_locate){
		this.em_locate = em_locate;
	}

	public String getEm_locate(){
		return em_locate;
	}

	public void setRow_time(String row_time){
		this.row_time = row_time;
	}

	public String getRow_time(){
		return row_time;
	}

	public void setRow_date(String row_date){
		this.row_date = row_date;
	}

	public String getRow_date(){
		return row_date;
	}

	public void setSubs_remarks(String subs_remarks){
		this.subs_remarks = subs_remarks;
	}

	public String getSubs_remarks(){
		return subs_remarks;
	}

	public void setSubs_price(String subs_price){
		this.subs_price = subs_price;
	}

	public String getSubs_price(){
		return subs_price;
	}

	public void setSubs_date(String subs_date){
		this.subs_date = subs_date;
	}

	public String getSubs_date(){
		return subs_date;
	}

	public void setRecovery(String recovery){
		this.recovery = recovery;
	}

	public String getRecovery(){
		return recovery;
	}

	public void setAgent(String agent){
		this.agent = agent;
	}

	public String getAgent(){
		return agent;
	}

	public void setExpire_date(String expire_date){
		this.expire_date = expire_date;
	}

	public String getExpire_date(){
		return expire_date;
	}

	public void setCustomer_info(CustomerInfo customer_info){
		this.customer_info = customer_info;
	}

	public CustomerInfo getCustomer_info(){
		return customer_info;
	}

	public void setVehicle_info(VehicleInfo vehicle_info){
		this.vehicle_info = vehicle_info;
	}

	public VehicleInfo getVehicle_info(){
		return vehicle_info;
	}

	public Attachments getAttachment() {
		return attachment;
	}

	public void setAttachment(Attachments attachment) {
		this.attachment = attachment;
	}

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}
}
