/*
 * Lets the user tap four or five points on a Google map, preview them as a closed outline, name
 * the shape and send it to the create-geofence API. onCreate wires the search box and the draw,
 * reset and done buttons, then asks for the map. onMapReady stores the map, registers the tap and
 * location listeners and enables the user's location. Taps fill latLngList, markerList and
 * markerCount, and marker clicks take points back out. Done calls dialog(), which turns latLngList
 * into Coordinates, serializes them and posts them with the name. A token refresh that succeeds
 * calls dialog() again, and onResume discards every point.
 */
package com.telvolin.vs_voltswitchpower.views.create_geofence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.PermissionUtils;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManualPolygon extends AppCompatActivity implements TokenHelperListener, OnMapReadyCallback, GoogleMap.OnMapClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMyLocationClickListener, ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * fabDraw previews the outline, fabReset wipes the map and the point lists.
     */
    private FloatingActionButton fabDraw, fabReset;
    /**
     * Holds the payload points. It is filled afresh from latLngList each time dialog() runs, and
     * also emptied by reset and onResume.
     */
    private List<Coordinates> coordinateList = new ArrayList<>();
    SearchView searchView;
    private Button done;
    /**
     * Created with this activity as its listener, so refresh results come back to onSuccessToken
     * and onFailureToken.
     */
    TokenHelper tokenHelper;
    Alert alert = new Alert();
    /**
     * Null until onMapReady runs. Every drawing, search and click path uses it.
     */
    private GoogleMap mMap;

    /**
     * Request code for location permission request.
     *
     * @see #onRequestPermissionsResult(int, String[], int[])
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;

    /**
     * Flag indicating whether a requested permission has been denied after returning in
     * {@link #onRequestPermissionsResult(int, String[], int[])}.
     */
    private boolean permissionDenied = false;

    /**
     * The number of tapped points in latLngList, kept between 0 and 5. A tap raises it, a click on
     * a tapped marker lowers it, and reset and onResume set it to zero.
     */
    private int markerCount = 0;
    /**
     * Points in tap order. The outline and the payload both follow this order.
     */
    private List<LatLng> latLngList = new ArrayList<>();
    /**
     * Markers added by taps, in tap order. Emptied together with the other lists on reset and on
     * resume.
     */
    private List<Marker> markerList = new ArrayList<>();
    /**
     * At most one outline is on the map at a time, because each draw removes both of these before
     * adding its own.
     */
    Polyline polylinePoly = null;
    Polyline polylineSquare = null;
    private FusedLocationProviderClient fusedLocationProviderClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_polygon);
        searchView = findViewById(R.id.idSearchView);
        fabDraw = findViewById(R.id.float_btn);
        fabReset = findViewById(R.id.float_reset);
        done = findViewById(R.id.btnDone);
        // Used by zoomToUserLocation to read the device's last known position.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this);
        tokenHelper = new TokenHelper(this, this);


        // getMapAsync at the end of onCreate delivers the map to onMapReady once it is ready.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);

        /*
         * Search view for locating location on the google maps
         * @searchView   Where it you put address it will search on map
         * */
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Reads the text from the view. That text is also the query argument.
                String location = searchView.getQuery().toString();
                List<Address> addressList = null;
                if (location != null && !location.equals("")) {
                    Geocoder geocoder = new Geocoder(ManualPolygon.this);
                    try {
                        // Asks for at most one match. If an IOException occurs, addressList stays
                        // null and nothing is placed.
                        addressList = geocoder.getFromLocationName(location, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addressList != null && !addressList.isEmpty()) {
                        Address address = addressList.get(0);
                        LatLng latLng = new LatLng(address.getLatitude(), address.getLongitude());
                        // Search markers are not added to latLngList or markerCount, so they play
                        // no part in the outline or the payload.
                        mMap.addMarker(new MarkerOptions().position(latLng).title(location));
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                    }
                }
                // Returning false leaves the search view to do its default submit handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        /*
        * To draw polygon on the google maps*/
        fabDraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exactly five points draws the five-point outline. Zero to three shows a hint.
                // The remaining case, exactly four, draws the four-point outline.
                if (markerCount == 5) {
                    drawPoly();
                } else if (markerCount <= 3) {

                    Toast.makeText(ManualPolygon.this, "markers can be four or five", Toast.LENGTH_SHORT).show();
                } else {
                    drawSquare();
                }
            }
        });

        fabReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // clear() removes every marker and polyline, including search markers. The lists
                // and the count are then reset to match the empty map.
                mMap.clear();
                coordinateList.clear();
                markerList.clear();
                latLngList.clear();
                markerCount = 0;
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads whatever points are in latLngList at the moment of the click, with no
                // check on how many there are.
                dialog();
            }
        });
        mapFragment.getMapAsync(this);
    }


    /**
     * Calling dialog box and converting coordinateList into json
     */
    public void dialog() {

        // Cleared first so that opening the dialog again does not add the same points a second
        // time.
        coordinateList.clear();
        for (int i = 0; i < latLngList.size(); i++) {
            Coordinates coordinates = new Coordinates();
            // The coordinates are sent as decimal strings, for example a latitude of 12.5 becomes
            // "12.5".
            coordinates.setLat(String.valueOf(latLngList.get(i).latitude));
            coordinates.setLon(String.valueOf(latLngList.get(i).longitude));
            coordinateList.add(coordinates);
            System.out.println(latLngList.get(i));
        }
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // The JSON is fixed when the dialog opens, as an array with one object per point in tap
        // order. Taps made while the dialog is open do not change it.
        String json = gson.toJson(coordinateList);
        System.out.println(json);

        final Dialog dialog = new Dialog(ManualPolygon.this);
        dialog.setContentView(R.layout.dialog_geofence_name);
        Button btnDone = dialog.findViewById(R.id.btnYes);
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        EditText name = dialog.findViewById(R.id.name);
        ProgressBar layout_progress_bar = dialog.findViewById(R.id.layout_progress_bar);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel drops the whole drawing and closes the activity, not just the dialog.
                dialog.dismiss();
                finish();
            }
        });

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String token = Resources.getInstance().token;
                String dealerId = Resources.getInstance().currentUser.getUserId();
                // The name is sent exactly as typed, even when it is blank.
                String geofenceName = name.getText().toString();
                Map<String, String> map = new HashMap<>();
                map.put("token", token);
                map.put("dealer_id", dealerId);
                map.put("geofencename", geofenceName);
                map.put("lat", "");
                map.put("lon", "");
                map.put("geofenceradius", "");
                // The same shape value is sent whether the outline has four points or five.
                map.put("shape", "rectangle");
                map.put("shape_cordinates", json);
                map.put("WHITE_LABEL", "https://app.geofence.example/");
                map.put("platform", "a");
                // Hidden again on every reply path below except the expired-token one, where the
                // dialog is dismissed instead.
                layout_progress_bar.setVisibility(View.VISIBLE);
                Call<JsonElement> call = Constants.API_SERVICE.create_geofence(map);
                call.enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        if (response.code() == 200) {
                            JSONObject rm = null;
                            try {
                                // The Gson element is turned into text and parsed again with
                                // org.json. A missing status, code or msg key throws
                                // JSONException, which is caught below.
                                rm = new JSONObject(String.valueOf(response.body()));
                                int status = rm.getInt("status");
                                int code = rm.getInt("code");
                                String msg = rm.getString("msg");
                                if (status == 1) {
                                    // On success only the dialog closes. The activity stays open
                                    // with its points still on the map.
                                    alert.success(ManualPolygon.this, "Geofence has been created");
                                    layout_progress_bar.setVisibility(View.INVISIBLE);
                                    dialog.dismiss();
                                } else {
                                    // When code is 999 the dialog is closed and a new token is
                                    // requested. Any other failure keeps the dialog open and shows
                                    // the server's message.
                                    if (code == 999) {
                                        alert.warning(ManualPolygon.this, "Token has been expired.");
                                        // When the refresh succeeds, onSuccessToken opens a fresh
                                        // dialog rebuilt from latLngList, so the name has to be
                                        // typed again.
                                        tokenHelper.getTokenFromServer(ManualPolygon.this);
                                        dialog.dismiss();
                                    } else {
                                        alert.warning(ManualPolygon.this, msg);
                                        layout_progress_bar.setVisibility(View.INVISIBLE);
                                    }
                                }

                            } catch (JSONException e) {
                                // A parse failure only hides the progress bar, with no message to
                                // the user.
                                e.printStackTrace();
                                layout_progress_bar.setVisibility(View.INVISIBLE);
                            }

                        } else {
                            alert.error(ManualPolygon.this, "Some Error Occurred Please Try Again Later.");
                            layout_progress_bar.setVisibility(View.INVISIBLE);
                        }


                    }

                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        layout_progress_bar.setVisibility(View.INVISIBLE);
                        alert.error(ManualPolygon.this, "Internet Not Working Properly.");
                    }
                });

            }
        });
        dialog.show();
    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Assigned before enableMyLocation, because that method does nothing to the map while mMap
        // is null.
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(true);
        mMap.getUiSettings().setIndoorLevelPickerEnabled(true);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setRotateGesturesEnabled(true);
        mMap.getUiSettings().setAllGesturesEnabled(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.setOnMyLocationButtonClickListener(this);
        mMap.setOnMyLocationClickListener(this);
        mMap.setOnMapClickListener(this);
        enableMyLocation();
    }


    private void enableMyLocation() {
        // Without the permission a request is made, and the answer comes back through
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null) {
                mMap.setMyLocationEnabled(true);
                zoomToUserLocation();
            }
        } else {
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION, true);
        }
    }

    @SuppressLint("MissingPermission")
    private void zoomToUserLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (mMap != null) {
                // The last known location can be null, for example when there is no recent fix. In
                // that case the camera stays where it is.
                Task<Location> task = fusedLocationProviderClient.getLastLocation();
                if (!task.equals(null)) {
                    task.addOnSuccessListener(new OnSuccessListener<Location>() {
                        @Override
                        public void onSuccess(Location location) {
                            if (location != null) {
                                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                                // Jumps straight to the location at zoom 15 without animating. The
                                // search path uses the same zoom level but animates.
                                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                            }
                        }
                    });
                }
            }
        } else {
            PermissionUtils.requestPermission(this, LOCATION_PERMISSION_REQUEST_CODE, Manifest.permission.ACCESS_FINE_LOCATION, true);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != LOCATION_PERMISSION_REQUEST_CODE) {
            return;
        }
        // When the permission is granted, enableMyLocation runs again. This time it passes the
        // check, so the location layer is turned on and the camera zooms in.
        if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.ACCESS_FINE_LOCATION)) {
            enableMyLocation();
        } else {
            permissionDenied = true;
        }
    }

    /*
    * On clicking the map, places a marker and stores its position (at most five)*/
    @Override
    public void onMapClick(LatLng latLng) {
        if (markerCount < 5) {
            markerCount++;
            // The snippet shows the tapped coordinates. Yellow sets tapped points apart from
            // search markers, which use the default colour.
            Marker marker = mMap.addMarker(new MarkerOptions().position(latLng).title("Point").snippet(latLng.toString()).icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)));
            // This single map-wide listener is replaced on every tap. A tapped marker is removed,
            // and the entry with exactly its LatLng is dropped from latLngList and counted off; a
            // marker not in it (a searched place) is only removed. Returning true consumes the
            // click, so the default info window and camera move do not happen.
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {

                    for (int i = 0; i < latLngList.size(); i++) {
                        if (marker.getPosition().equals(latLngList.get(i))) {
                            latLngList.remove(i);
                            markerCount--;
                            break;
                        }
                    }
                    marker.remove();
                    return true;
                }
            });
            System.out.println("latLon is" + latLng);
            System.out.println("position is" + marker.getPosition());
            // Added after the marker is created, so latLngList, markerList and markerCount grow
            // together on each tap.
            latLngList.add(latLng);
            markerList.add(marker);

        } else {
            // A sixth tap changes nothing. A marker has to be clicked away, or the map reset,
            // before another point can be added.
            Toast.makeText(ManualPolygon.this, "maximum markers can be five", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "MyLocation button clicked", Toast.LENGTH_SHORT).show();
        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        // Shows the location's string form in a long toast and does not move the camera.
        Toast.makeText(this, "Current location:\n" + location, Toast.LENGTH_LONG).show();
    }

    /*
    * Draw Polygon*/
    public void drawPoly() {
        // Both outlines are removed so that switching between four and five points never leaves
        // two shapes drawn.
        if (polylinePoly != null) {
            polylinePoly.remove();

        }
        if (polylineSquare != null) {
            polylineSquare.remove();
        }
        // Adds the first point again at the end to close the ring: A, B, C, D, E, A. Needs five
        // entries, which fabDraw checks through markerCount == 5.
        polylinePoly = mMap.addPolyline(new PolylineOptions().clickable(true).add(latLngList.get(0), latLngList.get(1), latLngList.get(2), latLngList.get(3), latLngList.get(4), latLngList.get(0)));
        polylinePoly.setTag("B");
        // Centres on the first tapped point at zoom 15.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 15));
    }

    /*
    * Draw square*/
    public void drawSquare() {
        if (polylinePoly != null) {
            polylinePoly.remove();
        }
        if (polylineSquare != null) {
            polylineSquare.remove();

        }
        // Closes a four-point ring, A, B, C, D, A. Reached only when markerCount is 4.
        polylineSquare = mMap.addPolyline(new PolylineOptions().clickable(true).add(latLngList.get(0), latLngList.get(1), latLngList.get(2), latLngList.get(3), latLngList.get(0)));
        polylineSquare.setTag("B");
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngList.get(0), 15));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after every onCreate and on every return to the screen. mMap can still be null
        // then, hence the check, and any points drawn before the activity was left are thrown
        // away.
        if (mMap != null) mMap.clear();
        coordinateList.clear();
        markerList.clear();
        latLngList.clear();
        markerCount = 0;

    }

    @Override
    public void onSuccessToken(String token) {
        // Called after a token refresh succeeds. It reopens the naming dialog with a payload
        // rebuilt from the current points.
        dialog();
    }

    @Override
    public void onFailureToken(String message) {
        // Shows the refresh failure message. The dialog is not reopened.
        alert.error(this, message);
    }
}
