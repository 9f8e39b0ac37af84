/*
 * Collects a manual installation address and sends it, together with a device location, to the
 * request_installation API. init reads the Location passed in the "location" extra and builds a
 * TokenHelper with this activity as its listener. A submit tap runs isValidated, which stores the
 * trimmed form values in fields, and then networkCall, which posts those values and the location
 * as a form map. When the server reports an expired token, TokenHelper is asked for a new one, and
 * onSuccessToken repeats networkCall with the values stored by the last validation.
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.DatabaseHelper;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestInstallationManuallyActivity extends AppCompatActivity implements TokenHelperListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.spinnerSelectedDevice)
    Spinner spinnerSelectedDevice;
    @BindView(R.id.txtAddress)
    EditText txtAddress;
    @BindView(R.id.txtCity)
    EditText txtCity;
    @BindView(R.id.txtZipCode)
    EditText txtZipCode;
    @BindView(R.id.txtState)
    EditText txtState;
    @BindView(R.id.txtCountry)
    EditText txtCountry;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.progress_circular)
    ProgressBar progress_circular;
    Activity activity;
    Alert alert;

    /**
     * These are filled only by isValidated, and networkCall reads them, so networkCall must run
     * after a successful validation.
     */
    String selectedDevice,address,city,zipCode,state,country;

    private DatabaseHelper db;
    TokenHelper tokenHelper;
    /**
     * This is null when the intent carries no "location" extra, and in that case isValidated
     * refuses to submit.
     */
    private Location location;

    public RequestInstallationManuallyActivity() {
        alert = new Alert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request_installation_manually);
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }

    private void init() {
        // getParcelableExtra returns null when the extra is absent.
        location=getIntent().getParcelableExtra("location");
        activity = this;
        db = new DatabaseHelper(this);
        tokenHelper = new TokenHelper(this, this);
        toolbar.setTitle("Request Installation");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The bar is hidden at start; networkCall shows it, and every response path hides it
        // again.
        progress_circular.setVisibility(View.INVISIBLE);

    }

    /**
     * Checks the fields in screen order and stops at the first failure, showing one alert and
     * focusing that field. For example, an address of three spaces trims to empty, so "Please
     * Enter Address !" is shown and city is never checked. The location check comes last and moves
     * no focus, because it has no field on this screen.
     */
    private boolean isValidated(){
        selectedDevice=spinnerSelectedDevice.getSelectedItem().toString();
        address=txtAddress.getText().toString().trim();
        city=txtCity.getText().toString().trim();
        zipCode=txtZipCode.getText().toString().trim();
        state=txtState.getText().toString().trim();
        country=txtCountry.getText().toString().trim();
        if(selectedDevice.isEmpty()){
            alert.error(activity,"Please Select Device !");
            spinnerSelectedDevice.requestFocus();
            return false;
        }
        if(address.isEmpty()){
            alert.error(activity,"Please Enter Address !");
            txtAddress.requestFocus();
            return false;
        }
        if(city.isEmpty()){
            alert.error(activity,"Please Enter City !");
            txtCity.requestFocus();
            return false;
        }
        if(zipCode.isEmpty()){
            alert.error(activity,"Please Enter Zip Code !");
            txtZipCode.requestFocus();
            return false;
        }
        if(state.isEmpty()){
            alert.error(activity,"Please Enter State !");
            txtState.requestFocus();
            return false;
        }
        if(country.isEmpty()){
            alert.error(activity,"Please Enter Country !");
            txtCountry.requestFocus();
            return false;
        }
        if(location==null){
            alert.error(activity,"No Location Found !");
            return false;
        }
        return true;
    }

    @Override
    public void onSuccessToken(String token) {
        networkCall();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(activity, message);
    }

    private void networkCall(){
        progress_circular.setVisibility(View.VISIBLE);
        // The token is read when the call is made, not passed in, so a resend uses whatever
        // Resources holds at that moment.
        String token = Resources.getInstance().token;
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("userhash", "");
        params.put("product_id", "1");
        params.put("location_type", "GEO Location");
        // location is non-null here, because isValidated checked it before the first send.
        params.put("latitude", String.valueOf(location.getLatitude()));
        params.put("longitude", String.valueOf(location.getLongitude()));
        params.put("address", address);
        params.put("city", city);
        params.put("postal", zipCode);
        params.put("state", state);
        params.put("country", country);
        params.put("company_id", "1");
        params.put("WHITE_LABEL", "https://portal.example/");
        params.put("platform", "a");

        Constants.API_SERVICE.request_installation(params).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The bar is hidden before any branch, so every outcome, including a parse error,
                // leaves it hidden.
                progress_circular.setVisibility(View.INVISIBLE);
                if (response.code() == 200) {
                    JSONObject object;
                    try {
                        // The body is parsed through its string form. A parse error or a missing
                        // status, code or msg key shows a generic error, and the screen stays open.
                        object = new JSONObject(String.valueOf(response.body()));
                        int status = object.getInt("status");
                        int code = object.getInt("code");
                        String msg = object.getString("msg");
                        // Status 1 with code 1 succeeds and closes the screen. Status 1 with code
                        // -1 shows the server msg. Status 0 with code 999 refreshes the token, and
                        // any other status 0 code shows msg. Every other status and code pair
                        // shows nothing.
                        if (status == 1) {
                            if (code == 1) {
                                // The value is not used, but a missing user_hash key still throws
                                // and lands in the catch, so success also requires that key.
                                object.getString("user_hash");
                                Toast.makeText(activity,"Request Installation Sent Successfully !",Toast.LENGTH_LONG).show();
                                finish();
                            } else if (code == -1) {
                                alert.warning(activity, msg);
                            }
                        } else if (status == 0) {
                            if(code==999){
                                alert.warning(activity, "Token has been expired.");
                                // The outcome of the refresh arrives in onSuccessToken or
                                // onFailureToken.
                                tokenHelper.getTokenFromServer(activity);
                            }else{
                                alert.warning(activity, msg);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        alert.error(activity, "Some Error Occurred Please Try Again Later.");
                    }
                } else {
                    // Any HTTP status other than 200 ends here, with no body parsing.
                    alert.error(activity, "Some Error Occurred Please Try Again Later.");
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                progress_circular.setVisibility(View.INVISIBLE);
                alert.error(activity, "Internet Not Working Properly.");
            }
        });
    }

    private void setClickListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation also fills the fields that networkCall sends.
                if(isValidated()){
                    networkCall();
                }
            }
        });
    }
}
