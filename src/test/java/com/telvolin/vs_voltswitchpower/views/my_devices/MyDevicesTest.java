/*
 * Opens My Devices for dealer 101, with the user's name, email and Chicago time zone stored. It
 * then drives each row's tiles (locate, map, recovery, geofence, info, command and activate) and
 * the dialogs and screens they raise, checking the views as well as the forms and tables on
 * BackendStandIn. Replies come through two Retrofit clients, so settle steps until neither OkHttp
 * dispatcher has a call running or queued; tap and click both end with settle. row lays the list
 * out at a fixed size so a view holder exists for each position, and res reads which drawable
 * resource a view shows.
 */
package com.telvolin.vs_voltswitchpower.views.my_devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.services.NetworkClient;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;
import com.telvolin.vs_voltswitchpower.views.geofence.Geofence;
import com.telvolin.vs_voltswitchpower.views.geofence.GeofenceActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.single_device_map.MapViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import standin.BackendStandIn;
import standin.Phone;
import standin.gms.PlayServices;
import standin.gms.StandInMap;

/** My Devices, opened from the dashboard, against the backend stand-in: the list and each row's actions. */
@RunWith(RobolectricTestRunner.class)
public class MyDevicesTest {

    /**
     * This is the IMEI of the device in row 0, used to find it on BackendStandIn and to compare
     * texts on screen.
     */
    private static final String CIVIC = "860000000000011";
    private final Context app = RuntimeEnvironment.getApplication();
    private MyDevicesActivity screen;
    private RecyclerView list;

    @Before
    public void openMyDevices() {
        // Keys and values alternate and the loop writes them in pairs, so the array must keep an
        // even length.
        String[] prefs = {"user_id", "101", "user_group_id", "2", "user_first_name", "Dana", "user_email", "dealer@example.com", "time_zone", "America/Chicago"};
        for (int i = 0; i < prefs.length; i += 2) SharedPreferenceHelper.setSharedPreferenceString(app, prefs[i], prefs[i + 1]);
        Phone.start();
        Phone.await(DashboardActivity.class).findViewById(R.id.linearLayout1).performClick();
        screen = Phone.await(MyDevicesActivity.class);
        list = screen.findViewById(R.id.recyclerView);
        // Settling here means every test starts with the first list fetch already answered.
        settle();
    }

    /** Steps until no request is in flight and every reply has been handled. */
    private static void settle() {
        // Handling one reply can start another request, so after going idle the loop steps once
        // more and repeats while any call is running or queued.
        do {
            Phone.until(() -> !busy());
            Phone.step();
        } while (busy());
    }

    private static boolean busy() {
        // A call pending on either Retrofit client held by NetworkClient counts as busy.
        for (Retrofit r : new Retrofit[]{NetworkClient.retrofit, NetworkClient.retrofitForMapUrl}) {
            // callFactory is cast to OkHttpClient to reach its Dispatcher, whose running and
            // queued counts give the calls still in flight.
            Dispatcher d = ((OkHttpClient) r.callFactory()).dispatcher();
            if (d.runningCallsCount() + d.queuedCallsCount() > 0) return true;
        }
        return false;
    }

    private View row(int n) {
        // The 20000-pixel height lets the list bind every row, so findViewHolderForAdapterPosition
        // returns a holder for each position; a list too long to fit would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(n).itemView;
    }

    private void tap(int n, int tile) {
        // Settling after each tap means the request the tile sends has been answered before the
        // test checks anything.
        row(n).findViewById(tile).performClick();
        settle();
    }

    private static Dialog dialog() {
        // The most recently shown dialog is returned, so click always works on the newest one,
        // such as the second of two stacked dialogs.
        return ShadowDialog.getLatestDialog();
    }

    private static void click(int id) {
        dialog().findViewById(id).performClick();
        settle();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View v, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(text(v, id));
        return out;
    }

