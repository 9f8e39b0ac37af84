/*
 * Fetches the installation log for a date range and lists it. onCreate reads date_from and date_to
 * from the launching intent, then calls init to set up the RecyclerView and back button. Only
 * after that does it call getInstallationLog, because the request's callback attaches its adapter
 * to the recyclerView that init found. The callback later does one of three things: it fills the
 * list through InstallationAdapter, closes the screen when the body's status is not 1, or shows an
 * error alert. Every path ends by hiding the progress bar.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.Installation_log;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog.MInstallationLog;
import com.telvolin.vs_voltswitchpower.models.Reports.InstallationLog.RMInstallationLog;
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

public class InstallationLog extends AppCompatActivity {

    private RecyclerView recyclerView;
    private InstallationAdapter customAdapter;
    private String fromdate, todate, imei;
    private Alert alert = new Alert();
    /**
     * Each successful response replaces this list with the response's list; nothing is added to
     * it.
     */
    private List<MInstallationLog> mInstallationLogList = new ArrayList<>();
    private ImageView btn_back;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_installation_log);
        Intent intent = getIntent();
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
        init();
        getInstallationLog();
    }

    public void init(){
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.layout_progress_bar);
        btn_back = findViewById(R.id.btn_back);

        // A LinearLayoutManager built with only a context lays rows out vertically, one record per
        // row.
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(layoutManager);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstallationLog.this.finish();
            }
        });
    }
    public void getInstallationLog() {
        // The shared Resources instance must already hold a currentUser, because getUserId is
        // called on it directly.
        String token = Resources.getInstance().token;
        String userID = Resources.getInstance().currentUser.getUserId();

        // Every parameter goes into one string map. getStringExtra returns null for a missing
        // extra, so an absent date is sent as a null value. dealer_id is the signed-in user's id.
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("date_from", fromdate);
        map.put("date_to", todate);
        map.put("dealer_id", userID);
        map.put("WHITE_LABEL", "https://app.tracker.example/");
        map.put("platform", "a");
        // The bar is shown before enqueue so it stays visible while the call is in flight; each
        // branch of the callback hides it again.
        progressBar.setVisibility(View.VISIBLE);

        // enqueue returns at once, and Retrofit on Android delivers onResponse or onFailure on the
        // main thread, which is why the callbacks can update views directly.
        Constants.API_SERVICE.installationLog(map).enqueue(new Callback<RMInstallationLog>() {
            @Override
            public void onResponse(@NonNull Call<RMInstallationLog> call, @NonNull Response<RMInstallationLog> response) {
                // Only HTTP 200 counts as success; any other code, including another 2xx code,
                // falls through to the generic error alert.
                if (response.code() == 200) {
                    RMInstallationLog rmInstallationLog = response.body();

                    // Status 1 in the body means records are present; any other status is shown as
                    // "No reports found" and the activity finishes.
                    if (rmInstallationLog.getStatus() == 1) {
                        mInstallationLogList = rmInstallationLog.getData();
                        // A new adapter is built for each successful response instead of updating
                        // an existing one.
                        customAdapter = new InstallationAdapter(mInstallationLogList, InstallationLog.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(InstallationLog.this, "No reports found", Toast.LENGTH_LONG).show();
                        InstallationLog.this.finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
                else {
                    alert.error(InstallationLog.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<RMInstallationLog> call, @NonNull Throwable t) {
                // Retrofit calls onFailure for transport problems such as a missing connection or
                // a body that cannot be converted, not for HTTP error codes, so the message is
                // about connectivity.
                Log.i("Geofence list", t.toString());
                alert.error(InstallationLog.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }
}
