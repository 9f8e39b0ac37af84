/*
 * Signs in through Screen.signedIn, taps each dashboard row and several drawer items, and checks
 * that each one opens its screen. The opens helper records the current activity before the tap and
 * then waits for a different activity of the expected class. Row six and the drawer's logout item
 * both raise a confirmation dialog. confirmLogout accepts that dialog and checks that the login
 * screen opens with the stored user id removed.
 */
package com.telvolin.vs_voltswitchpower.views.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.OrderDeviceActivity;
import com.telvolin.vs_voltswitchpower.views.Reports.ReportsActivity;
import com.telvolin.vs_voltswitchpower.views.authentication.LoginActivity;
import com.telvolin.vs_voltswitchpower.views.create_geofence.GeofenceListActivity;
import com.telvolin.vs_voltswitchpower.views.device_count.DeviceCountActivity;
import com.telvolin.vs_voltswitchpower.views.issue_devices.IssueDevicesActivity;
import com.telvolin.vs_voltswitchpower.views.my_devices.MyDevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Phone;

/** The dashboard's rows and the navigation drawer open their screens; both log out. */
@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    private static void opens(Class<?> screen, View tapped) {
        Activity from = Phone.current();
        tapped.performClick();
        // The != from check keeps a target of the same class as the current screen from passing
        // before the new screen appears.
        Phone.until(() -> screen.isInstance(Phone.current()) && Phone.current() != from);
    }

    /** Opens the drawer and taps an item, as a user does. */
    private static View drawerItem(int item) {
        // The drawer is looked up on whatever screen is current, so each screen the drawer tests
        // pass through must have R.id.drawer_layout.
        DrawerLayout drawer = Phone.current().findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        // The step lets the drawer's opening be processed before an item is returned for a click.
        Phone.step();
        return drawer.findViewById(item);
    }

    private static void confirmLogout() {
        // The step lets the dialog raised by the click show before it is fetched.
        Phone.step();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to logout?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = Phone.await(LoginActivity.class);
        // A null user_id shows that logging out removed the stored session.
        assertNull(SharedPreferenceHelper.getSharedPreferenceString(login, "user_id", null));
    }

    @Test
    public void eachRowOpensItsScreenAndRowSixLogsOut() {
        DashboardActivity dashboard = Screen.signedIn();
        // rows and screens are paired by index. linearLayout6 is left out because it logs out
        // instead of opening a screen.
        int[] rows = {R.id.linearLayout1, R.id.linearLayout2, R.id.linearLayout3, R.id.linearLayout4, R.id.linearLayout5, R.id.linearLayout7};
        Class<?>[] screens = {MyDevicesActivity.class, DeviceCountActivity.class, IssueDevicesActivity.class,
                OrderDeviceActivity.class, ReportsActivity.class, GeofenceListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            opens(screens[i], dashboard.findViewById(rows[i]));
            // The opened screen is finished and the test waits until the same dashboard instance
            // is current again before the next row.
            Phone.current().finish();
            Phone.until(() -> Phone.current() == dashboard);
        }

        dashboard.findViewById(R.id.linearLayout6).performClick();

        confirmLogout();
    }

    @Test
    public void theDrawerOpensMyDevicesDeviceCountReportsAndLogsOut() {
        // The drawer is first used from DeviceCountActivity, and each later item is opened from
        // the screen the previous item opened.
        opens(DeviceCountActivity.class, Screen.signedIn().findViewById(R.id.linearLayout2));

        opens(MyDevicesActivity.class, drawerItem(R.id.nav_my_devices));
        opens(DeviceCountActivity.class, drawerItem(R.id.nav_devices_count));
        opens(ReportsActivity.class, drawerItem(R.id.nav_search_device));
        drawerItem(R.id.nav_logout).performClick();

        confirmLogout();
    }
}
