/*
 * Gets one device location and hands it to a LocationServiceListener. getLocation first makes sure
 * fine-location permission is held, then asks the fused provider for the last known location. A
 * non-null result goes straight to the listener. A null result leads to a high-accuracy request:
 * the device settings are checked against it, and if they pass, updates start. The callback
 * reports each location in the first batch it receives and then unsubscribes, so every run is
 * one-shot. The request built in createAndCheckLocationRequest is kept in a field, and
 * requestLocationUpdate reads it, so that method needs the request to exist first.
 */
package com.telvolin.vs_voltswitchpower.utilities.Location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class LocationService {

    /*-------------------------------------------------------------------------------------
    * * Variable - Initializations
    * -------------------------------------------------------------------------------------*/

    private Context context;
    /**
     * Receives every outcome: a location on success, or a message on failure.
     */
    private LocationServiceListener listener;
    private FusedLocationProviderClient mFusedLocationClient;
    private Activity activity;
    private LocationRequest mLocationRequest;
    /**
     * Most recent location passed to the listener; it is overwritten on each delivery.
     */
    private Location mLocation;
    /**
     * Request code sent with the permission prompt, so the prompt's result can be matched to this
     * request.
     */
    private final int LOCATION_PERMISSION = 1001;
    /**
     * Public so the host activity can recognise the settings dialog's result, which arrives with
     * request code 10001.
     */
    public final int REQUEST_CHECK_SETTINGS = 10001;

    /*-------------------------------------------------------------------------------------
    *  Constructor Method
    * -------------------------------------------------------------------------------------*/

    public LocationService(Context context, Activity activity, LocationServiceListener listener) {
        this.context = context;
        this.activity = activity;
        this.listener = listener;
        // One client is shared by the last-location, update and removal calls;
        // removeLocationUpdates must go through it with the same callback object that was
        // registered.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
    }

    /*-------------------------------------------------------------------------------------
    * Get Location Method
    * -------------------------------------------------------------------------------------*/

    public void getLocation() {
        // Runtime permission checks only apply from API 23 (M); on older versions the permission
        // is granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The prompt is asynchronous. Closing it resumes the activity, whose onResume calls
                // getLocation again.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
                return;
            }
        }
        // Registering the listener with the activity ties it to the activity's lifecycle, so it is
        // dropped when the activity stops and no callback arrives afterwards.
        mFusedLocationClient.getLastLocation().addOnSuccessListener(activity, new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                // Got last known location. In some rare situations this can be null.
                mLocation = location;
                if (location != null) {
                    listener.onSuccessLocation(mLocation);
                } else {
                    // No cached fix, for example just after location was turned on, so an active
                    // request is built instead.
                    createAndCheckLocationRequest();
                }
            }
        });
    }

    /*-------------------------------------------------------------------------------------
    * Create Location Request Method
    * -------------------------------------------------------------------------------------*/

    private void createAndCheckLocationRequest() {
        // Asks for an update every 10000 ms (10 s), accepts them as often as every 5 s, and
        // prefers accuracy. The callback unsubscribes after its first batch, so in practice only
        // the first delivery is used.
        mLocationRequest = new LocationRequest();
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(mLocationRequest);
        // Asks the system whether the current location settings, such as location mode, can
        // satisfy this request before any updates are started.
        Task<LocationSettingsResponse> task = LocationServices.getSettingsClient(context)
                .checkLocationSettings(builder.build());
        task.addOnSuccessListener(activity, new OnSuccessListener<LocationSettingsResponse>() {
            @Override
            public void onSuccess(LocationSettingsResponse locationSettingsResponse) {
                // Settings are already adequate, so updates start right away.
                requestLocationUpdate();
            }
        });
        task.addOnFailureListener(activity, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A resolvable failure shows the settings dialog; any other ends the attempt with a
                // failure reported to the listener.
                if (e instanceof ResolvableApiException) {
                    // Location settings are not satisfied, but this can be fixed
                    // by showing the user a dialog.
                    try {
                        // Show the dialog by calling startResolutionForResult(),
                        // and check the result in onActivityResult().
                        ResolvableApiException resolvable = (ResolvableApiException) e;
                        // Nothing in this class resumes after the dialog closes;
                        // requestLocationUpdate is public so the host can start updates once the
                        // dialog's result arrives.
                        resolvable.startResolutionForResult(activity, REQUEST_CHECK_SETTINGS);
                    } catch (IntentSender.SendIntentException sendEx) {
                        // Ignore the error.
                    }
                } else {
                    // Reached only for failures that no dialog can fix.
                    listener.onFailureLocation("Error In Getting Location");
                }
            }
        });
    }

    /**
     * Checks the permission again because this method can be called from outside, not only from
     * the settings check. It registers mLocationRequest, which stays null until
     * createAndCheckLocationRequest has run.
     */
    public void requestLocationUpdate() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION);
                return;
            }
        }
        // A null Looper means callbacks are delivered on the calling thread's looper, which is the
        // main thread when this runs from the settings-check success listener.
        mFusedLocationClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
    }

    /**
     * Removes the updates requested by requestLocationUpdate, so a screen that stops before a fix
     * arrives is no longer called back.
     */
    public void stopLocationUpdates() {
        mFusedLocationClient.removeLocationUpdates(mLocationCallback);
    }

    /*-------------------------------------------------------------------------------------
    * Location Call Back
    * -------------------------------------------------------------------------------------*/

    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A missing result is reported to the listener as a failure.
            if (locationResult == null) {
                listener.onFailureLocation("Error In Getting Location");
                return;
            }
            // The batch is ordered oldest to newest, so a batch of two gives the listener two
            // calls, and the newest location ends up in mLocation.
            for (Location location : locationResult.getLocations()) {
                mLocation = location;
                listener.onSuccessLocation(mLocation);
            }
            // Removing the callback after the first batch makes each request one-shot; calling
            // getLocation again starts the whole flow over.
            mFusedLocationClient.removeLocationUpdates(mLocationCallback);
        }
    };
}
