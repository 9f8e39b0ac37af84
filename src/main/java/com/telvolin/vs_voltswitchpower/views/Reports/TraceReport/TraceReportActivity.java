/*
 * Draws a device's travelled path for a date range on a Google map. onCreate reads imei, date_from
 * and date_to and starts loading the map. onMapReady creates the cluster manager and only then
 * requests the trace report. On a good reply, points without coordinates are dropped, initMap
 * centres the camera and adds one cluster item per point, and each consecutive pair of points is
 * sent to the directions service as its own route request. Each route reply is parsed with
 * DataParser and drawn as a polyline by placeToMap. A click on a cluster zooms to that cluster's
 * bounds.
 */
package com.telvolin.vs_voltswitchpower.views.Reports.TraceReport;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonElement;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.DeviceInfoMarker;
import com.telvolin.vs_voltswitchpower.models.Reports.TraceReport.MTraceReport;
import com.telvolin.vs_voltswitchpower.models.Reports.TraceReport.RMTraceReport;
import com.telvolin.vs_voltswitchpower.utilities.Alert;
import com.telvolin.vs_voltswitchpower.utilities.Constants;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map.DataParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TraceReportActivity extends AppCompatActivity implements OnMapReadyCallback, ClusterManager.OnClusterClickListener<DeviceInfoMarker>, ClusterManager.OnClusterInfoWindowClickListener<DeviceInfoMarker>, ClusterManager.OnClusterItemClickListener<DeviceInfoMarker>, ClusterManager.OnClusterItemInfoWindowClickListener<DeviceInfoMarker> {
    private List<MTraceReport> traceReportList = new ArrayList<>();
    private Alert alert = new Alert();
    private String imei, fromdate, todate;
    ProgressBar progressBar;
    /**
     * The route loop overwrites this with the destination of each pair. placeToMap reads it when a
     * route reply arrives, which is after the loop has finished, so at that point it holds the
     * last pair's destination.
     */
    private LatLng updatedLatLong;
    private MarkerOptions marker;
    private Polyline currentPolyline;
    /**
     * Created in onMapReady. placeToMap appends to it, so it must exist before any route reply
     * arrives.
     */
    private ArrayList<LatLng> markerPositionsArray;
    /**
     * Null until onMapReady. It also tells onMapReady whether setup has already run.
     */
    private GoogleMap mMap;
    private ClusterManager<DeviceInfoMarker> mClusterManager;
    private int i = 0;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trace_report);
        // The map loads asynchronously. mMap and mClusterManager are set only in onMapReady, which
        // then requests the report.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        progressBar = findViewById(R.id.layout_progress_bar);
        ImageView back = findViewById(R.id.btn_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        imei = intent.getStringExtra("imei");
        fromdate = intent.getStringExtra("date_from");
        todate = intent.getStringExtra("date_to");
    }

    /**
     * Sends the token, imei and date range, then queues the call. It must run after onMapReady,
     * because the reply handler calls initMap, which uses mMap and mClusterManager.
     */
    public void getTraceReport() {
        String token = Resources.getInstance().token;

        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("imei", imei);
        data.put("date_from", fromdate);
        data.put("date_to", todate);
        data.put("WHITE_LABEL", "https://app.tracker.example/");
        data.put("platform", "a");
        progressBar.setVisibility(View.VISIBLE);

        Call<RMTraceReport> call = Constants.API_SERVICE.reportTrace(data);
        call.enqueue(new Callback<RMTraceReport>() {
            @Override
            public void onResponse(Call<RMTraceReport> call, Response<RMTraceReport> response) {
                if (response.code() == 200) {
                    RMTraceReport rmTraceReport = response.body();
                    // The reply needs status 1 and a non-null data list. Anything else shows a
                    // toast and closes the screen.
                    if (rmTraceReport.getStatus() == 1 && rmTraceReport.getData() != null) {
                        traceReportList = rmTraceReport.getData();
                        // Points without a latitude or longitude can be neither marked nor
                        // routed, so they are dropped here.
                        traceReportList.removeIf(p -> TextUtils.isEmpty(p.getLat()) || TextUtils.isEmpty(p.getLon()));
                        // Called after the filter, so the centring and the cluster items use only
                        // points that have coordinates.
                        initMap();

                        String origin;
                        String destination;
                        // Sends one route request per consecutive pair. With 3 points, j=0 asks
                        // for 0→1, j=1 asks for 1→2, and j=2 hits the break, so 2 requests go out.
                        // With 0 or 1 point, none are sent.
                        for (int j = 0; j < traceReportList.size(); j++) {
                            if (j == traceReportList.size() - 1) {
                                break;
                            } else {
                                String to_lat = traceReportList.get(j + 1).getLat();
                                String to_long = traceReportList.get(j + 1).getLon();
                                double destination_lat = Double.parseDouble(to_lat);
                                double destination_long = Double.parseDouble(to_long);
                                updatedLatLong = new LatLng(destination_lat, destination_long);
                                String from_lat=traceReportList.get(j).getLat();
                                String from_long=traceReportList.get(j).getLon();
                                // Origin and destination are each "lat,lng", e.g. "12.5,77.1".
                                origin = from_lat + "," + from_long;
                                destination = to_lat + "," + to_long;
                                getRouteFromGoogleMap(origin, destination);
                            }
                        }
                        // Hidden once all route requests are queued, not when they finish, so
                        // lines can keep appearing after the bar is gone.
                        progressBar.setVisibility(View.INVISIBLE);
                    } else {
                        Log.i("Mileage Report", "List is empty");
                        Toast.makeText(TraceReportActivity.this, "No reports found", Toast.LENGTH_LONG).show();
                        finish();
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                } else {
                    alert.error(TraceReportActivity.this, "Some Error Occurred Please Try Again Later.");
                    progressBar.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailure(Call<RMTraceReport> call, Throwable t) {
                Log.i("Geofence list", t.toString());
                alert.error(TraceReportActivity.this, "Internet Not Working Properly.");
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Asks the directions endpoint for a driving route between two "lat,lng" strings, using the
     * google_maps_key string resource as the key. Each pair's reply arrives on its own, so lines
     * can be drawn in any order.
     */
    private void getRouteFromGoogleMap(String origin, String destination) {
        String apiKey;
        Map<String, String> data = new HashMap<>();
        data.put("origin", origin);
        data.put("destination", destination);
        data.put("sensor", "false");
        data.put("mode", "driving");
        apiKey = getResources().getString(R.string.google_maps_key);
        data.put("key", apiKey);

        Call<JsonElement> call = Constants.API_SERVICE_MAPS_GOOGLE.getDirectionFromLatLong(data);
        call.enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                JsonElement googleMapResponse = response.body();
                // Only a 200 reply is parsed. Other codes and failures draw nothing for this pair.
                if (response.code() == 200) {
                    String jsonData = googleMapResponse.toString();
                    List<List<HashMap<String, String>>> routes = getParsedDataFromMapDirectionResult(jsonData);
                    createMapLineOptions(routes);
                }
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                System.out.println("Errrrrrro !!!");
            }
        });
    }

    /**
     * Turns each parsed route into PolylineOptions built from its "lat" and "lng" entries.
     * lineOptions is rebuilt on each pass, so when a reply holds several routes only the last one
     * reaches placeToMap. With zero routes nothing is drawn and a debug line is logged.
     */
    private void createMapLineOptions(List<List<HashMap<String, String>>> routes) {
        ArrayList<LatLng> points;
        PolylineOptions lineOptions = null;

        for (int i = 0; i < routes.size(); i++) {
            points = new ArrayList<>();
            lineOptions = new PolylineOptions();

            List<HashMap<String, String>> path = routes.get(i);

            for (int j = 0; j < path.size(); j++) {
                HashMap<String, String> point = path.get(j);

                // Each point map is expected to hold "lat" and "lng" as decimal strings.
                double lat = Double.parseDouble(point.get("lat"));
                double lng = Double.parseDouble(point.get("lng"));
                LatLng position = new LatLng(lat, lng);

                points.add(position);
            }

            lineOptions.addAll(points);
            // The width is in screen pixels. placeToMap replaces the red set here with the
            // appRedColor resource.
            lineOptions.width(6);
            lineOptions.color(Color.RED);
        }

        if (lineOptions != null) {
            placeToMap(lineOptions);
        } else {
            Log.d("mylog", "without Polylines drawn");
        }
    }

    /**
     * Get Data From Google Map Direction result
     */
    private List<List<HashMap<String, String>>> getParsedDataFromMapDirectionResult(String... data) {
        List<List<HashMap<String, String>>> routes;

        // Only data[0] is read. Any parse error is printed and the method returns null instead of
        // throwing.
        try {
            JSONObject jObject = new JSONObject(data[0]);
            DataParser dataParser = new DataParser();
            routes = dataParser.parse(jObject);
            return routes;
        } catch (Exception e) {
            System.out.println(e);
        }
        return null;
    }

    /**
     * Adds the polyline to the map and recolours it. It then records updatedLatLong in
     * markerPositionsArray and builds marker options titled with that point's coordinates, e.g.
     * "12.5, 77.1".
     */
    private void placeToMap(Object... data) {
        currentPolyline = mMap.addPolyline((PolylineOptions) data[0]);
        currentPolyline.setColor(getResources().getColor(R.color.appRedColor));
        marker = new MarkerOptions();
        String locationString = String.valueOf(updatedLatLong.latitude) + ", " + String.valueOf(updatedLatLong.longitude);
        marker.position(updatedLatLong).title(locationString);
        marker.icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_map_marker));
        markerPositionsArray.add(updatedLatLong);
    }

    private void initMap() {
        // With no point there is nothing to centre on or mark.
        if (traceReportList.isEmpty()) {
            return;
        }
        // Uses index 1 when there are at least two points, otherwise 0. With 5 points the camera
        // centres on the second point; with 1 point it centres on the first.
        int center = Math.min(1, traceReportList.size() - 1);
        double lat = Double.parseDouble(traceReportList.get(center).getLat());
        double lng = Double.parseDouble(traceReportList.get(center).getLon());
        LatLng latLng = new LatLng(lat, lng);
        // Starts at zoom 8 on the second report point, or on the only one. Clicks on clusters
        // later move the camera.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 8f));
        // The cluster manager becomes the map's camera-idle, marker-click and info-window-click
        // listener. It therefore re-clusters when the camera stops and passes clicks on to the
        // four listeners set next.
        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mClusterManager.setOnClusterClickListener(this);
        mClusterManager.setOnClusterInfoWindowClickListener(this);
        mClusterManager.setOnClusterItemClickListener(this);
        mClusterManager.setOnClusterItemInfoWindowClickListener(this);
        // Items are added before cluster() so that the first render includes them.
        addItems();
        mClusterManager.cluster();
    }

    private void addItems() {
        // Clearing first keeps a repeated call from adding the same points twice.
        mClusterManager.clearItems();
        for (MTraceReport traceReport : traceReportList) {
            // This check repeats the filter in the report reply, so by this point every remaining
            // point is added.
            if (traceReport.getLat() != null && traceReport.getLon() != null
                    && !traceReport.getLat().equalsIgnoreCase("") && !traceReport.getLon().equalsIgnoreCase("")) {
                double lat = Double.parseDouble(traceReport.getLat());
                double lng = Double.parseDouble(traceReport.getLon());
                LatLng latLng = new LatLng(lat, lng);

                int profile = R.mipmap.ic_map_marker;

                // Each item gets the point's IMEI, creation date and time, the marker icon, and
                // the point's index in traceReportList. indexOf returns the first entry that
                // compares equal.
                DeviceInfoMarker markerItem = new DeviceInfoMarker(latLng, traceReport.getHeaderImei(), traceReport.getCreated_date(), traceReport.getCreated_time(), profile, traceReportList.indexOf(traceReport));

                mClusterManager.addItem(markerItem);
            }
        }
    }
    @Override
    public boolean onClusterClick(Cluster<DeviceInfoMarker> cluster) {
        System.out.println("onClusterClick");
        final DeviceInfoMarker item = cluster.getItems().iterator().next();
        // Builds the smallest bounds that hold every item of the cluster, then animates to them
        // with 100 px padding. The camera call is wrapped because newLatLngBounds throws if the
        // map has not been laid out yet. Returning true marks the click as handled.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem clusterItem : cluster.getItems()) {
            builder.include(clusterItem.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<DeviceInfoMarker> cluster) {

    }

    @Override
    public boolean onClusterItemClick(DeviceInfoMarker item) {
        // Returning false keeps the map's default marker click behaviour, which opens the info
        // window and moves the camera to the marker.
        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(DeviceInfoMarker item) {

    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Ignores any later callback so the cluster manager and the report request are set up only
        // once.
        if (mMap != null) {
            return;
        }
        markerPositionsArray = new ArrayList<>();
        mMap = googleMap;

        mClusterManager = new ClusterManager<DeviceInfoMarker>(this, mMap);
        // The renderer is built after mMap and mClusterManager are assigned, because its
        // constructor passes both to its superclass.
        mClusterManager.setRenderer(new CustomClusterRenderer());
        // The report is requested only now, because its reply and the routes use the map.
        getTraceReport();
    }

    /**
     * Inflates the dialog_map_info_window view once. Because getInfoWindow returns null, the map
     * keeps its default frame and puts the view from getInfoContents inside it.
     */
    private class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;
        private TextView title;
        private TextView snippet;

        MapInfoWindowAdapter() {
            myContentsView = getLayoutInflater().inflate(
                    R.layout.dialog_map_info_window, null);
            title = myContentsView.findViewById(R.id.title);
            snippet = myContentsView.findViewById(R.id.snippet);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {
            return myContentsView;
        }
    }

    private class CustomClusterRenderer extends DefaultClusterRenderer<DeviceInfoMarker> {
        public CustomClusterRenderer() {
            super(TraceReportActivity.this, mMap, mClusterManager);
        }

        @Override
        protected void onBeforeClusterItemRendered(DeviceInfoMarker item, MarkerOptions markerOptions) {
            // Each single marker uses the item's iconResId drawable as its icon and
            // getOwnerName() as its title.
            markerOptions.icon(BitmapDescriptorFactory.fromResource(item.iconResId)).title(item.getOwnerName());
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // Two or more nearby items are drawn as one cluster, and a lone item is drawn as its
            // own marker.
            return cluster.getSize() > 1;
        }
    }
}
