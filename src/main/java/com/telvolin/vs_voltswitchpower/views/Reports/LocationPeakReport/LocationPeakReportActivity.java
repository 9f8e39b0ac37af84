/*
 * Shows the location peak report for one device over a date range, taking the imei and the two
 * dates from the launching Intent. onCreate binds the views, sets up the list and the back button,
 * then calls the report API. On HTTP 200 with body status 1, the returned rows fill the
 * RecyclerView through LocationPeakAdapter and the total percentage fills the header text. Any
 * other status shows a toast and closes the screen, while an HTTP error or network failure shows
 * an alert. Tapping a row's address opens LocationPeakMoreDetailActivity with the same imei and
 * range, plus that row's id, coordinates and address.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak.MLocationPeak;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeak.RMLocationPeak;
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

public class LocationPeakReportActivity extends AppCompatActivity {

    /**
     * The four bound views are null until ButterKnife.bind runs in onCreate, so nothing may touch
     * them before that call.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.layout_progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.percent)
    TextView percent;

    /**
     * Replaced by a new adapter on each successful response rather than updated in place.
     */
    private LocationPeakAdapter customAdapter;
    private Activity activity;
    private Alert alert = new Alert();
    /**
     * Starts empty and is replaced by the response's list, so the click listener always indexes
     * the list the current adapter was built from.
     */
    private List<MLocationPeak> locationPeakList = new ArrayList<>();
    /**
     * These come from Intent extras and are null when an extra is absent; they are sent unchanged
     * to the API and to the detail screen.
     */
    private String imei;
    private String fromdate;
    private String todate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_peak_report);

        // Must follow setContentView so the ids resolve, and must precede init, which uses
        // recyclerView.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");

        // The layout manager is set before the request so the adapter can lay out its rows as soon
        // as it is attached.
        init();
        setClickListeners();
        getLocationPeakList();
    }

    private void init() {
        activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getLocationPeakList() {
        // The token is read from the shared Resources singleton at call time, so it reflects
        // whatever session is current when the screen opens.
        String token = Resources.getInstance().token;

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", token);
        stringMap.put("imei", imei);
        stringMap.put("date_from", fromdate);
        stringMap.put("date_to", todate);
        stringMap.put("WHITE_LABEL", "https://portal.example/");
        stringMap.put("platform", "a");
        // The spinner is shown before the request is queued and hidden in every branch of both
        // callbacks.
        progressBar.setVisibility(View.VISIBLE);

        Call<RMLocationPeak> call = Constants.API_SERVICE.reportLocationPeak(stringMap);
        // enqueue returns at once, and the result arrives later in onResponse or onFailure on
        // Android's main thread, where the views can be changed.
        call.enqueue(new Callback<RMLocationPeak>() {
            @Override
            public void onResponse(Call<RMLocationPeak> call, Response<RMLocationPeak> response) {

                // Only HTTP 200 is treated as success; every other code, including other 2xx
                // codes, leads to the generic error alert.
                if (response.code() == 200) {

                    RMLocationPeak rm = response.body();
                    // The body's status field, not the HTTP code, decides whether data exists; any
                    // value other than 1 counts as no reports.
                    if (rm.getStatus() == 1) {
                        locationPeakList = rm.getData();
                        percent.setText(rm.getTotal_percentage());
                        // The listener is created after the list is assigned, so its lookups by
                        // position read the new rows.
                        LocationPeakReportListRecyclerViewClickListener clickListener = setListItemClickListener();
                        customAdapter = new LocationPeakAdapter(locationPeakList, clickListener, LocationPeakReportActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(LocationPeakReportActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        // finish closes this screen and returns the user to the previous one,
                        // after the toast has been queued.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(LocationPeakReportActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMLocationPeak> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(LocationPeakReportActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private LocationPeakReportListRecyclerViewClickListener setListItemClickListener() {

        return new LocationPeakReportListRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The view holder sets the tag to 0 just before calling, and the int cast unboxes
                // that Integer.
                int tag = (int) view.getTag();
                String id = locationPeakList.get(position).getId();
                String lat = locationPeakList.get(position).getLat();
                String lon = locationPeakList.get(position).getLon();
                String address = locationPeakList.get(position).getAddress();

                // Only tag 0 starts the detail screen; any other tag is ignored.
                if (tag == 0) {
                    Intent intent = new Intent(LocationPeakReportActivity.this, LocationPeakMoreDetailActivity.class);
                    intent.putExtra("imei", imei);
                    intent.putExtra("date_from", fromdate);
                    intent.putExtra("date_to", todate);
                    intent.putExtra("id", id);
                    intent.putExtra("lat", lat);
                    intent.putExtra("lon", lon);
                    intent.putExtra("address", address);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * The back arrow just closes the activity; no result is returned to the caller.
     */
    private void setClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
