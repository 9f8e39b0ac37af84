/*
 * Fetches one device's emergency-locate records for a date range and shows them as a scrolling
 * list. onCreate copies the imei and both dates from the launching Intent into fields, then init
 * binds the views and the back button, and only then does getEmergencyLocate build the request
 * from those fields. Retrofit runs the request asynchronously. Its callback either attaches a new
 * EmergencyLocateAdapter over the returned list or reports the problem and, for an empty result,
 * closes the screen. The session token and dealer id are read from the shared Resources singleton
 * at request time.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.EmergencyLocateDevice;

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
import com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate.MEmergencyLocate;
import com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate.RMEmergencyLocate;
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

public class EmergencyLocateActivity extends AppCompatActivity {
    /**
     * Shows the error dialogs for a non-200 reply and for a request that could not complete.
     */
    private Alert alert = new Alert();
    private RecyclerView recyclerView;
    private EmergencyLocateAdapter customAdapter;
    /**
     * Starts empty and is replaced by the list from the reply, so the screen shows no rows until a
     * successful response arrives.
     */
    private List<MEmergencyLocate> mEmergencyLocateList = new ArrayList<>();
    private ImageView btn_back;
    private ProgressBar progressBar;
    /**
     * Set from the "imei", "date_from" and "date_to" extras; getStringExtra gives null for an
     * absent extra, and that value goes into the request map as it is.
     */
    private String imei,fromdate,todate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_locate);
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
        // init must run first because getEmergencyLocate uses progressBar and recyclerView, which
        // are null until init looks them up.
        init();
        getEmergencyLocate();
    }

    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        // A LinearLayoutManager with default settings stacks the rows vertically.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              finish();
            }
        });


    }


    /**
     * Each call builds a fresh parameter map and, on success, a fresh adapter that replaces
     * whatever the RecyclerView held before.
     */
    public void getEmergencyLocate() {
        String token = Resources.getInstance().token;
        // currentUser is dereferenced here, so a user must already be stored in Resources before
        // this screen opens.
        String dealerId = Resources.getInstance().currentUser.getUserId();
        // ---- creating hashmap for API call------------//
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("imei", imei);
        params.put("date_from", fromdate);
        params.put("date_to", todate);
        params.put("dealer_id", dealerId);
        // These two fixed values are sent unchanged with every request.
        params.put("WHITE_LABEL", "https://tracker.example/");
        params.put("platform", "a");
        // Shown before the request is queued; every branch of the callback sets it back to
        // INVISIBLE.
        progressBar.setVisibility(View.VISIBLE);

        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly inside them.
        Constants.API_SERVICE.emergencyLocate(params).enqueue(new Callback<RMEmergencyLocate>() {
            @Override
            public void onResponse(Call<RMEmergencyLocate> call, Response<RMEmergencyLocate> response) {
                // Only HTTP 200 counts as a reply. Any other code, for example 404 or 500, shows a
                // generic error dialog and leaves the screen open with no rows.
                if (response.code() == 200) {
                    RMEmergencyLocate apiResponse = response.body();
                    // Status 1 with a list means records were returned. Anything else closes the
                    // screen with a toast.
                    if (apiResponse.getStatus()==1 && apiResponse.getData() != null) {
                        // A status of 1 with an empty but non-null list also lands here, so the
                        // screen stays open with zero rows instead of showing the toast.
                        mEmergencyLocateList = apiResponse.getData();
                        customAdapter = new EmergencyLocateAdapter(mEmergencyLocateList, EmergencyLocateActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(EmergencyLocateActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(EmergencyLocateActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            // Retrofit calls this when no HTTP reply could be used, such as a dropped connection
            // or a body that could not be converted.
            @Override
            public void onFailure(Call<RMEmergencyLocate> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(EmergencyLocateActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });

    }
}