    private static int res(View v, int id) {
        View view = v.findViewById(id);
        // An ImageView is checked by its drawable and any other view by its background;
        // getCreatedFromResId gives the resource the drawable was loaded from, which is how
        // colours and icons are compared.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    private static JsonObject device(String imei) {
        // This returns the live row on BackendStandIn, so a test that changes it changes the
        // server's next reply.
        return BackendStandIn.table("devices").stream().filter(d -> d.get("imei").getAsString().equals(imei)).findFirst().get();
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        // The loop counts adapter items rather than child views, so it covers every filtered item.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(text(row(i), R.id.txtItem1));
        return out;
    }

    /** Switches to the Map tab and back, which fetches the list again. */
    private void reload() {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // Selecting tab 1 and then tab 0 fetches the list again, and settle waits for that reply.
        tabs.getTabAt(1).select();
        tabs.getTabAt(0).select();
        settle();
    }

    private boolean banner(String text) {
        return Phone.texts(screen.getWindow().getDecorView()).contains(text);
    }

    @Test
    public void listShowsEachDeviceAndTheSearchFilters() {
        View civic = row(0);
        // The list request carries the dealer id stored in preferences.
        assertEquals("101", BackendStandIn.lastForm("get_dealer_devices").get("dealer_id"));
        // 3:00 PM in New York is shown in the user's zone, Chicago
        assertEquals(List.of("Civic", "John Smith", "2024-03-05,", "02:00:00 PM", CIVIC), texts(civic, R.id.txtItem1, R.id.txtItem2, R.id.txtItem3, R.id.txtItem4, R.id.txtItem5));
        // Row 0 shows the red light.
        assertEquals(R.drawable.ic_red_light, res(civic, R.id.imageWarn));
        assertEquals(View.VISIBLE, civic.findViewById(R.id.batteryLinearLayout8).getVisibility());   // 3.6 V = 80 %
        assertEquals(R.drawable.left_button_bg, res(civic, R.id.linearLayoutRecovery));
        assertEquals(R.drawable.right_button_bg_green, res(row(1), R.id.linearLayoutCommand));   // emergency locate on
        // The battery gauge shows one layout per ten percent: 80 % shows layout 8, 55 % shows
        // layout 6, and 102 % in a later test shows layout 10.
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.batteryLinearLayout6).getVisibility());   // 55 %
        // Row 1's command tile turns green while emergency locate is on, and row 2's recovery tile
        // turns green while recovery is on.
        assertEquals(R.drawable.left_button_bg_green, res(row(2), R.id.linearLayoutRecovery));   // recovery on
        View idle = row(3);   // wireless, not activated
        assertEquals(View.VISIBLE, idle.findViewById(R.id.activeBtn).getVisibility());
        assertEquals(R.drawable.ic_orange_light, res(idle, R.id.imageWarn));
        // An inactive wireless row shows the activate button and the orange light, disables
        // locate, and hides the device name.
        assertFalse(idle.findViewById(R.id.linearLayoutLocate).isEnabled());
        assertFalse(idle.findViewById(R.id.txtItem1).isShown());
        View expired = row(4);
        // For an expired contract the row shows "Contract Expired" where the date goes, hides the
        // time, disables commands, and greys the info tile.
        assertEquals("Contract Expired", text(expired, R.id.txtItem3));
        assertEquals(View.GONE, expired.findViewById(R.id.txtItem4).getVisibility());
        assertFalse(expired.findViewById(R.id.linearLayoutCommand).isEnabled());
        assertEquals(R.drawable.left_button_bg_gray, res(expired, R.id.linearLayoutinfo));

        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        // The search view is the action view of the toolbar menu's action_search item.
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Searches match the owner's name, part of the IMEI, or the device name, ignoring case,
        // and a submitted query filters the same way as typing.
        search.setQuery("lopez", false);
        assertEquals(List.of("F-150"), names());
        search.setQuery("000015", true);
        assertEquals(List.of("Corolla"), names());
        search.setQuery("CAM", false);
        assertEquals(List.of("Camry"), names());
        search.setQuery("", false);
        // An empty query brings back all five rows.
        assertEquals(5, names().size());
    }

    @Test
    public void eachRowShowsItsOwnDevicesReportInAnyZoneAndLanguage() {
        // The zone and locale are set before reload, so the rows are drawn again using both.
        SharedPreferenceHelper.setSharedPreferenceString(app, "time_zone", "Asia/Karachi");
        Locale.setDefault(Locale.CHINESE);
        JsonObject civic = device(CIVIC), altima = device("860000000000014");
        civic.addProperty("row_date", "2024-07-05");
        civic.addProperty("row_time", "03:00:00 PM");   // summer time in New York
        // up_date is written three days back in the d MMM yyyy pattern with US month names, and
        // this recent update turns the light green instead of red.
        civic.addProperty("up_date", LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.US)));
        // At 4.6 V the charge reads as 102 %, which the row shows as layout 10.
        civic.addProperty("battery", "4.6");   // 102 %
        // An empty row_time on device 13 shows as "-" in row 2.
        device("860000000000013").addProperty("row_time", "");
        // Even with its coordinates emptied, row 3's activate button still sends activate_device
        // with its own IMEI.
        altima.addProperty("lat", "");
        altima.addProperty("lon", "");
        reload();

        View row = row(0);
        // 15:00 in New York under daylight time is 19:00 UTC, which is 00:00 in Karachi at UTC+5,
        // shown with the Chinese AM marker.
        assertEquals("12:00:00 上午", text(row, R.id.txtItem4));
        assertEquals(R.drawable.ic_green_light, res(row, R.id.imageWarn));
        // 102 % shows layout 10 and leaves layout 8 hidden.
        assertEquals(List.of(View.VISIBLE, View.INVISIBLE), List.of(row.findViewById(R.id.batteryLinearLayout10).getVisibility(), row.findViewById(R.id.batteryLinearLayout8).getVisibility()));
        assertEquals("-", text(row(2), R.id.txtItem4));
        row(3).findViewById(R.id.activeBtn).performClick();
        settle();
        assertEquals("860000000000014", BackendStandIn.lastForm("activate_device").get("imei"));
    }

    @Test
    public void aListReloadedDuringASearchActsOnTheRowsItShows() {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("lopez", false);
        // The reload runs while a search narrows the list to one row.
        reload();
        tap(0, R.id.linearLayoutinfo);
        // Row 0 after the reload is the first device of the whole list, and its info dialog shows
        // that device's IMEI, so the tap works on the row that is shown.
        assertEquals(CIVIC, text(dialog().getWindow().getDecorView(), R.id.txtImei));
    }

    @Test
    public void locateShowsTheAddressOfTheLastFix() {
        tap(0, R.id.linearLayoutLocate);

        // The reverse lookup receives the device's stored latitude.
        assertEquals("25.7617", BackendStandIn.lastForm("reverse").get("lat"));
        // The address comes from the reverse reply, latitude is shown after N and longitude after
        // W with its sign kept, and the date and time are joined by " - ".
        assertEquals(List.of(CIVIC, "Civic", "Brickell, Miami, Miami-Dade County, Florida, United States", "N 25.7617", "W -80.1918", "2024-03-05 - 02:00:00 PM"),
                texts(dialog().getWindow().getDecorView(), R.id.txtImei, R.id.txtDeviceName, R.id.txtAddress, R.id.txtLattitude, R.id.txtLongitude, R.id.txtLastUpdateTime));
        // Edit in the locate dialog opens EditFormActivity for the same IMEI.
        click(R.id.btnEdit);
        assertEquals("Device Details " + CIVIC, text(Phone.await(EditFormActivity.class).getWindow().getDecorView(), R.id.header));
    }

    @Test
    public void mapTileShowsTheDeviceOnItsOwnMap() {
        tap(0, R.id.linearLayoutMap);

        Phone.await(MapViewActivity.class);
        StandInMap map = PlayServices.map();
        // The map screen is ready once it has its single device marker, and the camera is centred
        // on that marker.
        Phone.until(() -> map.markers().size() == 1);
        LatLng civic = new LatLng(25.7617, -80.1918);
        assertEquals("Civic " + civic, map.markers().get(0).title() + " " + map.markers().get(0).position());
        assertEquals(civic, map.camera().target);
    }

    @Test
    public void recoveryIsIssuedThenItsLinkSharedAndStopped() {
        tap(0, R.id.linearLayoutRecovery);
        Dialog form = dialog();
        ((TextView) form.findViewById(R.id.agentmail)).setText("tow@agents.example");
        form.findViewById(R.id.txtOrderDate).performClick();
        LocalDate expiry = LocalDate.now().plusDays(3);
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePickerDialog counts months from zero, hence the -1.
        picker.updateDate(expiry.getYear(), expiry.getMonthValue() - 1, expiry.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        // The step lets the picked date reach the form before Submit.
        Phone.step();
        form.findViewById(R.id.btnSubmit).performClick();
        settle();

        assertEquals("Recovery issued successfully", ShadowToast.getTextOfLatestToast());
        // The new recovery is row 0 of recoveries, so the table starts empty.
        JsonObject issued = BackendStandIn.table("recoveries").get(0);
        assertEquals("tow@agents.example", issued.get("agent").getAsString());
        assertEquals(expiry.toString(), issued.get("expire_date").getAsString());
        // The recovery tile turns green once the recovery is issued.
        assertEquals(R.drawable.left_button_bg_green, res(row(0), R.id.linearLayoutRecovery));

        tap(0, R.id.linearLayoutRecovery);
        View stop = dialog().getWindow().getDecorView();
        // A second tap on the green tile opens the stop dialog, which shows the agent and expiry
        // just sent.
        assertEquals(List.of("tow@agents.example", expiry.toString()), texts(stop, R.id.agentName, R.id.expiryDate));
        // The link is read from the stored recovery so the copy and open buttons can be compared
        // with it.
        String link = issued.get("link").getAsString();
        click(R.id.btnCopy);
        assertEquals(link, app.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        stop.findViewById(R.id.btnOpen).performClick();
        // The open button must start an ACTION_VIEW intent on the link.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + link, open.getAction() + " " + open.getDataString());
        click(R.id.btnStop);

        assertEquals("Recovery stopped successfully", ShadowToast.getTextOfLatestToast());
        // Stopping sets recovery to "0" on the device and returns the tile to its plain
        // background.
        assertEquals("0", device(CIVIC).get("recovery").getAsString());
        assertEquals(R.drawable.left_button_bg, res(row(0), R.id.linearLayoutRecovery));
    }

    @Test
    public void copyBeforeTheRecoveryLinkHasComeCopiesNothing() {
        // The failure hits the request the recovery tile makes for row 2, where recovery is on, so
        // no link arrives and Copy puts nothing on the clipboard.
        BackendStandIn.failNext(500);
        tap(2, R.id.linearLayoutRecovery);
        click(R.id.btnCopy);
        assertFalse(app.getSystemService(ClipboardManager.class).hasPrimaryClip());
    }

    @Test
    public void geofencesOfADeviceAreAssignedAndDeleted() {
        tap(0, R.id.linearLayoutGeofence);
        Geofence fences = Phone.await(Geofence.class);
        settle();
        RecyclerView rows = fences.findViewById(R.id.recyclerView);
        ((Spinner) fences.findViewById(R.id.select_zone)).setSelection(1);   // Office
        ((Spinner) fences.findViewById(R.id.select_event)).setSelection(0);   // Enter
        // The step lets both spinner selections take effect before Done is pressed.
        Phone.step();
        fences.findViewById(R.id.btnDone).performClick();
        settle();

        assertTrue(Phone.texts(fences.getWindow().getDecorView()).contains("Geofence assigned successfully"));
        // fence_id 8 is the seed id of the zone picked at spinner position 1.
        assertEquals("8", BackendStandIn.lastForm("assignfence").get("fence_id"));
        // Each row reads event then zone, and the new assignment is listed last.
        assertEquals(List.of("Enter Yard", "Exit Office", "Enter Office"), fenceRows(rows));

        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        click(R.id.btn_yes);
        assertTrue(Phone.texts(fences.getWindow().getDecorView()).contains("Geofence deleted successfully"));
        assertEquals(List.of("Exit Office", "Enter Office"), fenceRows(rows));
        // BackendStandIn's fences table keeps two rows after the delete, including the one just
        // added.
        assertEquals(2, BackendStandIn.table("fences").size());
    }

    @Test
    public void aDeleteRenewsAnExpiredTokenAndDeletingTheLastFenceEmptiesTheList() {
        // With the first seed fence removed only one is left, and a copy of it is kept to add back
        // for the second screen.
        BackendStandIn.table("fences").remove(0);
        JsonObject office = BackendStandIn.table("fences").get(0).deepCopy();
        tap(0, R.id.linearLayoutGeofence);
        deleteTheLastFence(Phone.await(Geofence.class));

        BackendStandIn.table("fences").add(office);
        // The second pass opens GeofenceActivity directly with the imei extra, so both geofence
        // screens run the same delete after a token renewal.
        deleteTheLastFence(Phone.launch(new Intent(app, GeofenceActivity.class).putExtra("imei", CIVIC)));
    }

    private static void deleteTheLastFence(Activity fences) {
        settle();
        // The token is captured before expireTokens so the refetch can be recognised by a
        // different token.
        String expired = Resources.getInstance().token;
        BackendStandIn.expireTokens();
        deleteFirst(fences);   // answered code 999: a new token, then the list again
        // A get_geofence form carrying a new token shows the list was fetched again after the
        // renewal.
        Phone.until(() -> !expired.equals(BackendStandIn.lastForm("get_geofence").get("token")));
        settle();
        // The single row reads its serial number, zone and event.
        assertEquals(List.of("1", "Office", "Exit"), Phone.texts(fences.findViewById(R.id.recyclerView)));
        // Deleting the last fence leaves the list with no text at all.
        assertEquals(List.of(), deleteFirst(fences));
    }

    /** Deletes the first fence listed, and answers the texts the list shows then. */
    private static List<String> deleteFirst(Activity fences) {
        RecyclerView rows = fences.findViewById(R.id.recyclerView);
        // The result is dropped; the call is made only so that the rows are laid out.
        fenceRows(rows);   // lays the rows out
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        click(R.id.btn_yes);
        return Phone.texts(rows);
    }

    @Test
    public void fenceRowsKeepTheirAlternateShadingWhenScrolled() {
        // Eight copies that alternate between the two seed fences, with ids 20 to 27, give ten
        // rows, more than 250 pixels can show.
        for (int i = 0; i < 8; i++) {
            JsonObject fence = BackendStandIn.table("fences").get(i % 2).deepCopy();
            fence.addProperty("id", String.valueOf(20 + i));
            BackendStandIn.table("fences").add(fence);
        }
        tap(0, R.id.linearLayoutGeofence);
        RecyclerView rows = Phone.await(Geofence.class).findViewById(R.id.recyclerView);
        settle();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 250);   // about four rows, so the views scrolled off come back on rows of the other shading
        for (int step = 0; step < 20; step++) {
            // Ten steps of 60 pixels down and ten back up rebind recycled views at positions of
            // the other parity.
            rows.scrollBy(0, step < 10 ? 60 : -60);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View r = rows.getChildAt(i);
                // Rows at odd adapter positions must have a colour filter on their background and
                // rows at even positions none; the serial number serves as the failure message.
                assertEquals(text(r, R.id.serialNo), rows.getChildAdapterPosition(r) % 2 == 1, r.getBackground().getColorFilter() != null);
            }
        }
    }

    private static List<String> fenceRows(RecyclerView rows) {
        // At 5000 pixels every fence row is laid out, so each position has a holder.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View r = rows.findViewHolderForAdapterPosition(i).itemView;
            out.add(text(r, R.id.event) + " " + text(r, R.id.zoneName));
        }
        return out;
    }

    @Test
    public void informationShowsWhatTheServerHolds() {
        tap(0, R.id.linearLayoutinfo);

        View info = dialog().getWindow().getDecorView();
        // The expected values pair with the ids one by one, in the order listed.
        assertEquals(List.of(CIVIC, "Civic", "John Smith", "0", "(VS-W100 - Wired)", "80%", "John", "Smith", "john.smith@example.com", "3055550111",
                        "100 Brickell Ave, Miami, FL", "1HGCV1F34JA123456", "Honda", "Civic", "2018", "Blue", "FLA1234", "civic-front.jpg", "civic-contract.pdf", "100 Brickell Ave, Miami, FL", "25.7617", "-80.1918"),
                texts(info, R.id.txtImei, R.id.txtDeviceName, R.id.txtAddress, R.id.txtLongitude, R.id.txtNature, R.id.txtLattitude, R.id.txtLastUpdateTime, R.id.txtLastName,
                        R.id.txtEmail, R.id.txtPhone, R.id.txtAddressHome, R.id.txtvin, R.id.txtmake, R.id.txtModel, R.id.txtyear, R.id.txtcolor, R.id.txtlicensePlate,
                        R.id.txtimage, R.id.txtpdf, R.id.txthome, R.id.txtHomeLat, R.id.txtHomeLon));
        click(R.id.btnEdit);
        assertEquals("Device Details " + CIVIC, text(Phone.await(EditFormActivity.class).getWindow().getDecorView(), R.id.header));
    }

    @Test
    public void wiredCommandsKillStartAndLocate() {
        tap(0, R.id.linearLayoutCommand);
        click(R.id.btnKill);
        // Each command closes its dialog, so the tile is tapped again before the next one.
        assertEquals("Kill command sent to IMEI " + CIVIC, ShadowToast.getTextOfLatestToast());
        tap(0, R.id.linearLayoutCommand);
        click(R.id.btnStart);
        assertEquals("Start command sent to IMEI " + CIVIC, ShadowToast.getTextOfLatestToast());
        tap(0, R.id.linearLayoutCommand);
        click(R.id.btnLocate);
        assertEquals("This process may take a while", ShadowToast.getTextOfLatestToast());

        assertLocated(CIVIC, "Civic");
        // The commands table ends up with messages 2, 3 and 1, in send order, so kill is 2, start
        // is 3 and locate is 1.
        assertEquals("[2, 3, 1]", BackendStandIn.table("commands").stream().map(c -> c.get("message").getAsString()).collect(java.util.stream.Collectors.toList()).toString());
    }

    @Test
    public void locatePollingEndsOnceTheDeviceHasANewerFix() {
        tap(0, R.id.linearLayoutCommand);
        click(R.id.btnLocate);
        Dialog commands = dialog();
        for (int i = 0; i < 3; i++) {
            // Three one-second idles with settle between let the polling see a newer location; a
            // different dialog showing the IMEI then means polling ended well before its minute
            // was up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
        assertTrue(dialog() != commands);
        assertEquals(CIVIC, text(dialog().getWindow().getDecorView(), R.id.txtImei));
    }

    /** Runs out the minute of polling, then checks the location dialog for the device's fresh fix. */
    private void assertLocated(String imei, String name) {
        Dialog commands = dialog();
        // Idling 61 seconds runs the whole minute at once, and settle then answers the requests it
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertTrue(dialog() != commands);
        JsonObject d = device(imei);
        // The last update reads up_date and up_time joined by " - ".
        assertEquals(List.of(imei, name, d.get("up_date").getAsString() + " - " + d.get("up_time").getAsString()),
                texts(dialog().getWindow().getDecorView(), R.id.txtImei, R.id.txtDeviceName, R.id.txtLastUpdateTime));
    }

    @Test
    public void emergencyLocateIsStoppedThenStartedWithTheEmailedCode() {
        tap(1, R.id.linearLayoutCommand);
        // Row 1 already has emergency locate on, so its command tile opens a stop prompt giving
        // the start and interval.
        assertEquals("This Device is already on Emergency Locate since 2024-03-05 with 3hr interval", text(dialog().getWindow().getDecorView(), R.id.textView3));
        click(R.id.btnYes);
        click(R.id.btnYes);   // Deactivate
        assertEquals("Emergency locate stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.right_button_bg, res(row(1), R.id.linearLayoutCommand));

        tap(1, R.id.linearLayoutCommand);
        // Starting again asks for confirmation, then shows the stored email and a radio choice,
        // and then sends a code.
        click(R.id.btnStart);
        click(R.id.btnYes);   // sure
        assertEquals("dealer@example.com", text(dialog().getWindow().getDecorView(), R.id.Email));
        click(R.id.radio_btn1);
        click(R.id.btnYes);
        assertEquals("Verification code sent to dealer@example.com", ShadowToast.getTextOfLatestToast());
        TextView code = dialog().findViewById(R.id.code);
        code.setText("1");
        click(R.id.btnYes);
        // A wrong code shows "Invalid code" and leaves the dialog open for another try.
        assertTrue(banner("Invalid code"));
        // The real code is read from row 0 of em_codes on BackendStandIn.
        code.setText(BackendStandIn.table("em_codes").get(0).get("code").getAsString());
        click(R.id.btnYes);

        assertEquals("Emergency locate started", ShadowToast.getTextOfLatestToast());
        // Choosing radio_btn1 stores a duration of "20m".
        assertEquals("20m", device("860000000000012").get("em_locate_duration").getAsString());
        assertEquals(R.drawable.right_button_bg_green, res(row(1), R.id.linearLayoutCommand));
    }

    @Test
    public void activationUnlocksAWirelessDeviceWhoseLocateThenAnswers() {
        BackendStandIn.failNext(500);   // a server error leaves the row as it was
        row(3).findViewById(R.id.activeBtn).performClick();
        settle();
        // The activate button is still visible after the failure.
        assertEquals(View.VISIBLE, row(3).findViewById(R.id.activeBtn).getVisibility());

        row(3).findViewById(R.id.activeBtn).performClick();
        settle();

        assertTrue(banner("Device activated successfully"));
        assertEquals("1", device("860000000000014").get("activated").getAsString());
        View altima = row(3);
        // On success the button becomes INVISIBLE and the command tile becomes enabled.
        assertEquals(View.INVISIBLE, altima.findViewById(R.id.activeBtn).getVisibility());
        assertTrue(altima.findViewById(R.id.linearLayoutCommand).isEnabled());

        tap(3, R.id.linearLayoutCommand);   // type 4: Locate beside Start
        click(R.id.btnLocate);
        assertLocated("860000000000014", "Altima");
    }

    @Test
    public void editFormLoadsVerifiesTheVinAndStoresTheChanges() {
        tap(0, R.id.linearLayoutinfo);
        click(R.id.btnEdit);
        EditFormActivity form = Phone.await(EditFormActivity.class);
        settle();
        View v = form.getWindow().getDecorView();
        assertEquals(List.of("John", "Smith", "john.smith@example.com", "1HGCV1F34JA123456", "Civic", "Honda", "Fleet car", "Sunshine Auto Finance"),
                texts(v, R.id.firstNameEt, R.id.LastNameEt, R.id.emailEt, R.id.vinEt, R.id.dNameEt, R.id.makeEt, R.id.noteEt, R.id.fCompanyEt));
        // The country and state spinners are preset from the device's stored values.
        assertEquals("United States", ((Spinner) v.findViewById(R.id.select_country)).getSelectedItem());
        assertEquals("Florida", ((Spinner) v.findViewById(R.id.select_state)).getSelectedItem());

        ((TextView) v.findViewById(R.id.vinEt)).setText("UNKNOWN0VIN");
        v.findViewById(R.id.btnVerify).performClick();
        settle();
        // An unknown VIN shows "Invalid Vin" and leaves make unchanged.
        assertEquals("Invalid Vin", ShadowToast.getTextOfLatestToast());
        assertEquals("Honda", text(v, R.id.makeEt));
        ((TextView) v.findViewById(R.id.vinEt)).setText("4T1B11HK5KU123456");
        v.findViewById(R.id.btnVerify).performClick();
        settle();
        assertEquals("Vin Verified", ShadowToast.getTextOfLatestToast());
        // A known VIN fills make, model and year from the lookup.
        assertEquals(List.of("Toyota", "Camry", "2019"), texts(v, R.id.makeEt, R.id.modelEt, R.id.yearEt));

        ((TextView) v.findViewById(R.id.emailEt)).setText("john.smith@");
        v.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Enter valid email", ShadowToast.getTextOfLatestToast());
        // An invalid email stops the submit on the phone, so no update_device form is sent.
        assertNull(BackendStandIn.lastForm("update_device"));
        ((TextView) v.findViewById(R.id.emailEt)).setText("j.smith@example.com");
        ((TextView) v.findViewById(R.id.dNameEt)).setText("Family car");
        v.findViewById(R.id.btnSubmit).performClick();
        settle();

        assertEquals("Device Updated Successfully", ShadowToast.getTextOfLatestToast());
        // The state is sent as its short code, FL, not as the name shown in the spinner.
        assertEquals("FL", BackendStandIn.lastForm("update_device").get("state"));
        // A successful update returns to MyDevicesActivity, and the info dialog then shows the new
        // values.
        Phone.await(MyDevicesActivity.class);
        tap(0, R.id.linearLayoutinfo);
        assertEquals(List.of("Family car", "j.smith@example.com", "4T1B11HK5KU123456", "Toyota", "Camry", "2019"),
                texts(dialog().getWindow().getDecorView(), R.id.txtDeviceName, R.id.txtEmail, R.id.txtvin, R.id.txtmake, R.id.txtModel, R.id.txtyear));
    }

    @Test
    public void editFormOfADeviceTheServerNoLongerHoldsSaysSo() {
        tap(0, R.id.linearLayoutLocate);
        // The device is removed after the locate dialog is open, so Edit asks for a device the
        // server no longer holds.
        BackendStandIn.table("devices").remove(device(CIVIC));
        click(R.id.btnEdit);
        EditFormActivity form = Phone.await(EditFormActivity.class);
        settle();
        assertEquals("Device not found", ShadowToast.getTextOfLatestToast());
        // The progress bar is gone after the "Device not found" toast.
        assertEquals(View.GONE, form.findViewById(R.id.layout_progress_bar).getVisibility());
    }

    @Test
    public void editFormSendsTheNewCountrysStateAndRetriesAfterATokenRefresh() {
        tap(0, R.id.linearLayoutLocate);
        click(R.id.btnEdit);
        EditFormActivity form = Phone.await(EditFormActivity.class);
        settle();
        ((Spinner) form.findViewById(R.id.select_country)).setSelection(1);   // Canada
        // The step lets the country change reach the state spinner before Submit.
        Phone.step();
        ((TextView) form.findViewById(R.id.makeEt)).setText("Acura");
        // Tokens expire just before Submit, so the update is refused once and then resent with a
        // new token.
        BackendStandIn.expireTokens();
        form.findViewById(R.id.btnSubmit).performClick();
        Phone.await(MyDevicesActivity.class);
        settle();

        // No state is picked, so ON is whatever the state spinner holds after the country change,
        // and it is sent with the country code CA.
        assertEquals("CA ON", BackendStandIn.lastForm("update_device").get("country") + " " + BackendStandIn.lastForm("update_device").get("state"));
        // The new make reaches vehicle_info on BackendStandIn after the retry.
        assertEquals("Acura", device(CIVIC).getAsJsonObject("vehicle_info").get("make").getAsString());
    }
}
