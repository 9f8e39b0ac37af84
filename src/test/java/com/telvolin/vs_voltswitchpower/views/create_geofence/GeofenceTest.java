/*
 * Drives the geofence zone screens from a signed-in dashboard: the zone list, the dialog for
 * choosing a shape, and map screens worked through StandInMap taps and marker clicks. Setup stores
 * user 101 in group 2 and launches the app. zoneList opens the list from dashboard row 7 and waits
 * for its adapter; create continues from there to a chosen shape and waits until the map camera
 * sits on its starting point. The tests check what the map draws, the create_geofence form sent,
 * and that a new zone then shows up in the list and in a device's zone spinner.
 */
package com.telvolin.vs_voltswitchpower.views.create_geofence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;
import com.telvolin.vs_voltswitchpower.views.geofence.Geofence;
import com.telvolin.vs_voltswitchpower.views.my_devices.MyDevicesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.BackendStandIn;
import standin.Phone;
import standin.gms.PlayServices;
import standin.gms.StandInMap;

/** Geofence zones from the dashboard's row 7, against the backend stand-in: the list, a new polygon, a new circle. */
@RunWith(RobolectricTestRunner.class)
public class GeofenceTest {

    /**
     * tap and line read points from this table by index, so a list of taps and an expected outline
     * match index for index. Indices 4 to 6 are extra points used to exceed the marker limit and
     * to replace a removed marker.
     */
    private static final double[][] TAPS = {{25.77, -80.19}, {25.77, -80.18}, {25.78, -80.18}, {25.78, -80.19}, {25.775, -80.195}, {25.79, -80.2}, {25.785, -80.185}};

    @Before
    public void signIn() {
        // Storing the user before Phone.start sends the launch straight to the dashboard.
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");
        Phone.start();
    }

    /** From the dashboard, the zone list once its zones have come. */
    private static GeofenceListActivity zoneList() {
        Phone.await(DashboardActivity.class).findViewById(R.id.linearLayout7).performClick();
        GeofenceListActivity list = Phone.await(GeofenceListActivity.class);
        // A non-null adapter shows the zones have arrived; rows are read only after this.
        Phone.until(() -> ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter() != null);
        return list;
    }

    private static List<String> zones(Activity list) {
        // One step first lets a pending adapter update reach the rows before their texts are read.
        Phone.step();
        return Phone.texts(list.findViewById(R.id.recyclerView));
    }

    /** The zone list's create button, then one shape. */
    private static StandInMap create(int shape) {
        zoneList().findViewById(R.id.linearLayout1).performClick();
        // The latest dialog is the shape chooser the create button just opened, and shape is the
        // button for either a circle or a polygon.
        ShadowDialog.getLatestDialog().findViewById(shape).performClick();
        Phone.step();
        StandInMap map = PlayServices.map();
        // Waiting for zoom 15 and then checking the target makes every test start from the same
        // map view.
        Phone.until(() -> map.camera().zoom == 15);
        assertEquals(new LatLng(25.7617, -80.1918), map.camera().target);
        return map;
    }

    private static void tap(StandInMap map, int... taps) {
        for (int i : taps) map.click(new LatLng(TAPS[i][0], TAPS[i][1]));
    }

    private static List<LatLng> line(int... taps) {
        List<LatLng> out = new ArrayList<>();
        for (int i : taps) out.add(new LatLng(TAPS[i][0], TAPS[i][1]));
        return out;
    }

    private static String banner() {
        List<String> texts = Phone.texts(Phone.current().getWindow().getDecorView());
        // The last text in the window is taken as the message just shown, which holds only while
        // that message is drawn after every other text.
        return texts.get(texts.size() - 1);
    }

