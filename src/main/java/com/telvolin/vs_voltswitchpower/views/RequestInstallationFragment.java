/*
 * Lets the user choose between two address modes for an installation request, and keeps the newest
 * device location in a field while doing so. onCreate binds the views, then init builds the
 * LocationService with this class as its listener, and setClickListeners wires the taps. onResume
 * asks locationService for a location each time the screen comes forward, and onPause stops
 * updates. Fixes arrive through onSuccessLocation. A tap on the manual-address row passes the
 * stored fix on to RequestInstallationManuallyActivity as a Parcelable extra named "location".
 */
package com.telvolin.vs_voltswitchpower.views;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Location.LocationService;
import com.telvolin.vs_voltswitchpower.utilities.Location.LocationServiceListener;

public class RequestInstallationFragment extends AppCompatActivity implements LocationServiceListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.layout1)
    LinearLayout layoutManualAddress;
    @BindView(R.id.layout2)
    LinearLayout layoutCurrentLocation;
    Activity activity;
    Alert alert;

    Location location;

    LocationService locationService;

    /**
     * Alert is built here, before onCreate, so onFailureLocation can use it whenever it is called.
     */
    public RequestInstallationFragment() {
        alert = new Alert();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_request_installation);
        // Binding must come before init, because init sets the title on the bound toolbar.
        ButterKnife.bind(this);
        init();
        setClickListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Play services check only logs when the status is not SUCCESS; getLocation below is
        // called whatever the result.
        int playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            System.out.println("Location is failed !");
        }
        // locationService is created in init during onCreate, and Android runs onCreate before the
        // first onResume, so it is set by this point.
        locationService.getLocation();
    }

    /**
     * Updates still pending stop here; onResume asks again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        locationService.stopLocationUpdates();
    }

    private void init() {
        activity = this;
        toolbar.setTitle("Select Address Mode");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // This activity is passed as the listener, so fixes and failures come back to
        // onSuccessLocation and onFailureLocation.
        locationService = new LocationService(this, activity, this);
    }

    /**
     * Keeps only the newest fix. Until the first one arrives, location stays null and a tap on
     * layoutManualAddress does nothing.
     */
    @Override
    public void onSuccessLocation(Location location) {
        System.out.println("Location call back received is: " + location.getLatitude() + " " + location.getLongitude());
        this.location = location;
    }

    @Override
    public void onFailureLocation(String message) {
        alert.error(activity, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for the location settings request are handled here; other request codes
        // pass through after the super call. If the result is not RESULT_OK, the screen closes.
        if (requestCode == locationService.REQUEST_CHECK_SETTINGS) {
            if (resultCode == RESULT_OK) {
                locationService.requestLocationUpdate();
            } else {
                finish();
                Toast.makeText(this, "Please turn on the location !", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void setClickListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        layoutManualAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(location!=null){
                    Intent intent=new Intent(RequestInstallationFragment.this,RequestInstallationManuallyActivity.class);
                    // Location is Parcelable, and the key "location" must match the one read in
                    // RequestInstallationManuallyActivity.init.
                    intent.putExtra("location",location);
                    startActivity(intent);
                }
            }
        });

        layoutCurrentLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(location!=null){

                }
            }
        });
    }
}
