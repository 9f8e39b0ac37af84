/*
 * Each test opens Reports from a signed-in dashboard, sets the form through run and taps Done. It
 * then waits for the report screen to show rows from the backend's seed records and checks the
 * last form posted to that report's path. Reports are picked by position in reportSpinner: 0
 * mileage, 1 location peak, 2 alert, 3 trace, 4 emergency locate, 5 installation log, 6
 * temperature, 7 alert history, 8 low battery, 9 geofence. The trace tests read the markers and
 * routes drawn on the map from PlayServices.
 */
package com.telvolin.vs_voltswitchpower.views.Reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.models.Reports.TemperatureAlert.TemperatureAlert;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.Reports.AlertHistory.AlertHistory;
import com.telvolin.vs_voltswitchpower.views.Reports.AlertReport.AlertReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.BatteryDeviceList.BatteryDeviceListActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.EmergencyLocateDevice.EmergencyLocateActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.GeofenceViolation.GeofenceViolationActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.Installation_log.InstallationLog;
import com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport.LocationPeakMoreDetailActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.LocationPeakReport.LocationPeakReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.MileageReport.MileageReportActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.MileageReport.MilesLogActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.TraceReport.TraceReportActivity;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendStandIn;
import standin.Phone;
import standin.gms.PlayServices;
import standin.gms.StandInMap;

/** The report jobs: Dashboard's Reports row, the form, Done, the report screen (seed records of 2024-03-04..06). */
@RunWith(RobolectricTestRunner.class)
public class ReportsActivityTest {

    /**
     * The Reports screen opened in setUp, which every helper reads from.
     */
    private ReportsActivity reports;

    @Before
    public void setUp() {
        // Storing the session before Phone.start lets the launcher route straight to the
        // dashboard.
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_first_name", "Dana");
        Phone.start();
        // linearLayout5 on the dashboard opens the Reports screen.
        Phone.await(DashboardActivity.class).findViewById(R.id.linearLayout5).performClick();
        reports = Phone.await(ReportsActivity.class);
        // The device spinner is filled from get_dealer_devices after the screen opens, so no
        // device can be picked before this wait.
        Phone.until(() -> ((Spinner) reports.findViewById(R.id.deviceSpinner)).getCount() > 0);
    }

    /** Picks the report, its filter (spinner, position) if any, the device (0: "Select IMEI"), March 2024 dates (0: none), taps Done. */
    private void run(int report, int filter, int position, int device, int from, int to) {
        select(R.id.reportSpinner, report);
        // A filter of 0 means none; Android resource ids are never 0.
        if (filter != 0) select(filter, position);
        select(R.id.deviceSpinner, device);
        // A date is set only for a day above 0, so run with to = 0 leaves the To field empty.
        if (from > 0) date(R.id.txtFromDate, from);
        if (to > 0) date(R.id.txtToDate, to);
        reports.findViewById(R.id.btnDone).performClick();
    }

    private void select(int spinner, int position) {
        ((Spinner) reports.findViewById(spinner)).setSelection(position);
        // A step after each pick lets the spinner's selection listener run before the next field
        // is set.
        Phone.step();
    }

    private void date(int field, int day) {
        reports.findViewById(field).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 2 is the third month.
        dialog.getDatePicker().updateDate(2024, 2, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.step();
    }

    /** Waits for that screen to show these texts. */
    private Activity shows(Class<? extends Activity> screen, String... texts) {
        Activity a = Phone.await(screen);
        // containsAll makes order and extra texts irrelevant; the screen is returned for further
        // checks.
        Phone.until(() -> Phone.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList(texts)));
        return a;
    }

    private void tap(String text) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches views whose text contains the string, ignoring case, so
        // tap("Brickell") reaches a row holding the full place name. get(0) takes the first match
        // and throws if there is none.
        Phone.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static void sent(String path, String key, String value) {
        // lastForm gives the fields of the latest request to that path, or null if none came, as
        // the one-date test relies on.
        assertEquals(value, BackendStandIn.lastForm(path).get(key));
    }

    @Test
    public void devicePickerListsTheDealersImeis() {
        Spinner devices = reports.findViewById(R.id.deviceSpinner);
        String items = "";
        // Each item is followed by a space, hence the trailing space in the expected string.
        for (int i = 0; i < devices.getCount(); i++) items += devices.getItemAtPosition(i) + " ";
        assertEquals("Select IMEI 860000000000011 860000000000012 860000000000013 860000000000014 860000000000015 ", items);
        // The list is requested with the signed-in dealer's id.
        sent("get_dealer_devices", "dealer_id", "101");
    }

    @Test
    public void aReportWithOneDateOnlyWarns() {
        // Alert report for device 1 with a From date only.
        run(2, 0, 0, 1, 4, 0);

        shows(ReportsActivity.class, "Enter date or time");
        // The warning shows and no alert_report request is sent.
        assertNull(BackendStandIn.lastForm("alert_report"));
    }

