/*
 * Shows a list of alert reports for one device over a date range passed in the launching intent.
 * onCreate binds the views, sets up the list and back button, then calls getAlertList.
 * getAlertList sends the device and dates to the report API and waits for an asynchronous reply.
 * On success, the returned list is handed to an AlertReportAdapter and shown. On an empty result
 * the screen closes; on an error it stays open with a message.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.AlertReport;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.AlertReport.MAlertReport;
import com.telvolin.vs_voltswitchpower.models.Reports.AlertReport.RMAlertReport;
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

public class AlertReportActivity extends AppCompatActivity {

    /**
     * The three view fields are filled by ButterKnife.bind in onCreate, so they are null before
     * that call and must not be package-private-hidden or made private, since the binder assigns
     * them directly.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.btn_back)
    ImageView back;
    private Activity activity;
    private AlertReportAdapter customAdapter;
    /**
     * Starts empty and is not attached to any adapter until a successful response replaces it with
     * the server's list.
     */
    private List<MAlertReport> alertReportList = new ArrayList<>();
    private String imei;
    private String fromdate;
    private String todate;

    private Alert alert = new Alert();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_report);
        ButterKnife.bind(this);
        // Missing extras leave imei, fromdate or todate null, and those nulls go into the request
        // map unchanged, since HashMap accepts null values.
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");

        // Order matters: init needs the bound recyclerView, and getAlertList uses progressBar and
        // the extras read above.
        init();
        setClickListeners();
        getAlertList();

    }


    private void init() {
        activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Builds the form fields, shows the spinner, and enqueues the call; Retrofit on Android
     * delivers onResponse and onFailure on the main thread, so the views can be touched there.
     */
    public void getAlertList() {

        String auth_token = Resources.getInstance().token;
        Map<String, String> map = new HashMap<>();
        map.put("token", auth_token);
        map.put("imei", imei);
        map.put("date_from", fromdate);
        map.put("date_to", todate);
        // Every request also carries this fixed white-label value and the platform code "a".
        map.put("WHITE_LABEL", "https://app.fleet-portal.example/");
        map.put("platform", "a");

        progressBar.setVisibility(View.VISIBLE);
        Call<RMAlertReport> call = Constants.API_SERVICE.reportAlert(map);

        call.enqueue(new Callback<RMAlertReport>() {
            @Override
            public void onResponse(Call<RMAlertReport> call, Response<RMAlertReport> response) {

                // Only HTTP 200 is parsed; any other code shows a generic error and keeps the
                // screen open with no list.
                if (response.code() == 200) {

                    RMAlertReport rmAlertReport = response.body();

                    // A status of 1 means data came back; any other status, such as an empty
                    // result, closes the screen.
                    if (rmAlertReport.getStatus() == 1) {

                        alertReportList = rmAlertReport.getData();
                        // A new adapter is built on each successful call, so calling again
                        // replaces the whole list instead of adding to it.
                        customAdapter = new AlertReportAdapter(alertReportList, AlertReportActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                        Toast.makeText(AlertReportActivity.this, "Report Submitted", Toast.LENGTH_LONG).show();
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(AlertReportActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        // finish returns the user to the previous screen; the spinner is still
                        // hidden afterwards.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    alert.error(AlertReportActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMAlertReport> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(AlertReportActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setClickListeners() {
        // The back image just closes this screen; no result is sent to the caller.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
