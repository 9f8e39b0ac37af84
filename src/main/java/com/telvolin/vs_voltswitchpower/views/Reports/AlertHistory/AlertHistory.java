/*
 * Fetches and lists the alert records for one device over a date range. onCreate copies the
 * device, range and alert filter from the launching Intent into fields, init wires up the list and
 * back button, and getAlertHistory then sends one asynchronous request whose callback fills the
 * RecyclerView through AlertHistoryAdapter. The request reads the session token and current user
 * from the shared Resources singleton, so both must be set before this screen opens. The progress
 * bar is shown while the request is pending and hidden again in each branch of the callback.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.AlertHistory;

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
import com.telvolin.vs_voltswitchpower.models.AlertHistory.MAlertHistory;
import com.telvolin.vs_voltswitchpower.models.AlertHistory.RMAlertHistory;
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

public class AlertHistory extends AppCompatActivity {

    /**
     * Replaced by the server's list on a successful response; this starting empty list is never
     * given to an adapter.
     */
    private List<MAlertHistory> mAlertHistoryList = new ArrayList<>();
    private AlertHistoryAdapter customAdapter;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private ImageView btn_back;

    private String imei;
    private String fromdate;
    private String todate;
    private String alertActivity;

    private Alert alert = new Alert();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_history);

        // Any extra that was not put on the Intent comes back as null, and that null is then
        // placed in the request map under its key.
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
        alertActivity = intent.getStringExtra("alertActivity");

        // init must run first because getAlertHistory shows progressBar, which init looks up.
        init();
        getAlertHistory();
    }

    public void init(){

        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);

        btn_back = findViewById(R.id.btn_back);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getAlertHistory() {
        // If Resources.currentUser is null, the getUserId call throws before any request is made.
        String token = Resources.getInstance().token;
        String userId = Resources.getInstance().currentUser.getUserId();
        Map<String, String> params = new HashMap<>();

        params.put("token", token);
        params.put("imei", imei);
        params.put("date_from", fromdate);
        params.put("date_to", todate);
        params.put("dealer_id", userId);
        params.put("alert", alertActivity);
        params.put("WHITE_LABEL", "https://app.whitelabel.example/");
        params.put("platform", "a");

        // Shown before enqueue so it stays visible until one of the callbacks runs; with Retrofit
        // on Android those callbacks run on the main thread, so they may touch views directly.
        progressBar.setVisibility(View.VISIBLE);
        Call<RMAlertHistory> call = Constants.API_SERVICE.alertHistory(params);
        call.enqueue(new Callback<RMAlertHistory>() {
            @Override
            public void onResponse(Call<RMAlertHistory> call, Response<RMAlertHistory> response) {

                // Only HTTP 200 counts as a reply; any other code, including other 2xx codes,
                // takes the generic error branch.
                if (response.code() == 200) {
                    RMAlertHistory rmAlertHistory = response.body();
                    // A status of 1 means the body carries data; any other status shows a toast
                    // and closes the screen.
                    if (rmAlertHistory.getStatus() == 1) {
                        mAlertHistoryList = rmAlertHistory.getData();
                        // A new adapter is made for each successful reply, with this activity as
                        // its context.
                        customAdapter = new AlertHistoryAdapter(mAlertHistoryList, AlertHistory.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    }   else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(AlertHistory.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(AlertHistory.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }

            }

            // Reached when no HTTP response arrives or the body cannot be read, as opposed to a
            // non-200 code.
            @Override
            public void onFailure(Call<RMAlertHistory> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(AlertHistory.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

}