    @Test
    public void mileageRowsAndTotalAndARowsMilesLog() {
        // Device position 0 is "Select IMEI", which runs the report over every device.
        run(0, 0, 0, 0, 4, 6);   // every device

        shows(MileageReportActivity.class, "2024-03-04", "5.97", "2024-03-05", "15.26", "7.31", "860000000000016", "2.93", "2024-03-06", "9.85", "41.32 m");
        // Form dates go out without zero padding, unlike the dates shown, and imei goes out empty
        // for every device.
        sent("mileage_report", "date_from", "2024-3-4");
        sent("mileage_report", "imei", "");
        // Tapping a row's IMEI opens that device's hourly miles log for the row's day, as the two
        // fields sent next show.
        tap("860000000000012");
        shows(MilesLogActivity.class, "10:00 - 10:59", "1.98", "11:00 - 11:59", "Bayfront Park", "1.68", "12:00 - 12:59", "Miami Beach", "3.65");
        sent("getMonthHourMileage", "date", "2024-03-05");
        sent("getMonthHourMileage", "imei", "860000000000012");
    }

    @Test
    public void locationPeakRowsAndTotalAndARowsDetails() {
        run(1, 0, 0, 1, 4, 6);

        // The report and its detail screen both get the same row-tint rebinding check.
        rebindsRowOneAtRowZeroUntinted(shows(LocationPeakReportActivity.class, "4h 50m", "Brickell, Miami, Miami-Dade County, Florida, United States", "36%", "100%"));
        tap("Brickell");
        rebindsRowOneAtRowZeroUntinted(shows(LocationPeakMoreDetailActivity.class, "860000000000011", "2024-3-4", "2024-3-6", "2024-03-04", "3", "4h 20m", "2024-03-05", "0h 30m"));
        // The detail request carries the latitude of the tapped place.
        sent("location_peak_details", "lat", "25.762");
    }

    /** Row 1 is tinted; scrolling may reuse its view for row 0, which is not. */
    @SuppressWarnings("unchecked")
    private static void rebindsRowOneAtRowZeroUntinted(Activity screen) {
        // Row 1 must be on screen, since findViewHolderForAdapterPosition returns null for rows
        // that are not laid out.
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertNotNull(row.itemView.getBackground().getColorFilter());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        // If binding position 0 left the tint in place, the filter from row 1 would still be found
        // here.
        assertNull(row.itemView.getBackground().getColorFilter());
    }

    @Test
    public void alertReport() {
        run(2, 0, 0, 1, 4, 6);

        shows(AlertReportActivity.class, "2024-03-04", "08:21:00", "Speed limit exceeded: 72 mph", "External power disconnected");
        sent("alert_report", "date_to", "2024-3-6");
    }

    @Test
    public void traceMarksThePointsAndDrawsTheRoutesBetweenThem() {
        run(3, 0, 0, 1, 4, 6);

        Phone.await(TraceReportActivity.class);
        StandInMap map = PlayServices.map();
        // The expected points are device 860000000000011's trace rows, in table order.
        List<LatLng> p = BackendStandIn.table("trace").stream().filter(t -> t.get("imei").getAsString().equals("860000000000011"))
                .map(t -> new LatLng(t.get("lat").getAsDouble(), t.get("lon").getAsDouble())).collect(Collectors.toList());
        List<String> routes = new ArrayList<>();   // the stand-in's route: along the origin's latitude, then the destination's longitude
        // For each consecutive pair this records origin, corner and destination; from a to b, the
        // corner takes a's latitude and b's longitude.
        for (int i = 1; i < p.size(); i++) routes.add(p.get(i - 1) + " " + new LatLng(p.get(i - 1).latitude, p.get(i).longitude) + " " + p.get(i));
        // Consecutive points are joined, so 14 points give 13 polylines, and at this zoom they
        // share one marker.
        Phone.until(() -> map.polylines().size() == 13 && map.markers().size() == 1);   // at zoom 8 the 14 points meet
        // Both sides are sorted because the routes may arrive in any order. Points 0, 4 and 9 of
        // each polyline are expected to be the origin, the corner and the destination.
        assertEquals(routes.stream().sorted().collect(Collectors.toList()),
                map.polylines().stream().map(l -> l.points().get(0) + " " + l.points().get(4) + " " + l.points().get(9)).sorted().collect(Collectors.toList()));
        sent("trace_report", "date_to", "2024-3-6");

        // After the tap, markers() lists only markers inside the visible bounds; a marker without
        // a title prints as null.
        map.clickMarker(map.markers().get(0));
        Phone.until(() -> markers(map).equals("[null 25.7617,-80.1918, null 25.801,-80.1994, null 25.7215,-80.2684]"));
        // Tapping the untitled marker at that position shows it beside a marker titled with its
        // point's time.
        map.clickMarker(map.markers().stream().filter(m -> m.position().equals(new LatLng(25.801, -80.1994))).findFirst().get());
        Phone.until(() -> markers(map).equals("[null 25.801,-80.1994, 09:30:00 25.8012,-80.199]"));
    }

