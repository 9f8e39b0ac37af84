/*
 * Wraps each backend request in an asynchronous Retrofit call and turns the outcome into calls on
 * a listener from ApiManagerCallbacks. Each public method builds a map of request fields and hands
 * it to one endpoint of Constants.API_SERVICE, or Constants.API_SERVICE_MAPS for the address
 * lookup. It then returns at once, and the result arrives later through enqueue. On success the
 * listener gets data with the parsed body and then error with null. On a bad status or a transport
 * failure it mostly gets data with null and then an error message. Typed-model endpoints need a
 * non-null body with status 200, while the JSONObject endpoints check only the status.
 */
package com.telvolin.vs_voltswitchpower.controllers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.models.GetAddress.RMMapAddress;
import com.telvolin.vs_voltswitchpower.models.GetCounts.RMGetCount;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.RMGetDealerDevices;
import com.telvolin.vs_voltswitchpower.models.GetIssueClients.RMGetIssueClients;
import com.telvolin.vs_voltswitchpower.models.GetIssueDevices.RMGetIssueDevices;
import com.telvolin.vs_voltswitchpower.models.GetUpdatedLocation.RMGetUpdatedLocation;
import com.telvolin.vs_voltswitchpower.models.PostIssueDevices.RMPostIssueDevices;
import com.telvolin.vs_voltswitchpower.models.RMUpdateDevice;
import com.telvolin.vs_voltswitchpower.models.VerifyVin.RMVerifyVin;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used as one shared instance obtained through getInstance. It keeps no per-request state, so each
 * call stands alone and several may be in flight at once.
 */
public class ApiManager {

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static ApiManager apiManager = null;
    Context context;
    Alert alert = new Alert();

    private ApiManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it on first use. Only the first context is stored; the
     * argument passed on later calls is ignored.
     */
    public static ApiManager getInstance(Context context) {
        if (apiManager == null) {
            apiManager = new ApiManager(context);
        }
        return apiManager;
    }

    /**
     * A result counts as success only with HTTP 200 and a non-null parsed body.
     */
    public void getDealerDevices(String token, String dealer_id, String group_id, ApiManagerCallbacks.GetDealerDevicesCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealer_id);
        map.put("group_id", group_id);
        // Every request except updateDevice and getAddressFromLatLong carries this same
        // WHITE_LABEL value, so changing it means editing each method.
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        // The getDealerDevices, getUpdatedLocationFromIMEI, verifyVin, getCounts, getIssueDevices,
        // getIssueClients, postIssueDevices and activateDevice calls send platform "a". The
        // verifyIMEI, signUp and login calls do not.
        map.put("platform", "a");

