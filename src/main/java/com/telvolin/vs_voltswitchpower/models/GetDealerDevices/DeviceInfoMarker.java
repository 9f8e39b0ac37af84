/*
 * Map cluster item for one device: it holds a LatLng plus the device's IMEI, name, owner and icon
 * resource id, and implements the maps-utils ClusterItem contract so a cluster manager can read
 * getPosition, getTitle and getSnippet when grouping and drawing markers. The constructor fills
 * every field except the title and snippet.
 */
package com.telvolin.vs_voltswitchpower.models.GetDealerDevices;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class DeviceInfoMarker implements ClusterItem {
    public String ownerName;
    public String deviceName;
    public String imei;
    public int iconResId;
    /**
     * Position of this item in a list kept by the caller; it is set at construction, can be
     * changed through setIndex, and nothing in this class reads it.
     */
    private int index;
    private LatLng mPosition;
    private String mTitle;
    private String mSnippet;

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

    public String getImei() {
        return imei;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public DeviceInfoMarker(LatLng position, String imei, String deviceName, String ownerName, int iconResId, int index) {
        mPosition = position;
        this.imei = imei;
        this.deviceName = deviceName;
        this.ownerName = ownerName;
        this.iconResId = iconResId;
        this.index = index;
    }


    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getSnippet() {
        return mSnippet;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
