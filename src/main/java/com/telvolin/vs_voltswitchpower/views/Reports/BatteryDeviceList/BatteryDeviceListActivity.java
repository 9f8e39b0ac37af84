/*
 * Lists devices whose battery matches a level passed in the launching intent, for the logged-in
 * dealer. onCreate reads the level, finds the views in init, and then calls getBatteryList. That
 * method sends the token, dealer id and level to the battery API. On success, the returned devices
 * are shown through a LowBatteryAdapter. An empty result closes the screen, and an error leaves it
 * open with a message.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.BatteryDeviceList;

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
import com.telvolin.vs_voltswitchpower.models.Reports.LowBattery.MLowBattery;
import com.telvolin.vs_voltswitchpower.models.Reports.LowBattery.RMLowBattery;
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

public class BatteryDeviceListActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private LowBatteryAdapter customAdapter;
    private List<MLowBattery> mLowBatteriesList = new ArrayList<>();
    private ProgressBar progressBar;
    private ImageView btn_back;

    private Alert alert = new Alert();
    /**
     * Battery level from the "bat" extra, sent unchanged as battery_perce; if the extra is
     * missing, null is sent.
     */
    String battery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_device_list);
        Intent intent = getIntent();
        battery = intent.getStringExtra("bat");
        // init must run first, because getBatteryList uses progressBar and recyclerView found
        // there.
        init();
        getBatteryList();

    }

    /**
     * Views are found by id here instead of by annotation, so every field is set before any
     * request starts.
     */
    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getBatteryList() {
        String auth_token = Resources.getInstance().token;
        // Requires a logged-in user: currentUser must be non-null, or getUserId throws before the
        // request is sent.
        String userId = Resources.getInstance().currentUser.getUserId();
        Map<String, String> map = new HashMap<>();
        map.put("token", auth_token);
        map.put("dealer_id", userId);
        map.put("battery_perce", battery);
        map.put("WHITE_LABEL", "https://app.fleet-portal.example/");
        map.put("platform", "a");

        // The spinner stays visible until one of the callbacks below hides it.
        progressBar.setVisibility(View.VISIBLE);
        Call<RMLowBattery> call = Constants.API_SERVICE.batteryList(map);

        call.enqueue(new Callback<RMLowBattery>() {
            @Override
            public void onResponse(Call<RMLowBattery> call, Response<RMLowBattery> response) {

                // Only HTTP 200 is parsed; any other code shows a generic error and leaves the
                // list empty.
                if (response.code() == 200) {

                    RMLowBattery rmLowBattery = response.body();

                    // A status of 1 means devices came back; anything else closes the screen after
                    // a short notice.
                    if (rmLowBattery.getStatus() == 1) {

                        mLowBatteriesList = rmLowBattery.getData();
                        // A new adapter is made per success, so a repeated call replaces the shown
                        // list.
                        customAdapter = new LowBatteryAdapter(mLowBatteriesList, BatteryDeviceListActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(BatteryDeviceListActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }

                } else {
                    alert.error(BatteryDeviceListActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);

                }
            }

            @Override
            public void onFailure(Call<RMLowBattery> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(BatteryDeviceListActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);

            }
        });
    }
}
