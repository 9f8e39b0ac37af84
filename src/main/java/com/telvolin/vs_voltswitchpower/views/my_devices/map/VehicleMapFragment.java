/*
 * Shows the devices from a shared global list as clustered markers on a Google map, and opens a
 * single-device map screen from a marker's info window. The map arrives asynchronously through
 * getMapAsync and onMapReady, which builds the cluster manager once. Loading waits until the map
 * exists and the tab is user-visible; it can be reached from onResume, from setUserVisibleHint
 * (which calls onResume) or from onMapReady. Each load points the camera, routes map events to the
 * cluster manager and re-adds all markers. Tapping a single marker stores its details in three
 * fields that the info window adapter reads; tapping a cluster zooms to fit it.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.DeviceInfoMarker;
import com.telvolin.vs_voltswitchpower.models.GetDealerDevices.MGetDealerDevices;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map.MapViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class VehicleMapFragment extends Fragment implements
        OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<DeviceInfoMarker>,
        ClusterManager.OnClusterInfoWindowClickListener<DeviceInfoMarker>,
        ClusterManager.OnClusterItemClickListener<DeviceInfoMarker>,
        ClusterManager.OnClusterItemInfoWindowClickListener<DeviceInfoMarker> {

    private View view;

    @BindView(R.id.layout_progress_bar)
    ProgressBar progress_circular;

    private GoogleMap mMap;
    private ClusterManager<DeviceInfoMarker> mClusterManager;
    /**
     * Replaced by reference with the global list on each load; marker indices point into whichever
     * list was assigned at that time.
     */
    private List<MGetDealerDevices> dealerDevicesList = new ArrayList<>();

    /**
     * Written by onClusterItemClick and read by getInfoContents; they keep the values of the last
     * tapped marker.
     */
    private String imeiToDisplay = "";
    private String ownerNameToDisplay = "";
    private String deviceNameToDisplay = "";


    public VehicleMapFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.tab_fragment_2, container, false);
        ButterKnife.bind(this, view);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips loading while the tab is hidden; setUserVisibleHint calls this method again once
        // the tab becomes visible.
        if (getUserVisibleHint() == false) {
            return;
        }

        init();
        getDealerDevices();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view!=null) {
            // Refresh the map once the tab becomes visible
            this.onResume();
        }
    }

    @Override
    public boolean onClusterClick(Cluster<DeviceInfoMarker> cluster) {
        System.out.println("onClusterClick");

        DeviceInfoMarker myItem = cluster.getItems().iterator().next();
        String imei = myItem.getImei();

        // The bounds cover every item in the cluster. For example, items at (10, 20) and (12, 25)
        // give a box from south-west (10, 20) to north-east (12, 25), and the camera animates to
        // fit it with 100 pixels of padding.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (ClusterItem item : cluster.getItems()) {
            builder.include(item.getPosition());
        }
        final LatLngBounds bounds = builder.build();
        // This form of newLatLngBounds throws IllegalStateException if the map has not been laid
        // out yet; any exception is printed, and the tap is still consumed.
        try {
            mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true consumes the tap, so the default marker behaviour of centering and
        // opening an info window does not run.
        return true;
    }

    @Override
    public void onClusterInfoWindowClick(Cluster<DeviceInfoMarker> cluster) {
        System.out.println("onClusterInfoWindowClick");
    }

    @Override
    public boolean onClusterItemClick(DeviceInfoMarker deviceInfoMarker) {
        System.out.println("onClusterItemClick");

        // Returning false lets the default handling center the marker and open its info window,
        // which calls getInfoContents after these three fields are already set.
        imeiToDisplay = deviceInfoMarker.getImei();
        ownerNameToDisplay = deviceInfoMarker.getOwnerName();
        deviceNameToDisplay = deviceInfoMarker.getDeviceName();

        return false;
    }

    @Override
    public void onClusterItemInfoWindowClick(DeviceInfoMarker deviceInfoMarker) {
        System.out.println("onClusterItemInfoWindowClick");

        Intent intent = new Intent(getActivity(), MapViewActivity.class);
        intent.putExtra("lat", deviceInfoMarker.getPosition().latitude);
        intent.putExtra("long", deviceInfoMarker.getPosition().longitude);
        intent.putExtra("imei", deviceInfoMarker.getImei());
        // The index was set from indexOf in addItems, so it points back into dealerDevicesList as
        // it was assigned at the last load.
        intent.putExtra("device", dealerDevicesList.get(deviceInfoMarker.getIndex()));
        startActivity(intent);
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // This guard means the cluster manager and renderer are created at most once per fragment
        // instance.
        if (mMap != null) {
            return;
        }
        mMap = googleMap;

        // Order matters: the renderer's constructor reads mMap and mClusterManager, so both must
        // be assigned before new CustomClusterRenderer runs.
        mClusterManager = new ClusterManager<>(getContext(), mMap);
        mClusterManager.setRenderer(new CustomClusterRenderer());
        // A visible tab resumed before the map was ready has not loaded it yet.
        if (getUserVisibleHint()) getDealerDevices();
    }

    private void init() {
    }

    /**
     * Runs on every load, so each refresh moves the camera back to the fixed start point at zoom 8
     * and registers the listeners again. Camera-idle, marker-click and info-window-click events go
     * to the cluster manager, which dispatches them to this fragment's four cluster callbacks.
     */
    private void initMap() {

        LatLng USA = new LatLng(25.761769,  -80.191933);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(USA, 8f));

        mMap.setOnCameraIdleListener(mClusterManager);
        mMap.setOnMarkerClickListener(mClusterManager);
        mMap.setOnInfoWindowClickListener(mClusterManager);
        mMap.setInfoWindowAdapter(new MapInfoWindowAdapter());

        mClusterManager.setOnClusterClickListener(this);

        mClusterManager.setOnClusterInfoWindowClickListener(this);

        mClusterManager.setOnClusterItemClickListener(this);

        mClusterManager.setOnClusterItemInfoWindowClickListener(this);

        addItems();
        mClusterManager.cluster();
    }

    /**
     * Before onMapReady, or with a null or empty global list, the map is left untouched.
     */
    private void getDealerDevices()
    {
        if(mMap!=null && Resources.getInstance().dealerDevicesListGlobal!=null && Resources.getInstance().dealerDevicesListGlobal.size()>0) {
            dealerDevicesList = Resources.getInstance().dealerDevicesListGlobal;
            initMap();
        }
    }

    private void addItems() {

        // Clearing first keeps repeated loads from duplicating markers.
        mClusterManager.clearItems();

        for (MGetDealerDevices device : dealerDevicesList) {
            // Devices with a null or empty latitude or longitude get no marker; any other value
            // must be text that Double.parseDouble accepts, or it throws NumberFormatException.
            if(device.getLat()!=null && device.getLon()!=null && !device.getLat().equalsIgnoreCase("") && !device.getLon().equalsIgnoreCase("")) {
                double lat = Double.parseDouble(device.getLat());  // latitude
                double lng = Double.parseDouble(device.getLon());  // longitude
                LatLng position = new LatLng(lat, lng);
                String snippet = device.getLat()+", "+device.getLon();
                // indexOf keeps the position in the full list rather than a count of markers. With
                // three devices where the second lacks coordinates, the markers carry indices 0
                // and 2. Because indexOf returns the first equal element, equal devices share the
                // first one's index.
                DeviceInfoMarker deviceInfoMarker = new DeviceInfoMarker(position, device.getImei(), device.getDeviceName(), device.getOwnerName(), R.mipmap.ic_map_marker, dealerDevicesList.indexOf(device));
                mClusterManager.addItem(deviceInfoMarker);
            }
        }
    }

    private class CustomClusterRenderer extends DefaultClusterRenderer<DeviceInfoMarker>
    {
        public CustomClusterRenderer() {
            super(getContext(), mMap, mClusterManager);
        }

        @Override
        protected boolean shouldRenderAsCluster(Cluster cluster) {
            // A group of two or more items is drawn as a cluster; a lone item is drawn as its own
            // marker.
            return cluster.getSize() > 1;
        }

        @Override
        protected void onBeforeClusterItemRendered(DeviceInfoMarker deviceInfoMarker, MarkerOptions markerOptions) {
            // Draw a single marker.
            // Set the info window to show the owner's name.
            markerOptions
                    .icon(BitmapDescriptorFactory.fromResource(deviceInfoMarker.iconResId))
                    .title(deviceInfoMarker.getOwnerName());
        }
    }

    private class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
        private final View myContentsView;
        private TextView title;
        private TextView snippet;

        MapInfoWindowAdapter() {
            myContentsView = getLayoutInflater().inflate(R.layout.dialog_map_info_window, null);
            title = myContentsView.findViewById(R.id.title);
            snippet = myContentsView.findViewById(R.id.snippet);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // Returning null makes the map use its default frame and ask getInfoContents for the
            // content inside it.
            return null;
        }

        @Override
        public View getInfoContents(Marker marker) {

            // Both visibility changes happen within this one call, so the progress bar ends up
            // INVISIBLE.
            progress_circular.setVisibility(View.VISIBLE);

            title.setText("IMEI -> "+imeiToDisplay);

            // Owner empty shows the device name alone, which is also empty if both are empty.
            // Device name empty shows the owner alone. Otherwise, owner A and device B give "A /
            // B".
            if(ownerNameToDisplay.equalsIgnoreCase("")) {
                snippet.setText(deviceNameToDisplay);
            }
            else if(deviceNameToDisplay.equalsIgnoreCase("")) {
                snippet.setText(ownerNameToDisplay);
            }
            else {
                snippet.setText(ownerNameToDisplay+" / "+deviceNameToDisplay);
            }

            progress_circular.setVisibility(View.INVISIBLE);


            // The same inflated view is refilled for every marker; the map draws it as an image,
            // so later changes to these text views do not show until the window is built again.
            return myContentsView;
        }
    }

}
