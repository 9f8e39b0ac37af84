/*
 * Shows details for one location peak. onCreate binds the views with ButterKnife and reads the
 * peak's imei, date range, id, coordinates and address from the launching intent. It then fills
 * the header text views, sets up the list and the back button, and sends the detail request. When
 * the callback gets status 1 it replaces the list and attaches a LocationPeakMoreDetailAdapter;
 * any other status closes the screen, and an HTTP error or a failed call shows an alert.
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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail.MMoreDetail;
import com.telvolin.vs_voltswitchpower.models.Reports.LocationPeakMoreDetail.RMMoreDetail;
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

public class LocationPeakMoreDetailActivity extends AppCompatActivity {

    /**
     * Each of these comes from an intent extra and is null when that extra is absent. id, lat and
     * lon are only sent with the request and never shown on screen.
     */
    String imei, fromDate, toDate, id, lat, lon, peakAddress;
    /**
     * These fields are assigned by ButterKnife.bind in onCreate, through
     * LocationPeakMoreDetailActivity_ViewBinding. They are null before that call, and ButterKnife
     * cannot assign private fields.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageView back;

    @BindView(R.id.edtimei)
    TextView editIMEI;
    @BindView(R.id.editfromdate)
    TextView fromdate;
    @BindView(R.id.edittodate)
    TextView todate;
    @BindView(R.id.editaddress)
    TextView address;
    @BindView(R.id.layout_progress_bar)
    ProgressBar progressBar;

    private LocationPeakMoreDetailAdapter customAdapter;
    private Alert alert = new Alert();
    private List<MMoreDetail> moreDetailList = new ArrayList<>();
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_peak_more_detal);
        // Must run right after setContentView, because it looks up views in the content just set.
        // init reads the bound fields, so if bind ran later those fields would still be null when
        // init uses them.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromDate = intent.getStringExtra("date_from");
        toDate = intent.getStringExtra("date_to");
        id = intent.getStringExtra("id");
        lat = intent.getStringExtra("lat");
        lon = intent.getStringExtra("lon");
        peakAddress = intent.getStringExtra("address");

        // Order matters here. init fills the header from the extras read just above and gives
        // recyclerView its layout manager, so the list can be laid out when getMoreDetails later
        // attaches the adapter.
        init();
        setClickListeners();
        getMoreDetails();
    }

    private void init() {
        activity = LocationPeakMoreDetailActivity.this;

        editIMEI.setText(imei);
        todate.setText(toDate);
        fromdate.setText(fromDate);
        address.setText(peakAddress);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

    }

    private void setClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LocationPeakMoreDetailActivity.this.finish();
            }
        });
    }

    public void getMoreDetails() {

        String token = Resources.getInstance().token;

        // The request identifies the peak by id, lat and lon, together with the device imei and
        // the date range. Unlike the installation log, no user id is sent, only the token. Missing
        // extras are sent as null values.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", id);
        map.put("imei", imei);
        map.put("date_from", fromDate);
        map.put("date_to", toDate);
        map.put("lat", lat);
        map.put("lon", lon);
        map.put("WHITE_LABEL", "https://app.tracker.example/");
        map.put("platform", "a");

        // The bar is shown before the call is queued, and each branch of the callback hides it
        // again.
        progressBar.setVisibility(View.VISIBLE);

        Constants.API_SERVICE.getMoreDetails(map).enqueue(new Callback<RMMoreDetail>() {
            @Override
            public void onResponse(@NonNull Call<RMMoreDetail> call, @NonNull Response<RMMoreDetail> response) {
                // Only HTTP 200 counts as success; every other code falls through to the generic
                // error alert.
                if (response.code() == 200) {
                    RMMoreDetail rmMoreDetail = response.body();
                    // Status 1 means detail records are present; any other status shows "No
                    // reports found" and finishes the activity.
                    if (rmMoreDetail.getStatus() == 1) {
                        moreDetailList = rmMoreDetail.getData();
                        // A new adapter is created for each successful response, wrapping the list
                        // the response returned.
                        customAdapter = new LocationPeakMoreDetailAdapter(moreDetailList, LocationPeakMoreDetailActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(LocationPeakMoreDetailActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        LocationPeakMoreDetailActivity.this.finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(LocationPeakMoreDetailActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RMMoreDetail> call, @NonNull Throwable t) {
                // Retrofit reaches onFailure for network or conversion errors rather than HTTP
                // codes, so the alert here is about connectivity.
                Log.i("Geofence list", t.toString());
                alert.error(LocationPeakMoreDetailActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
