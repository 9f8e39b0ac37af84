/*
 * Declares the app's Retrofit HTTP calls. Retrofit turns each method into a Call whose request
 * path is the annotation value, resolved against the base URL of the Retrofit instance that
 * creates it. All but two calls are form-encoded POSTs whose fields come from the map passed in.
 * Gson parses each reply either into a typed model or into a raw JsonElement. The two GET calls
 * send their map as URL query parameters instead, and any Call runs only once, through enqueue or
 * execute.
 */
package com.telvolin.vs_voltswitchpower.services;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.models.AlertHistory.RMAlertHistory;
import com.telvolin.vs_voltswitchpower.models.GetAddress.RMMapAddress;
import com.telvolin.vs_voltswitchpower.models.GetCounts.RMGetCount;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.RMGeofenceList;
import com.telvolin.vs_voltswitchpower.models.GetGeofenceList.RMGeofenceZone;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.RMGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.RMGetIssueDevices;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.IssueRecovery.RMIssueRecovery;
import com.telvolin.vs_voltswitchpower.models.IssueRecovery.RMIssueRecoveryRed;
import com.telvolin.vs_voltswitchpower.models.LocateNow.RMLocateNow;
import com.telvolin.vs_voltswitchpower.models.Login.RMLogin;
import com.telvolin.vs_voltswitchpower.models.PostIssueDevices.RMPostIssueDevices;
import com.telvolin.vs_voltswitchpower.models.RMUpdateDevice;
import com.telvolin.vs_voltswitchpower.models.Reports.AlertReport.RMAlertReport;
import com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate.RMEmergencyLocate;
import com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation.RMGeofenceViolation;
import com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog.RMInstallationLog;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak.RMLocationPeak;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail.RMMoreDetail;
import com.telvolin.vs_voltswitchpower.models.Reports.LowBattery.RMLowBattery;
import com.telvolin.vs_voltswitchpower.models.Reports.MileageReport.RMMileageReports;
import com.telvolin.vs_voltswitchpower.models.Reports.MilesLog.RMMilesLog;
import com.telvolin.vs_voltswitchpower.models.Reports.TraceReport.RMTraceReport;
import com.telvolin.vs_voltswitchpower.models.StartEmergencyLocate.RMStartEmergency;
import com.telvolin.vs_voltswitchpower.models.StopRecoveryModel;
import com.telvolin.vs_voltswitchpower.models.Token.TokenModel;
import com.telvolin.vs_voltswitchpower.models.VerifyEmergencyLocate.RMVerifyEmergency;
import com.telvolin.vs_voltswitchpower.models.VerifyVin.RMVerifyVin;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface EndPoints {

    /**
     * Map entries become form fields. Retrofit throws IllegalArgumentException for a null key or
     * value, so callers must leave absent fields out rather than put null.
     */
    @FormUrlEncoded
    @POST("api_login")
    Call<TokenModel> getToken(@FieldMap Map<String, String> param);

    /**
     * verifyIMEI and the other JsonElement calls accept any valid JSON reply without a matching
     * model. A body that is not JSON still fails and ends in onFailure.
     */
    @FormUrlEncoded
    @POST("ac_verify_imei")
    Call<JsonElement> verifyIMEI(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("user_signup")
    Call<JsonElement> signup(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("user_login")
    Call<RMLogin> login(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order_device")
    Call<JsonElement> order_device(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("order_gps")
    Call<JsonElement> order_request(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("assignfence")
    Call<JsonElement> assign_fence(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("deletefence")
    Call<JsonElement> delete_fence(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("request_installation")
    Call<JsonElement> request_installation(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("transfer_request")
    Call<JsonElement> transfer_request(@FieldMap Map<String, String> param);

    /**
     * getGeofenceList and getGeofenceZone post to different paths and parse into separate models.
     */
    @FormUrlEncoded
    @POST("get_geofence")
    Call<RMGeofenceList> getGeofenceList(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_geozone")
    Call<RMGeofenceZone> getGeofenceZone(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("create_geofence")
    Call<JsonElement> create_geofence(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_dealer_devices")
    Call<RMGetDealerDevices> getDealerDevices(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("activate_device")
    Call<JsonElement> activate_device(@FieldMap Map<String, String> param);

    /**
     * Query maps are appended to the URL with values encoded by Retrofit. The reply stays raw
     * JSON, so the caller walks it by hand because no model class is bound.
     */
    @GET("json")
    Call<JsonElement> getDirectionFromLatLong(@QueryMap Map<String, String> params);

    /**
     * Parsed straight into RMMapAddress; query values are URL-encoded before the GET is sent.
     */
    @GET("reverse")
    Call<RMMapAddress> getAddressFromLatLong(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("alert_history")
    Call<RMAlertHistory> alertHistory(@FieldMap Map<String, String> param);

    /**
     * Posts to the sendcommand path and reads the reply as RMLocateNow.
     */
    @FormUrlEncoded
    @POST("sendcommand")
    Call<RMLocateNow> getLocateNow(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_device_by_imei")
    Call<RMGetUpdatedLocation> getUpdatedLocationFromIMEI(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("update_device")
    Call<RMUpdateDevice> updateDevice(@FieldMap Map<String, String> param);


    /**
     * Each report call posts a string map and differs from the others only in path and reply
     * model. A new report is added by declaring one more method in this pattern.
     */
    @FormUrlEncoded
    @POST("trace_report")
    Call<RMTraceReport> reportTrace(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("alert_report")
    Call<RMAlertReport> reportAlert(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("verify_vin")
    Call<RMVerifyVin> verifyVin(@FieldMap Map<String, String> param);


    /**
     * The only map typed with Object values. Retrofit's default string conversion sends each
     * value's toString() as the field text, so non-string values can be passed without converting
     * them first.
     */
    @FormUrlEncoded
    @POST("issue_devices")
    Call<RMPostIssueDevices> postIssueDevices(@FieldMap Map<String, Object> param);

    @FormUrlEncoded
    @POST("get_issue_clients")
    Call<RMGetIssueClients> getIssueClients(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("get_issue_devices")
    Call<RMGetIssueDevices> getIssueDevices(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("get_counts")
    Call<RMGetCount> getCounts(@FieldMap Map<String, String> param);

    /**
     * getRecovery and issueRecovery both post to recovery. They differ only in the response type
     * Gson parses into, so pick the one whose shape the caller expects.
     */
    @FormUrlEncoded
    @POST("recovery")
    Call<RMIssueRecovery> getRecovery(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("recovery")
    Call<RMIssueRecoveryRed> issueRecovery(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("mileage_report")
    Call<RMMileageReports> reportMileage(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("location_peak")
    Call<RMLocationPeak> reportLocationPeak(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("location_peak_details")
    Call<RMMoreDetail> getMoreDetails(@FieldMap Map<String, String> param);


    /**
     * acLogin and acSignup return raw JsonElement, so the caller reads reply fields by name
     * instead of through a model.
     */
    @FormUrlEncoded
    @POST("ac_signin")
    Call<JsonElement> acLogin(@FieldMap Map<String, String> param);

    @FormUrlEncoded
    @POST("ac_signup")
    Call<JsonElement> acSignup(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("low_battery_device_list")
    Call<RMLowBattery> batteryList(@FieldMap Map<String, String> param);



    /**
     * The path is camelCase, unlike most here, and URL paths are case-sensitive, so it must be
     * kept exactly as written.
     */
    @FormUrlEncoded
    @POST("getMonthHourMileage")
    Call<RMMilesLog> getMilesLog(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("device_installation_log")
    Call<RMInstallationLog> installationLog(@FieldMap Map<String, String> param);

    /**
     * emergencyLocate and tempHistory both parse into RMEmergencyLocate, which lets the
     * temperature alert screen reuse the emergency locate list adapter.
     */
    @FormUrlEncoded
    @POST("emergency_locate_device")
    Call<RMEmergencyLocate> emergencyLocate(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("stoprecovery")
    Call<StopRecoveryModel> stopRecovery(@FieldMap Map<String, String> param);



    @FormUrlEncoded
    @POST("setEmergencyLocate")
    Call<RMStartEmergency> startEmergencyLocate(@FieldMap Map<String, String> param);



    @FormUrlEncoded
    @POST("verify_emergency_locate_code")
    Call<RMVerifyEmergency> verifyEmergencyLocate(@FieldMap Map<String, String> param);



    /**
     * Unlike the start and verify calls above, this reply has no model, so callers inspect the
     * JsonElement directly.
     */
    @FormUrlEncoded
    @POST("stopEmergencyLocate")
    Call<JsonElement> stopEmergencyLocate(@FieldMap Map<String, String> param);


    @FormUrlEncoded
    @POST("temperature_alert_history")
    Call<RMEmergencyLocate> tempHistory(@FieldMap Map<String, String> param);


    /**
     * geofenceViolation parses into its own model, unlike the temperature history above, which
     * borrows the emergency locate type.
     */
    @FormUrlEncoded
    @POST("geofence_violations")
    Call<RMGeofenceViolation> geofenceViolation(@FieldMap Map<String, String> param);



}
