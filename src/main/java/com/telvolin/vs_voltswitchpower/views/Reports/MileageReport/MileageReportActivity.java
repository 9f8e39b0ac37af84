/*
 * Shows the mileage report for one device over a date range. It follows the same steps as the
 * location peak screen: read the extras, bind the views, request the report, and on status 1
 * attach MileageReportAdapter. The activity passes itself to the adapter as context, and the
 * adapter casts it back to call setSum while binding rows, so the total is drawn from the list
 * stored here. Tapping a row's imei opens MilesLogActivity for that row.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.MileageReport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.MileageReport.MMileageReports;
import com.telvolin.vs_voltswitchpower.models.Reports.MileageReport.RMMileageReports;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.views.NavigationDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends NavigationDrawerActivity rather than AppCompatActivity, so it gets whatever set-up that
 * base class does in super.onCreate.
 */
public class MileageReportActivity extends NavigationDrawerActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.btn_back)
    ImageView back;
    @BindView(R.id.layout_progress_bar)
    ProgressBar progressBar;
    /**
     * Filled by setSum with the formatted total of all rows.
     */
    @BindView(R.id.Sum)
    TextView sum;

    private MileageReportAdapter customAdapter;
    private Activity activity;
    private Alert alert = new Alert();
    /**
     * Holds the rows the adapter shows; setSum and the click listener both read it by index, so it
     * must be the same list given to the adapter.
     */
    private List<MMileageReports> mileageReportList = new ArrayList<>();
    private String imei;
    private String fromdate;
    private String todate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mileage_report);

        // Must follow setContentView so the bound ids exist in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");

        init();
        setClickListeners();
        getMileageList();
    }

    private void init() {
        activity = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
    }

    public void getMileageList() {
        // The session token comes from the shared Resources singleton.
        String token = Resources.getInstance().token;

        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", token);
        stringMap.put("imei", imei);
        stringMap.put("date_from", fromdate);
        stringMap.put("date_to", todate);
        stringMap.put("WHITE_LABEL", "https://portal.example/");
        stringMap.put("platform", "a");
        progressBar.setVisibility(View.VISIBLE);

        Call<RMMileageReports> call = Constants.API_SERVICE.reportMileage(stringMap);
        call.enqueue(new Callback<RMMileageReports>() {
            @Override
            public void onResponse(Call<RMMileageReports> call, Response<RMMileageReports> response) {

                // Only HTTP 200 counts as success; other codes show the error alert and leave the
                // list empty.
                if (response.code() == 200) {

                    RMMileageReports rm = response.body();
                    // A body status other than 1 counts as no reports, and the screen closes after
                    // a toast.
                    if (rm.getStatus() == 1) {
                        mileageReportList = rm.getData();
                        MileageReportListRecyclerViewClickListener clickListener = setListItemClickListener();
                        // this is passed as the context because the adapter casts it to
                        // MileageReportActivity to call setSum.
                        customAdapter = new MileageReportAdapter(mileageReportList, MileageReportActivity.this, clickListener);
                        recyclerView.setAdapter(customAdapter);
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(MileageReportActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(MileageReportActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMMileageReports> call, Throwable t) {
                // Runs when no HTTP response arrived, for example on a connection or conversion
                // failure.
                Log.i("Geofence list", t.toString());
                alert.error(MileageReportActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only tag 0 opens the miles log. The row's created value is sent as the "date" extra together
     * with the row's imei.
     */
    private MileageReportListRecyclerViewClickListener setListItemClickListener() {

        return new MileageReportListRecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The tag is set to 0 by the view holder just before it calls this listener.
                int tag = (int) view.getTag();
                String created = mileageReportList.get(position).getCreated();

                if (tag == 0) {
                    Intent intent = new Intent(MileageReportActivity.this, MilesLogActivity.class);
                    // The row's own header imei is sent, not the imei this screen was opened with.
                    intent.putExtra("imei", mileageReportList.get(position).getHeaderImei());
                    intent.putExtra("date", created);
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * Adds up every row's mileage string as a double and shows it with two decimals and an " m"
     * suffix. For example, rows "12.5" and "3.456" give 15.956, shown as "15.96 m". Each value
     * must parse: a null throws NullPointerException and non-numeric text throws
     * NumberFormatException. An empty list shows "0.00 m".
     */
    public void setSum() {
        double sumTemp = 0;
        for (int i = 0; i < mileageReportList.size(); i++) {
            sumTemp += Double.parseDouble(mileageReportList.get(i).getSum_mileage());
        }
        // String.format uses the device's default locale, so the decimal separator follows that
        // locale.
        sum.setText(String.format("%.2f", sumTemp) + " m");
    }

    /**
     * The back arrow just finishes the activity.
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
