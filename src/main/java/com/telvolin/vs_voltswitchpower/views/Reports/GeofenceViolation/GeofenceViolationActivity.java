/*
 * Fetches geofence violation records for one device, a date range and an event value, and shows
 * them as a scrolling list. onCreate copies four Intent extras into fields, init binds the views
 * and the back button, and getViolations then sends those fields with the session token and dealer
 * id from Resources. The Retrofit callback attaches a new ViolationAdapter over the returned list,
 * closes the screen with a toast when there is nothing to show, or shows an error dialog and
 * leaves the screen open.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.GeofenceViolation;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation.MGeofenceViolation;
import com.telvolin.vs_voltswitchpower.models.Reports.GeofenceViolation.RMGeofenceViolation;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GeofenceViolationActivity extends AppCompatActivity {
    private Alert alert = new Alert();
    private RecyclerView recyclerView;
    private ViolationAdapter customAdapter;
    private List<MGeofenceViolation> mGeofenceViolationList = new ArrayList<>();
    private ImageView btn_back;
    private ProgressBar progressBar;
    /**
     * Filled from the "imei", "date_from", "date_to" and "event" extras; an absent extra leaves
     * null here, and that null is sent in the request.
     */
    private String imei,fromdate,todate,event;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_geofence_violation);
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
        event = intent.getStringExtra("event");
        // init has to come first because getViolations shows progressBar and later fills
        // recyclerView, and both are assigned only in init.
        init();
        getViolations();
    }

    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        // Closing the activity returns to the screen that launched it.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Builds a new parameter map on each call; a successful reply replaces any adapter set before.
     */
    public void getViolations() {
        String token = Resources.getInstance().token;
        String dealerId = Resources.getInstance().currentUser.getUserId();
        // ---- creating hashmap for API call------------//
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("imei", imei);
        params.put("date_from", fromdate);
        params.put("date_to", todate);
        params.put("dealer_id", dealerId);
        // The event value from the Intent is passed through unchanged; this screen never reads or
        // checks it.
        params.put("event", event);
        params.put("WHITE_LABEL", "https://tracker.example/");
        params.put("platform", "a");
        // Made visible before the request is queued so it shows while the call is in flight.
        progressBar.setVisibility(View.VISIBLE);

        // Retrofit on Android runs these callbacks on the main thread, which is why they can
        // change views directly.
        Constants.API_SERVICE.geofenceViolation(params).enqueue(new Callback<RMGeofenceViolation>() {
            @Override
            public void onResponse(Call<RMGeofenceViolation> call, Response<RMGeofenceViolation> response) {
                // Only HTTP 200 is treated as a reply; any other code shows the generic error
                // dialog and keeps the empty screen open.
                if (response.code() == 200) {
                    RMGeofenceViolation apiResponse = response.body();
                    // Status and data are checked separately, unlike the emergency-locate screen.
                    // Status 1 with null data toasts "List is Empty", and any other status toasts
                    // "No reports found", and both close the screen. Status 1 with an empty list
                    // still attaches an adapter showing zero rows.
                    if (apiResponse.getStatus()==1) {
                        mGeofenceViolationList = apiResponse.getData();
                        if (mGeofenceViolationList != null) {
                            customAdapter = new ViolationAdapter(mGeofenceViolationList, GeofenceViolationActivity.this);
                            recyclerView.setAdapter(customAdapter);
                            progressBar.setVisibility(View.INVISIBLE);
                        } else {
                            Toast.makeText(GeofenceViolationActivity.this,"List is Empty",Toast.LENGTH_LONG).show();
                            finish();
                        }
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(GeofenceViolationActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(GeofenceViolationActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMGeofenceViolation> call, Throwable t) {
                // Reached when the call produced no usable HTTP reply, such as a network error or
                // a body that could not be converted.
                Log.i("Geofence list", t.toString());
                alert.error(GeofenceViolationActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }
}