    @Test
    public void traceOfADayWithoutPointsSaysSoAndCloses() {
        // Days 1 to 2 hold no trace points for device 1.
        run(3, 0, 0, 1, 1, 2);

        Phone.until(() -> "No reports found".equals(ShadowToast.getTextOfLatestToast()));
        // The app stays on the Reports screen instead of opening the trace.
        assertEquals(ReportsActivity.class, Phone.current().getClass());
    }

    @Test
    public void traceOfOnePlacedPointMarksItAlone() {
        // Each entry is time, latitude and longitude.
        String[][] points = {{"09:00:00", "25.7617", "-80.1918"}, {"09:30:00", "", ""}};   // the second without a fix
        for (String[] p : points) {
            JsonObject row = new JsonObject();
            row.addProperty("imei", "860000000000014");
            row.addProperty("t", "2024-03-07 " + p[0]);
            row.addProperty("lat", p[1]);
            row.addProperty("lon", p[2]);
            // Rows are added for device 860000000000014, the fourth spinner item, on day 7 only.
            BackendStandIn.table("trace").add(row);
        }
        run(3, 0, 0, 4, 7, 7);

        Phone.await(TraceReportActivity.class);
        StandInMap map = PlayServices.map();
        // Only the placed point gets a marker, titled with its time; with one placed point there
        // is nothing to join.
        Phone.until(() -> markers(map).equals("[09:00:00 25.7617,-80.1918]"));
        assertEquals(0, map.polylines().size());
    }

    private static String markers(StandInMap map) {
        // Markers outside the map's current bounds are left out, so the string lists only what is
        // in view, as title and position.
        return map.markers().stream().filter(m -> map.bounds().contains(m.position())).map(m -> m.title() + " " + m.position().latitude + "," + m.position().longitude).collect(Collectors.toList()).toString();
    }

    @Test
    public void emergencyLocateHistoryOfAllDevices() {
        // Every device, days 4 to 6; the imei field is sent empty.
        run(4, 0, 0, 0, 4, 6);

        shows(EmergencyLocateActivity.class, "2024-03-05 09:15:00", "860000000000012", "3hr", "Active");
        sent("emergency_locate_device", "imei", "");
    }

    @Test
    public void emergencyLocateOfADeviceWithoutRecordsSaysSoAndCloses() {
        // Device 1 has no emergency locate records in this range, so the app shows a toast and
        // stays on Reports.
        run(4, 0, 0, 1, 4, 6);

        Phone.until(() -> "No reports found".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(ReportsActivity.class, Phone.current().getClass());
    }

    @Test
    public void installationLogOfTheDealer() {
        // The range starts at day 1 so that an installation on day 1 is listed; the request
        // carries dealer_id.
        run(5, 0, 0, 0, 1, 6);

        shows(InstallationLog.class, "860000000000011", "1HCHB4V14XZ293683", "2024-03-01");
        sent("device_installation_log", "dealer_id", "101");
    }

    @Test
    public void temperatureAlerts() {
        run(6, 0, 0, 0, 4, 6);

        Activity screen = shows(TemperatureAlert.class, "2024-03-05 13:00:00", "860000000000012", "104.5 F", "Active", "101.2 F", "Inactive");
        // The progress bar is hidden once the rows are shown.
        assertFalse(screen.findViewById(R.id.layout_progress_bar).isShown());
    }

    @Test
    public void alertHistoryOfOneType() {
        // typeSpinner position 1 sends alert=battery, and a vehicle shown only for other alert
        // types must be absent.
        run(7, R.id.typeSpinner, 1, 0, 4, 6);

        assertFalse(Phone.texts(shows(AlertHistory.class, "2024-03-05 10:05:00", "F-150", "Camry").getWindow().getDecorView()).contains("Civic"));
        sent("alert_history", "alert", "battery");
    }

    @Test
    public void lowBatteryUnderTheThreshold() {
        // batSpinner position 2 sends a threshold of 30 with no dates, so a device at 55% is not
        // listed.
        run(8, R.id.batSpinner, 2, 0, 0, 0);

        assertFalse(Phone.texts(shows(BatteryDeviceListActivity.class, "860000000000013", "20%").getWindow().getDecorView()).contains("55%"));
        sent("low_battery_device_list", "battery_perce", "30");
    }

    @Test
    public void geofenceExits() {
        // veventSpinner position 2 sends event 1, which lists exits and leaves out the enter row.
        run(9, R.id.veventSpinner, 2, 1, 4, 6);

        assertFalse(Phone.texts(shows(GeofenceViolationActivity.class, "2024-03-04 08:20:00", "Office (Exit)", "2024-03-05 08:30:00").getWindow().getDecorView()).contains("Yard (Enter)"));
        sent("geofence_violations", "event", "1");
    }
}
