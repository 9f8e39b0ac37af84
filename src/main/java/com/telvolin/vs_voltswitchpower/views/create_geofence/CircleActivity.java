/*
 * A map tap sets the centre and redraws the map, and the done button checks the form, redraws and
 * sends the geofence. The raw JSON reply is branched three ways. Status 1 is success. Code 999
 * starts a token refresh, and when that succeeds the same form is sent again. Any other reply
 * shows the server's msg.
 */
package com.telvolin.vs_voltswitchpower.views.create_geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates a circle geofence: the centre comes from a tap on the map, the radius (metres) and the
 * name from the form. It is sent to create_geofence with shape "circle", as ManualPolygon sends a
 * "rectangle".
 */
public class CircleActivity extends AppCompatActivity implements OnMapReadyCallback, GoogleMap.OnMapClickListener, TokenHelperListener {

    private GoogleMap mMap;
    /**
     * Null until the first map tap; createGeofence refuses to send while it is null, so drawCircle
     * never runs before mMap is set.
     */
    private LatLng centre;
    private EditText nameEt, radiusEt;
    private ProgressBar layout_progress_bar;
    private TokenHelper tokenHelper;
    private Alert alert = new Alert();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle);
        nameEt = findViewById(R.id.nameEt);
        radiusEt = findViewById(R.id.radiusEt);
        layout_progress_bar = findViewById(R.id.layout_progress_bar);
        Button btnDone = findViewById(R.id.btnDone);
        tokenHelper = new TokenHelper(this, this);
        findViewById(R.id.header).setOnClickListener(v -> finish());
        btnDone.setOnClickListener(v -> createGeofence());
        // The cast needs the fragment with id map to be a SupportMapFragment; getMapAsync later
        // calls onMapReady on this activity.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(this);
        // Without fine location the camera is not moved, and this screen does not request it; map
        // taps still work.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            LocationServices.getFusedLocationProviderClient(this).getLastLocation().addOnSuccessListener(location -> {
                // getLastLocation can give null, and the camera then stays where it was.
                if (location != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 15));
                }
            });
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        centre = latLng;
        drawCircle();
    }

    /**
     * Reads the radius field afresh on each call, and text that is empty or not a number gives 0.
     * For example, "250" returns 250.0 and "-5" returns -5.0, and both 0 and -5 fail the callers'
     * positive check.
     */
    private double radius() {
        try {
            return Double.parseDouble(radiusEt.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void drawCircle() {
        // clear removes every marker and shape, so each redraw leaves exactly one centre marker
        // and at most one circle.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(centre).title("Centre"));
        if (radius() > 0) {
            mMap.addCircle(new CircleOptions().center(centre).radius(radius())
                    .strokeColor(Color.RED).fillColor(Color.argb(60, 255, 0, 0)));
        }
    }

    private void createGeofence() {
        String name = nameEt.getText().toString().trim();
        // The checks run in this order, so only the first missing input is reported, and nothing
        // is sent until all three pass.
        if (centre == null) {
            alert.warning(this, "Tap the map to set the centre.");
            return;
        }
        if (radius() <= 0) {
            alert.warning(this, "Enter the radius in metres.");
            return;
        }
        if (name.isEmpty()) {
            alert.warning(this, "Enter the geofence name.");
            return;
        }
        // Editing the radius field does not redraw, so this redraw makes the circle shown match
        // the radius being sent.
        drawCircle();
        Map<String, String> map = new HashMap<>();
        map.put("token", Resources.getInstance().token);
        map.put("dealer_id", Resources.getInstance().currentUser.getUserId());
        map.put("geofencename", name);
        map.put("lat", String.valueOf(centre.latitude));
        map.put("lon", String.valueOf(centre.longitude));
        // Sends the trimmed text, not the parsed number: "2.5e2" goes unchanged although radius()
        // read it as 250.0.
        map.put("geofenceradius", radiusEt.getText().toString().trim());
        map.put("shape", "circle");
        map.put("shape_cordinates", "");
        map.put("WHITE_LABEL", "https://app.geofence.example/");
        map.put("platform", "a");
        layout_progress_bar.setVisibility(View.VISIBLE);
        Constants.API_SERVICE.create_geofence(map).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                layout_progress_bar.setVisibility(View.GONE);
                if (response.code() != 200) {
                    alert.error(CircleActivity.this, "Some Error Occurred Please Try Again Later.");
                    return;
                }
                try {
                    // The Gson tree is turned back into JSON text and parsed again with org.json.
                    // A null body becomes the string "null", which fails to parse and only prints
                    // a stack trace.
                    JSONObject rm = new JSONObject(String.valueOf(response.body()));
                    // getInt throws JSONException when its key is missing, so a reply without
                    // status, or a non-1 reply without code, lands in the catch with no message
                    // shown.
                    if (rm.getInt("status") == 1) {
                        alert.success(CircleActivity.this, "Geofence has been created");
                    } else if (rm.getInt("code") == 999) {
                        alert.warning(CircleActivity.this, "Token has been expired.");
                        // When the refresh succeeds, onSuccessToken calls createGeofence, which
                        // builds the request again from the current form and Resources.
                        tokenHelper.getTokenFromServer(CircleActivity.this);
                    } else {
                        alert.warning(CircleActivity.this, rm.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                layout_progress_bar.setVisibility(View.GONE);
                alert.error(CircleActivity.this, "Internet Not Working Properly.");
            }
        });
    }

    @Override
    public void onSuccessToken(String token) {
        createGeofence();
    }

    @Override
    public void onFailureToken(String message) {
        alert.error(this, message);
    }
}
