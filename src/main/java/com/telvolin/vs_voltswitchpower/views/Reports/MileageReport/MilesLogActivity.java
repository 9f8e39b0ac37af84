/*
 * Shows a device's mileage log for one date as a list. onCreate reads the "imei" and "date"
 * extras, binds the views, sets up the list and back button, and then sends the request, so the
 * fields getMilesLog reads are set before it runs. The reply arrives asynchronously. On success
 * the returned rows go into a new MilesLogAdapter on the RecyclerView. On any other outcome the
 * user is told, and for a non-1 status the screen closes. The progress bar shows while the request
 * is in flight and is hidden in every callback branch.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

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
import com.telvolin.vs_voltswitchpower.models.Reports.MilesLog.MMilesLog;
import com.telvolin.vs_voltswitchpower.models.Reports.MilesLog.RMMilesLog;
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

public class MilesLogActivity extends AppCompatActivity {

    /**
     * Both come from the launching Intent and are null if the extra was not supplied. They are
     * sent in the request exactly as received.
     */
    private  String date, imei;
    private Activity activity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.layout_progress_bar)
    ProgressBar progressBar;
    private Alert alert = new Alert();
    /**
     * A successful reply replaces this list rather than filling it, and the adapter is given the
     * same list reference.
     */
    private List<MMilesLog> milesLogList = new ArrayList<>();
    private MilesLogAdapter customAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miles_log);
        // Binding must come after setContentView, because it looks the views up in the inflated
        // layout. It must also come before init, which uses recyclerView.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        imei =intent.getStringExtra("imei");
        date = intent.getStringExtra("date");
        // init runs before getMilesLog so that the RecyclerView already has a layout manager when
        // the reply sets an adapter.
        init();
        setClickListeners();
        getMilesLog();
    }

    private void init() {
        activity = this;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }
    /**
     * Builds the form fields from the shared session (token and user id) plus imei and date, then
     * queues the call. Retrofit later delivers either onResponse or onFailure on the main thread.
     */
    public void getMilesLog(){
        String token = Resources.getInstance().token;
        // The signed-in user's id is sent under the name dealer_id.
        String dealer_id = Resources.getInstance().currentUser.getUserId();

        Map<String,String> data= new HashMap<>();
        data.put("token",token);
        data.put("imei",imei);
        data.put("dealer_id", dealer_id);
        data.put("date",date);
        data.put("WHITE_LABEL", "https://app.tracker.example/");
        data.put("platform","a");
        progressBar.setVisibility(View.VISIBLE);
        Call<RMMilesLog> call = Constants.API_SERVICE.getMilesLog(data);
        call.enqueue(new Callback<RMMilesLog>() {
            @Override
            public void onResponse(Call<RMMilesLog> call, Response<RMMilesLog> response) {
                // Only HTTP 200 is parsed. Any other code, other 2xx codes included, leads to the
                // generic error alert and leaves the screen open.
                if (response.code() == 200) {
                    RMMilesLog rmMilesLog = response.body();
                    // Status 1 marks a usable list. Any other status shows the server's msg text
                    // as a toast and closes the screen.
                    if (rmMilesLog.getStatus() == 1) {
                        milesLogList = rmMilesLog.getData();
                        // Each successful reply gets a fresh adapter rather than updating an old
                        // one.
                        customAdapter = new MilesLogAdapter(milesLogList, MilesLogActivity.this);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(MilesLogActivity.this, rmMilesLog.getMsg(), Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(MilesLogActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMMilesLog> call, Throwable t) {
                // Retrofit calls this for network or conversion failures, not for non-200 codes,
                // which reach onResponse.
                Log.i("Geofence list", t.toString());
                alert.error(MilesLogActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void setClickListeners() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
