/*
 * Shows a device's temperature alert history as a list. onCreate reads the date range from the
 * launching Intent, gives the RecyclerView a vertical layout and calls getTempHistory. That method
 * posts the range with the session token and dealer id, and attaches an adapter when rows come
 * back. The response reuses the emergency locate model and adapter. On Android, Retrofit delivers
 * its callbacks on the main thread, so they update views directly.
 */
package com.telvolin.vs_voltswitchpower.models.Reports.TemperatureAlert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.EmergencyLocate.RMEmergencyLocate;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.views.Reports.EmergencyLocateDevice.EmergencyLocateAdapter;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TemperatureAlert extends AppCompatActivity
{

    private ProgressBar progressBar;

    private String imei;
    private String fromdate;
    private String todate;
    private RecyclerView recyclerView;

    private Alert alert=new Alert();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_temperature_alert);

        Intent intent=getIntent();

        imei=intent.getStringExtra("imei");
        // A missing extra yields null, and Retrofit rejects null values in a @FieldMap. The caller
        // must therefore pass both date_from and date_to.
        fromdate=intent.getStringExtra("date_from");
        todate=intent.getStringExtra("date_to");

        progressBar=findViewById(R.id.layout_progress_bar);
        recyclerView=findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getTempHistory();


    }

    public void getTempHistory(){

        // Token and current user come from the shared Resources singleton, so a signed-in user
        // must exist before this screen opens.
        String token=Resources.getInstance().token;
        String dealer_id=Resources.getInstance().currentUser.getUserId();

        Map<String,String> map=new HashMap<>();

        map.put("token",token);
        map.put("date_from",fromdate);
        map.put("date_to",todate);
        map.put("dealer_id",dealer_id);
        map.put("WHITE_LABEL","https://app.tracker.example/");
        map.put("platform","a");

        progressBar.setVisibility(View.VISIBLE);

        Constants.API_SERVICE.tempHistory(map).enqueue(new Callback<RMEmergencyLocate>() {
            @Override
            public void onResponse(Call<RMEmergencyLocate> call, Response<RMEmergencyLocate> response) {

                // Only HTTP 200 counts as success; any other code, even another 2xx, goes to the
                // error dialog. Inside that branch, status 1 means the body carries rows. Any
                // other status is treated as an empty result that closes the screen.
                if (response.code() == 200) {

                    if (response.body().getStatus()==1) {
                        recyclerView.setAdapter(new EmergencyLocateAdapter(response.body().getData(), TemperatureAlert.this));
                        progressBar.setVisibility(View.INVISIBLE);
                    }else {
                        Log.i("Mileage Report","List is empty");
                        Toast.makeText(TemperatureAlert.this, "No reports found", Toast.LENGTH_LONG).show();
                        // finish closes the screen after the toast is queued. The toast still
                        // shows because it is not tied to this activity's window.
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);

                    }

                } else {
                    alert.error(TemperatureAlert.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);


                }
            }

            @Override
            public void onFailure(Call<RMEmergencyLocate> call, Throwable t) {

                Log.i("Geofence list", t.toString());
                alert.error(TemperatureAlert.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);

            }
        });
    }

}
