/*
 * Each test signs in through Screen and drives the order or transfer form as a user would. It then
 * checks both the record that reached BackendStandIn and the row shown by the matching history
 * screen. fill types into fields and taps Submit. rows reads the visible list rows. order goes
 * from the dashboard to the order form and waits until the form has closed itself back to the
 * dashboard.
 */
package com.telvolin.vs_voltswitchpower.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import standin.BackendStandIn;
import standin.Phone;

/** Orders and transfer requests: sent, kept on the phone, listed by the history screens. */
@RunWith(RobolectricTestRunner.class)
public class OrderAndTransferTest {

    /**
     * Opens a screen directly by explicit intent, without going through the dashboard.
     */
    private static Activity open(Class<? extends Activity> screen) {
        return Phone.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * ids and values pair by index, so values needs at least as many entries as ids. The submit
     * tap comes only after every field is set.
     */
    private static void fill(int[] ids, String... values) {
        for (int i = 0; i < ids.length; i++) {
            ((EditText) Phone.current().findViewById(ids[i])).setText(values[i]);
        }
        Phone.current().findViewById(R.id.btnSubmit).performClick();
    }

    /**
     * Only the list's laid-out children are read, and the header row is one of them.
     */
    private static List<String> rows(Activity history) {
        RecyclerView list = history.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Joins a row's second and third texts with a space; the header row, for example,
            // reads "Required Date Quantity".
            rows.add(String.join(" ", Phone.texts(list.getChildAt(i)).subList(1, 3)));
        }
        return rows;
    }

    private static void order(DashboardActivity dashboard, int device, String quantity) {
        // linearLayout4 on the dashboard opens the order form.
        dashboard.findViewById(R.id.linearLayout4).performClick();
        ((Spinner) Phone.await(OrderDeviceActivity.class).findViewById(R.id.spinnerSelectedDevice)).setSelection(device);
        fill(new int[]{R.id.txtQuantity, R.id.txtOrderNotes}, quantity, "For the spring fleet");
        // The dashboard becoming current again shows the order form finished after sending.
        Phone.until(() -> Phone.current() == dashboard);
    }

    @Test
    public void ordersAreSentKeptListedNewestFirstAndDeleted() {
        DashboardActivity dashboard = Screen.signedIn();
        order(dashboard, 0, "2");
        order(dashboard, 1, "5");
        assertEquals("Order Request Saved Successfully !", ShadowToast.getTextOfLatestToast());
        // Both orders reached the backend in the order they were sent.
        assertEquals("[2, 5]", BackendStandIn.table("orders").stream().map(o -> o.get("quantity").getAsString()).collect(Collectors.toList()).toString());

        OrderHistoryActivity history = (OrderHistoryActivity) open(OrderHistoryActivity.class);
        // One step lets the history list load and lay out its rows.
        Phone.step();
        // The newer order, quantity 5, is listed above the older one, under the header.
        assertEquals("[Required Date Quantity, Wireless GPS Tracker 5, Wired GPS Tracker 2]", rows(history).toString());

        // Each pass taps child 1, the first data row under the header, and confirms the dialog.
        // After the second delete the list is empty, header included.
        for (String left : new String[]{"[Required Date Quantity, Wired GPS Tracker 2]", "[]"}) {
            ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.order_history).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Phone.step();
            assertEquals(left, rows(history).toString());
        }
        // With no orders left the screen shows a toast and closes, returning to the dashboard.
        assertEquals("No order available", ShadowToast.getTextOfLatestToast());
        Phone.until(() -> Phone.current() == dashboard);
    }

    @Test
    public void aTransferRequestIsSentKeptAndListed() {
        DashboardActivity dashboard = Screen.signedIn();
        open(RequestTransferActivity.class);
        fill(new int[]{R.id.txtTransferTo, R.id.txtDeviceNumber, R.id.txtRemarks}, "subdealer@example.com", "860000000000014", "Moves to Orlando");
        Phone.until(() -> Phone.current() == dashboard);

        // The remarks do not appear in the history row, so they are checked in the backend record.
        assertEquals("Moves to Orlando", BackendStandIn.table("transfers").get(0).get("remarks").getAsString());
        // The history row shows the recipient and the device number under its header.
        assertEquals("[Transfer To Device Number, subdealer@example.com 860000000000014]", rows(open(TransferHistoryActivity.class)).toString());
    }
}
