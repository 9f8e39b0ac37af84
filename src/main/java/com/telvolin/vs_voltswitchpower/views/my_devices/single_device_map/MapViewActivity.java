/*
 * Shows one device on a map. onCreate reads the position, IMEI and display name from the launching
 * intent into fields, puts the name in a header that closes the screen when tapped, and asks the
 * map fragment for its map. onMapReady later reads the same fields to place a single marker and
 * centre the camera. The fields must therefore be set before getMapAsync is called.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;

/**
 * One device on the map at the position it was sent ("lat", "long"), titled with its name, or
 * with its IMEI when it has none.
 */
public class MapViewActivity extends AppCompatActivity implements OnMapReadyCallback {

    private LatLng position;
    private String title;
    private String imei;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);
        Intent intent = getIntent();
        // A missing "lat" or "long" extra defaults to 0, so an intent with neither puts the marker
        // at 0,0.
        position = new LatLng(intent.getDoubleExtra("lat", 0), intent.getDoubleExtra("long", 0));
        imei = intent.getStringExtra("imei");
        MGetDealerDevices device = (MGetDealerDevices) intent.getSerializableExtra("device");
        title = intent.getStringExtra("deviceName");
        // An empty name counts as missing at each step. For example, with deviceName empty and no
        // device extra, the title falls through to the IMEI, which may itself be null.
        if ((title == null || title.isEmpty()) && device != null) {
            title = device.getDeviceName();
        }
        if (title == null || title.isEmpty()) {
            title = imei;
        }
        TextView header = findViewById(R.id.header);
        header.setText(title);
        header.setOnClickListener(v -> finish());
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // onMapReady runs later with the fields set above.
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The IMEI is the marker's snippet, under the title.
        googleMap.addMarker(new MarkerOptions().position(position).title(title).snippet(imei)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker)));
        // Zoom level 15, centred on the same position as the marker.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
    }
}
