/*
 * Covers the Transfer Devices screen opened from dashboard row three. The user picks a dealer from
 * a searchable dialog, checks devices in a searchable list, and submits them as issue_devices,
 * which moves the stock rows to that dealer on BackendStandIn. open clears the global client list
 * in Resources and waits until submit is enabled and two clients have loaded. leaveAndReturn
 * covers the screen with another one and finishes it, which reloads the lists. The tests cover the
 * warnings before both picks, a reload with no stock, a search kept across a reload, and a tap on
 * a dealer row that has not been laid out again.
 */
package com.telvolin.vs_voltswitchpower.views.issue_devices;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.views.device_count.DeviceCountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendStandIn;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class IssueDevicesActivityTest {

    /** Opens Transfer Devices from the dashboard once both lists have loaded. */
    private static IssueDevicesActivity open() {
        // Clearing first makes the size check wait for this fetch instead of passing on clients
        // left in the shared Resources instance by an earlier test.
        Resources.getInstance().issueClientsListGlobal.clear();
        Screen.signedIn().findViewById(R.id.linearLayout3).performClick();
        IssueDevicesActivity issue = Phone.await(IssueDevicesActivity.class);
        Phone.until(() -> issue.findViewById(R.id.buttonSubmit).isEnabled() && Resources.getInstance().issueClientsListGlobal.size() == 2);
        return issue;
    }

    /** Leaves the screen for another and comes back to it, which reloads its lists. */
    private static void leaveAndReturn(IssueDevicesActivity issue) {
        // Launching DeviceCountActivity on top and finishing it pauses and resumes the screen; the
        // step lets the resume run before waiting for submit to be enabled again.
        Phone.launch(new Intent(issue, DeviceCountActivity.class)).finish();
        Phone.step();
        Phone.until(() -> issue.findViewById(R.id.buttonSubmit).isEnabled());
    }

    /** Searches, then lists the rows the list shows. */
    private static List<String> search(SearchView search, RecyclerView list, String text) {
        search.setQuery(text, false);
        return rows(list);
    }

    private static List<String> rows(RecyclerView list) {
        // The step lets a filter or reload reach the adapter. Only the child views present are
        // read, so the result is what is on screen, with each row given by its first text.
        Phone.step();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(Phone.texts(list.getChildAt(i)).get(0));
        }
        return rows;
    }

    @Test
    public void submitWarnsUntilADealerAndADeviceArePickedThenIssuesThem() {
        IssueDevicesActivity issue = open();
        SearchView search = issue.findViewById(R.id.searchView);
        RecyclerView devices = issue.findViewById(R.id.recyclerView);

        issue.findViewById(R.id.buttonSubmit).performClick();
        Phone.until(() -> Screen.shows("Please Select Dealer !"));

        issue.findViewById(R.id.buttonSearchClient).performClick();
        Dialog dealers = ShadowDialog.getLatestDialog();
        RecyclerView dealerList = dealers.findViewById(R.id.recyclerView);
        // An empty query shows both dealers, and a lowercase query narrows the list to one row, so
        // the match ignores case.
        assertEquals(2, search(dealers.findViewById(R.id.searchView), dealerList, "").size());
        assertEquals("[Carla (client@example.com)]", search(dealers.findViewById(R.id.searchView), dealerList, "carla").toString());
        // Tapping the only filtered row picks that dealer, and submit then warns about the IMEI
        // instead.
        dealerList.getChildAt(0).performClick();
        issue.findViewById(R.id.buttonSubmit).performClick();
        Phone.until(() -> Screen.shows("Please Select IMEI !"));

        assertEquals(3, search(search, devices, "").size());
        // Searching part of an IMEI narrows the three devices to one.
        assertEquals("[IMEI -> 860000000000115]", search(search, devices, "115").toString());
        devices.getChildAt(0).findViewById(R.id.checkBox).performClick();
        // Clearing the search shows all three rows again, and checking the first row as well
        // selects two devices in all.
        search(search, devices, "");
        devices.getChildAt(0).findViewById(R.id.checkBox).performClick();
        issue.findViewById(R.id.buttonSubmit).performClick();

        Phone.until(issue::isFinishing);
        // The selected devices are sent as their stock ids, 12 and 15.
        assertEquals("[12, 15]", BackendStandIn.lastForm("issue_devices").get("issue_device_list"));
        // stock 12 and 15 now belong to dealer 103; 18 stays with 101, 21 with 102
        assertEquals("[103, 103, 101, 102]", BackendStandIn.table("stock").stream().map(r -> r.get("dealer_id").getAsString()).collect(Collectors.toList()).toString());
    }

    @Test
    public void aReloadWithoutStockClearsTheRows() {
        IssueDevicesActivity issue = open();
        // With every stock row moved to dealer 102, the reload finds nothing for dealer 101.
        BackendStandIn.table("stock").forEach(r -> r.addProperty("dealer_id", "102"));   // issued meanwhile from elsewhere
        leaveAndReturn(issue);

        // No rows are left after the reload, and submit still warns about the dealer first.
        assertEquals(0, rows(issue.findViewById(R.id.recyclerView)).size());
        issue.findViewById(R.id.buttonSubmit).performClick();
        Phone.until(() -> Screen.shows("Please Select Dealer !"));
    }

    @Test
    public void aSearchStillInTheBoxFiltersTheReloadedRows() {
        IssueDevicesActivity issue = open();
        SearchView search = issue.findViewById(R.id.searchView);
        RecyclerView devices = issue.findViewById(R.id.recyclerView);
        search(search, devices, "115");
        leaveAndReturn(issue);

        // The reloaded rows are filtered by the query still in the search box.
        assertEquals("[IMEI -> 860000000000115]", rows(devices).toString());
        devices.getChildAt(0).findViewById(R.id.checkBox).performClick();
        search(search, devices, "");
        List<Boolean> checked = new ArrayList<>();
        for (int i = 0; i < devices.getChildCount(); i++) checked.add(((CheckBox) devices.getChildAt(i).findViewById(R.id.checkBox)).isChecked());
        // After clearing the search, the searched device's check is on the second of three rows,
        // so the check follows the device and not the position it was tapped at.
        assertEquals("[false, true, false]", checked.toString());
    }

    @Test
    public void aDealerTappedBeforeTheSearchedListIsLaidOutIsNotPicked() {
        IssueDevicesActivity issue = open();
        issue.findViewById(R.id.buttonSearchClient).performClick();
        Dialog dealers = ShadowDialog.getLatestDialog();
        RecyclerView dealerList = dealers.findViewById(R.id.recyclerView);
        // The step lets the dialog's list bind before the query is typed, and the click straight
        // after the query lands on a row that is still bound to the unfiltered list.
        Phone.step();
        ((SearchView) dealers.findViewById(R.id.searchView)).setQuery("carla", false);
        dealerList.getChildAt(0).performClick();   // the rows are not yet laid out again

        // After a step the list shows the single match.
        assertEquals("[Carla (client@example.com)]", rows(dealerList).toString());
        dealerList.getChildAt(0).performClick();
        // Only the second tap, on the row as laid out again, shows the dealer's label on the
        // button.
        assertEquals("Carla (client@example.com)", ((Button) issue.findViewById(R.id.buttonSearchClient)).getText().toString());
    }
}