    @Test
    public void theZoneListShowsTheDealersZonesAndOffersCircleOrPolygon() {
        GeofenceListActivity list = zoneList();
        // These two names are dealer 101's seed zones, in the order the server returns them.
        assertEquals(List.of("Yard", "Office"), zones(list));

        list.findViewById(R.id.linearLayout1).performClick();
        assertEquals(List.of("Circle", "Polygon"), Phone.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void aPolygonOfTappedPointsIsCreatedListedAndOfferedToDevices() {
        StandInMap map = create(R.id.btnPolygon);
        Activity screen = Phone.current();
        ((SearchView) screen.findViewById(R.id.idSearchView)).setQuery("Bayfront Park", true);
        assertEquals(new LatLng(25.7753, -80.1862), map.camera().target);

        // Taps 0 to 4 are accepted and tap 5 is refused with the toast, so five shape points is
        // the limit and the place marker does not count toward it.
        tap(map, 0, 1, 2, 3, 4, 5);
        assertEquals("maximum markers can be five", ShadowToast.getTextOfLatestToast());
        map.clickMarker(map.markers().get(3));   // the third tap; the first marker is the place found
        // Clicking the marker for tap 2 removes that point, and tap 6 takes the free place, so the
        // outline reads 0, 1, 3, 4, 6.
        tap(map, 6);
        screen.findViewById(R.id.float_btn).performClick();
        // float_btn draws the points in order and closes the line back on the first one, which is
        // why 0 appears again at the end.
        assertEquals(line(0, 1, 3, 4, 6, 0), map.polylines().get(0).points());
        screen.findViewById(R.id.float_reset).performClick();
        // Reset removes every marker, including the place marker, so the next outline starts from
        // nothing.
        assertEquals(List.of(), map.markers());

        tap(map, 0, 1, 2, 3);
        screen.findViewById(R.id.float_btn).performClick();
        // Four points give the closed outline 0, 1, 2, 3, 0, and this is the shape that gets
        // saved.
        assertEquals(line(0, 1, 2, 3, 0), map.polylines().get(0).points());
        screen.findViewById(R.id.btnDone).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name)).setText("Bayfront");
        name.findViewById(R.id.btnYes).performClick();
        // Waiting for the name dialog to close keeps the checks below from running before the
        // create request has been handled.
        Phone.until(() -> !name.isShowing());

        assertEquals("Geofence has been created", banner());
        Map<String, String> sent = BackendStandIn.lastForm("create_geofence");
        // A polygon is sent with shape set to rectangle, and its points as a JSON array of lat/lon
        // strings without the closing repeat of the first point.
        assertEquals("rectangle", sent.get("shape"));
        assertEquals("[{\"lat\":\"25.77\",\"lon\":\"-80.19\"},{\"lat\":\"25.77\",\"lon\":\"-80.18\"},{\"lat\":\"25.78\",\"lon\":\"-80.18\"},"
                + "{\"lat\":\"25.78\",\"lon\":\"-80.19\"}]", new JsonParser().parse(sent.get("shape_cordinates")).toString());
        screen.onBackPressed();
        // zoneList waits for the dashboard, so back from the map screen must land there, and the
        // list is opened again from row 7.
        Activity list = zoneList();
        // The new zone is listed after the two seed zones.
        assertEquals(List.of("Yard", "Office", "Bayfront"), zones(list));

        list.onBackPressed();
        Phone.await(DashboardActivity.class).findViewById(R.id.linearLayout1).performClick();
        RecyclerView devices = Phone.await(MyDevicesActivity.class).findViewById(R.id.recyclerView);
        Phone.until(() -> {
            // Measuring and laying out at 1080 by 4000 makes the RecyclerView bind its rows, so
            // the first view holder can be found before it is clicked.
            devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            devices.layout(0, 0, 1080, 4000);
            return devices.findViewHolderForAdapterPosition(0) != null;
        });
        devices.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutGeofence).performClick();
        Spinner choices = Phone.await(Geofence.class).findViewById(R.id.select_zone);
        Phone.until(() -> choices.getAdapter() != null);
        // The new zone is at position 2 in the device's zone spinner, after the two seed zones.
        assertEquals("Bayfront", choices.getAdapter().getItem(2));
    }

    @Test
    public void aPolygonIsSentWithEachOfItsPointsOnce() {
        StandInMap map = create(R.id.btnPolygon);
        Activity screen = Phone.current();
        ((SearchView) screen.findViewById(R.id.idSearchView)).setQuery("Bayfront Park", true);
        // Tap 0 is placed and the place marker is then removed; taps 1 to 4 fill the five points
        // and tap 5 is refused.
        tap(map, 0);
        map.clickMarker(map.markers().get(0));   // the place found, no point of the shape
        tap(map, 1, 2, 3, 4, 5);
        assertEquals("maximum markers can be five", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.btnDone).performClick();
        // Backing out of the first name dialog and pressing Done again opens a second dialog, and
        // even so the points must be sent only once.
        ShadowDialog.getLatestDialog().onBackPressed();
        screen.findViewById(R.id.btnDone).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.name)).setText("Shore");
        name.findViewById(R.id.btnYes).performClick();
        Phone.until(() -> !name.isShowing());
        List<LatLng> sent = new ArrayList<>();
        for (JsonElement p : new JsonParser().parse(BackendStandIn.lastForm("create_geofence").get("shape_cordinates")).getAsJsonArray())
            sent.add(new LatLng(p.getAsJsonObject().get("lat").getAsDouble(), p.getAsJsonObject().get("lon").getAsDouble()));
        // Taps 0 to 4 arrive once each, in tap order, without tap 5 and without the place marker.
        assertEquals(line(0, 1, 2, 3, 4), sent);
    }

    @Test
    public void aCircleIsCreatedOnceItHasACentreARadiusAndAName() {
        StandInMap map = create(R.id.btnCircle);
        Activity screen = Phone.current();
        View done = screen.findViewById(R.id.btnDone);
        done.performClick();
        // With nothing set, Done first asks for a centre.
        assertEquals("Tap the map to set the centre.", banner());
        tap(map, 4);
        done.performClick();
        // Once a centre is tapped, Done asks for the radius next.
        assertEquals("Enter the radius in metres.", banner());
        ((EditText) screen.findViewById(R.id.radiusEt)).setText("250");
        done.performClick();
        assertEquals("Enter the geofence name.", banner());
        // Three refused presses of Done have sent no create_geofence form.
        assertNull(BackendStandIn.lastForm("create_geofence"));

        ((EditText) screen.findViewById(R.id.nameEt)).setText("Park");
        done.performClick();
        Phone.until(() -> "Geofence has been created".equals(banner()));
        // The circle drawn is centred on tap 4.
        assertEquals(line(4), List.of(map.circles().get(0).get("Center")));
        Map<String, String> sent = BackendStandIn.lastForm("create_geofence");
        // lat and lon are sent as tap 4's decimals, 25.775 and -80.195, and the radius text 250 is
        // sent unchanged.
        assertEquals(List.of("circle", "25.775", "-80.195", "250", "Park"),
                List.of(sent.get("shape"), sent.get("lat"), sent.get("lon"), sent.get("geofenceradius"), sent.get("geofencename")));
        screen.onBackPressed();
        // The new circle is listed after the two seed zones.
        assertEquals(List.of("Yard", "Office", "Park"), zones(zoneList()));
    }
}
