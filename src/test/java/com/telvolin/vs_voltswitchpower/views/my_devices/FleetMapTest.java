/*
 * Opens My Devices for dealer 101, waits for the device list in Resources, and selects the tab
 * whose text is "Map". Setup then waits until two markers lie inside the visible bounds of the
 * StandInMap. onScreen turns the map into sorted labels of the markers within those bounds, naming
 * untitled markers as clusters at their position. The tests check that tapping a cluster zooms in
 * past level 8 and splits it, and that a device's info window shows its labels and opens
 * MapViewActivity centred on that device.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map.MapViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.Phone;
import standin.gms.PlayServices;
import standin.gms.StandInMap;

/** The fleet map tab of My Devices (seed: ...12 and ...13 share a spot; ...11 is close by). */
@RunWith(RobolectricTestRunner.class)
public class FleetMapTest {

    private static List<String> onScreen(StandInMap map) {
        // Markers outside the camera bounds are dropped, and sorting makes the comparison
        // independent of the order the markers were added.
        return map.markers().stream().filter(m -> map.bounds().contains(m.position()))
                .map(m -> m.title() == null ? "cluster at " + m.position() : m.title()).sorted().collect(Collectors.toList());
    }

    private StandInMap map;

    @Before
    public void openTheMapTab() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");
        Phone.start();
        Phone.await(DashboardActivity.class).findViewById(R.id.linearLayout1).performClick();
        MyDevicesActivity devices = Phone.await(MyDevicesActivity.class);
        Phone.until(() -> !Resources.getInstance().dealerDevicesListGlobal.isEmpty());

        TabLayout tabs = devices.findViewById(R.id.tab_layout);
        for (int i = 0; i < tabs.getTabCount(); i++)
            if ("Map".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();

        map = PlayServices.map();
        // Two labels on screen, one device and one cluster, is taken as the clustering having
        // settled.
        Phone.until(() -> onScreen(map).size() == 2);
    }

    @Test
    public void theMapClustersNearbyDevicesAndATappedClusterZoomsInOnThem() {
        assertEquals(Arrays.asList("Lisa Chen", "cluster at " + new LatLng(25.7617, -80.1918)), onScreen(map));

        // The first marker without a title is the cluster.
        map.clickMarker(map.markers().stream().filter(m -> m.title() == null).findFirst().get());

        Phone.until(() -> onScreen(map).contains("John Smith"));
        // The zoom must rise above 8, and the cluster must split into one titled marker and a
        // smaller cluster at a new position.
        assertTrue(map.camera().zoom > 8);
        assertEquals(Arrays.asList("John Smith", "cluster at " + new LatLng(25.7907, -80.13)), onScreen(map));
    }

    @Test
    public void aMarkersInfoWindowShowsTheDeviceAndOpensItsOwnMap() {
        StandInMap.Shape lisa = map.markers().stream().filter(m -> "Lisa Chen".equals(m.title())).findFirst().get();
        map.clickMarker(lisa);
        assertEquals(List.of("IMEI -> 860000000000015", "Lisa Chen / Corolla"), Phone.texts(map.infoWindow()));

        map.clickInfoWindow(lisa);
        Phone.await(MapViewActivity.class);
        // PlayServices.map() is fetched again once MapViewActivity is current, so it returns the
        // new screen's map.
        StandInMap single = PlayServices.map();
        Phone.until(() -> single.markers().size() == 1);
        LatLng corolla = new LatLng(26.1224, -80.1373);
        assertEquals("Corolla " + corolla, single.markers().get(0).title() + " " + single.markers().get(0).position());
        assertEquals(corolla, single.camera().target);
    }
}