        // Builds the call without sending it. enqueue below sends it off the calling thread and
        // returns immediately, so the result reaches the caller only through the listener.
        Call<RMGetDealerDevices> call = Constants.API_SERVICE.getDealerDevices(map);
        call.enqueue(new Callback<RMGetDealerDevices>() {
            @Override
            public void onResponse(Call<RMGetDealerDevices> call, Response<RMGetDealerDevices> response) {
                RMGetDealerDevices response_body = response.body();
                // Logs the body's toString, which is "null" when the server answered with an error
                // status.
                Log.d("List Responce", String.valueOf(response_body));
                int code = response.code();
                // Retrofit sets a body only for 2xx responses, so a 4xx or 5xx lands in the else
                // branch with a null body. A 2xx other than 200, for example 201, also lands there
                // even though a body is present.
                if (response_body != null && code == 200) {
                    // Success is reported as data(body) followed by error(null). A listener
                    // therefore sees both methods called for one response and must treat a null
                    // error as no error.
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    // For example, a 500 reply gives data(null) and then the message "Error from
                    // Server with status code: 500 !".
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMGetDealerDevices> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Looks up an address for a latitude/longitude pair through the separate maps service. Unlike
     * the backend calls, it sends no token, WHITE_LABEL or platform field.
     */
    public void getAddressFromLatLong(String format, String latitude, String longitude, ApiManagerCallbacks.GetAddressFromLatLongCallback getApiCallbacks) {

        Map<String, String> map = new HashMap<>();
        map.put("format", format);
        map.put("lat", latitude);
        // Coordinates are sent as the strings given, so their format and precision are whatever
        // the caller produced.
        map.put("lon", longitude);

        Call<RMMapAddress> call = Constants.API_SERVICE_MAPS.getAddressFromLatLong(map);
        call.enqueue(new Callback<RMMapAddress>() {
            @Override
            public void onResponse(Call<RMMapAddress> call, Response<RMMapAddress> response) {
                RMMapAddress response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                    // Reached only when a body exists but the status is not 200, that is, a 2xx
                    // such as 201. The returned lat and lon are printed to standard output with no
                    // separator between them.
                    if (response_body != null) {
                        System.out.println("status code "+response_body.getLat() +response_body.getLon());
                    }
                }
            }

            @Override
            public void onFailure(Call<RMMapAddress> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
                // Unlike most failure handlers here, this one logs the exception text under the
                // tag "Issue Server".
                Log.i("Issue Server",t.toString());
            }
        });
    }

    /**
     * Fetches the location result for one device identified by IMEI. It uses the same fields and
     * reporting pattern as getDealerDevices, with imei in place of dealer_id and group_id.
     */
    public void getUpdatedLocationFromIMEI(String token, String imei, ApiManagerCallbacks.GetUpdatedLocationFromIMEICallback getApiCallbacks) {

        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMGetUpdatedLocation> call = Constants.API_SERVICE.getUpdatedLocationFromIMEI(map);
        call.enqueue(new Callback<RMGetUpdatedLocation>() {
            @Override
            public void onResponse(Call<RMGetUpdatedLocation> call, Response<RMGetUpdatedLocation> response) {
                RMGetUpdatedLocation response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMGetUpdatedLocation> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Sends a VIN to the backend. Besides data and error, this listener has token(), which is used
     * when the body carries code 999.
     */
    public void verifyVin(String token, String vin, ApiManagerCallbacks.VerifyVinCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("vin", vin);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMVerifyVin> call = Constants.API_SERVICE.verifyVin(map);
        call.enqueue(new Callback<RMVerifyVin>() {
            @Override
            public void onResponse(Call<RMVerifyVin> call, Response<RMVerifyVin> response) {
                RMVerifyVin response_body = response.body();
                int code = response.code();
                // The 200 check comes first, so a 200 reply whose body code is 999 is still
                // reported as success rather than through token().
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                }
                else if(response_body != null && response_body.getCode() == 999){
                    getApiCallbacks.token();
                }
                else {
                    getApiCallbacks.data(null);
                    // Covers error statuses and any non-200 2xx reply whose code is not 999. For
                    // example, a 404 gives "Error from Server with status code: 404 !".
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMVerifyVin> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Sends the caller's map unchanged. No token, WHITE_LABEL or platform field is added here, so
     * any the endpoint needs must already be in mapInputs.
     */
    public void updateDevice(Map<String, String> mapInputs, ApiManagerCallbacks.UpdateDeviceCallback getApiCallbacks) {

        Call<RMUpdateDevice> call = Constants.API_SERVICE.updateDevice(mapInputs);
        call.enqueue(new Callback<RMUpdateDevice>() {
            @Override
            public void onResponse(Call<RMUpdateDevice> call, Response<RMUpdateDevice> response) {
                RMUpdateDevice response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else if (response_body != null && response_body.getCode() == 999) {
                    getApiCallbacks.token();
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMUpdateDevice> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Fetches the RMGetCount result for one dealer and reports it the same way as
     * getDealerDevices.
     */
    public void getCounts(String token, String dealer_id, ApiManagerCallbacks.GetCountsCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealer_id);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMGetCount> call = Constants.API_SERVICE.getCounts(map);
        call.enqueue(new Callback<RMGetCount>() {
            @Override
            public void onResponse(Call<RMGetCount> call, Response<RMGetCount> response) {
                RMGetCount response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMGetCount> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Fetches the RMGetIssueDevices result for one dealer, using the same fields and reporting as
     * getCounts.
     */
    public void getIssueDevices(String token, String dealer_id, ApiManagerCallbacks.GetIssueDevicesCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealer_id);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMGetIssueDevices> call = Constants.API_SERVICE.getIssueDevices(map);
        call.enqueue(new Callback<RMGetIssueDevices>() {
            @Override
            public void onResponse(Call<RMGetIssueDevices> call, Response<RMGetIssueDevices> response) {
                RMGetIssueDevices response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<RMGetIssueDevices> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Fetches the RMGetIssueClients result for one dealer, using the same fields and reporting as
     * getCounts.
     */
    public void getIssueClients(String token, String dealer_id, ApiManagerCallbacks.GetIssueClientsCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealer_id);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMGetIssueClients> call = Constants.API_SERVICE.getIssueClients(map);
        call.enqueue(new Callback<RMGetIssueClients>() {
            @Override
            public void onResponse(Call<RMGetIssueClients> call, Response<RMGetIssueClients> response) {
                RMGetIssueClients response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");

                }
            }

            @Override
            public void onFailure(Call<RMGetIssueClients> call, Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Uses Map<String, Object> rather than String values because issue_device_list holds a List.
     * How that list is serialised is decided by the service method and its converter.
     */
    public void postIssueDevices(String token, String dealer_id, String client_id, String group, List<String> devices, ApiManagerCallbacks.PostIssueDevicesCallback getApiCallbacks) {
        Map<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("dealer_id", dealer_id);
        map.put("client_id", client_id);
        map.put("group", group);
        map.put("issue_device_list", devices);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<RMPostIssueDevices> call = Constants.API_SERVICE.postIssueDevices(map);
        call.enqueue(new Callback<RMPostIssueDevices>() {
            @Override
            public void onResponse(@NonNull Call<RMPostIssueDevices> call, @NonNull Response<RMPostIssueDevices> response) {
                RMPostIssueDevices response_body = response.body();
                int code = response.code();
                if (response_body != null && code == 200) {
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(@NonNull Call<RMPostIssueDevices> call, @NonNull Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Activates a device by IMEI. The reply is read as a raw Gson JsonElement and parsed again
     * into an org.json JSONObject for the listener.
     */
    public void activateDevice(String token, String imei, ApiManagerCallbacks.ActivateDevicesCallback getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("platform", "a");
        Call<JsonElement> call = Constants.API_SERVICE.activate_device(map);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(@NonNull Call<JsonElement> call, @NonNull Response<JsonElement> response) {
                int code = response.code();
                // Only the status is checked here, not the body, so a 200 counts as success even
                // if the parse below fails.
                if (code == 200) {
                    JSONObject response_body = null;
                    try {
                        // String.valueOf turns the Gson element back into JSON text. A null body
                        // becomes the text "null", and that text, or any reply that is not a JSON
                        // object (such as an array), throws JSONException.
                        response_body = new JSONObject(String.valueOf(response.body()));
                    } catch (JSONException e) {
                        // The exception is only printed. After a failed parse the listener gets
                        // data(null) followed by error(null), which is the same error value as a
                        // success.
                        e.printStackTrace();
                    }
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonElement> call, @NonNull Throwable t) {
                getApiCallbacks.data(null);
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Takes imei before token, the reverse of activateDevice's order. The reply is parsed again
     * into a JSONObject as in activateDevice.
     */
    public void verifyIMEI(String imei, String token, ApiManagerCallbacks.VerifyIMEICallback getApiCallbacks) {

        Map<String, String> map = new HashMap<>();
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("token", token);

        Call<JsonElement> call = Constants.API_SERVICE.verifyIMEI(map);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                int code = response.code();
                if (code == 200) {
                    JSONObject response_body = null;
                    try {
                        response_body = new JSONObject(String.valueOf(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Sends each argument as a form value; address goes under the key address_1.
     */
    public void signUp(String imei, String token, String firstname, String lastname, String email, String address, String zip, String phone, String country, String state, String city, ApiManagerCallbacks.VerifySignup getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("firstname", firstname);
        map.put("lastname", lastname);
        map.put("email", email);
        map.put("address_1", address);
        map.put("country", country);
        map.put("state", state);
        map.put("city", city);
        map.put("postal", zip);// postal code
        map.put("phone", phone);
        // Reply handling matches activateDevice: status 200 alone means success, and a body that
        // is not a JSON object leaves data null.
        Call<JsonElement> call = Constants.API_SERVICE.acSignup(map);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                int code = response.code();
                if (code == 200) {


                    JSONObject response_body = null;
                    try {
                        response_body = new JSONObject(String.valueOf(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                getApiCallbacks.data(null);
                // Logs the exception text between the two listener calls, so the cause appears in
                // logcat while the listener gets only the fixed message.
                Log.d("Response",t.toString());
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }

    /**
     * Sends email and password as form fields alongside imei and token. The reply is handled the
     * same way as in signUp.
     */
    public void login(String imei, String token, String email, String password, ApiManagerCallbacks.VerifyLogin getApiCallbacks) {
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("imei", imei);
        map.put("WHITE_LABEL", "https://portal.fleetvendor.example/");
        map.put("email", email);
        map.put("password", password);
        Call<JsonElement> call = Constants.API_SERVICE.acLogin(map);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                int code = response.code();
                if (code == 200) {
                    JSONObject response_body = null;
                    try {
                        response_body = new JSONObject(String.valueOf(response.body()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getApiCallbacks.data(response_body);
                    getApiCallbacks.error(null);
                } else {
                    getApiCallbacks.data(null);
                    getApiCallbacks.error("Error from Server with status code: " + code + " !");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                getApiCallbacks.data(null);
                Log.d("Response",t.toString());
                getApiCallbacks.error("Error connecting to Server !");
            }
        });
    }
}
