package com.telvolin.vs_voltswitchpower.views.my_devices;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.telvolin.vs_voltswitchpower.views.my_devices.list.VehicleListFragment;
import com.telvolin.vs_voltswitchpower.views.my_devices.map.VehicleMapFragment;

/**
 * The two My Devices tabs: 0 the device list, 1 the fleet map. Both fragments load only while
 * visible, so the pager keeps their user-visible hints up to date.
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final int numOfTabs;
    /**
     * The list fragment attached at tab 0, which the toolbar search filters.
     */
    VehicleListFragment vehicleListFragment;

    public PagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.numOfTabs = numOfTabs;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new VehicleListFragment() : new VehicleMapFragment();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (position == 0) {
            vehicleListFragment = (VehicleListFragment) fragment;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
