/*
 * Opens RequestInstallationFragment, which is launched as an activity, from a signed-in dashboard.
 * The first test waits for the phone's location fix, opens the manual address form and submits it.
 * It checks that the request_installation form carries the fix's coordinates with the typed
 * address. The second test starts with location permission denied and checks that the screen asks
 * for fine location and holds no fix. It then grants the permission and resumes the screen so the
 * fix arrives.
 */
package com.telvolin.vs_voltswitchpower.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.BackendStandIn;
import standin.Phone;

/** Request installation: nothing in the app opens it, so the host starts it by intent. */
@RunWith(RobolectricTestRunner.class)
public class RequestInstallationTest {

    /**
     * A user id and a group id are enough for the launcher to route to the dashboard.
     */
    private static DashboardActivity dashboard() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");
        Phone.start();
        return Phone.await(DashboardActivity.class);
    }

    @Test
    public void theRequestCarriesThePhonesFixAndTheTypedAddress() {
        DashboardActivity dashboard = dashboard();
        RequestInstallationFragment modes = (RequestInstallationFragment) Phone.launch(new Intent(dashboard, RequestInstallationFragment.class));
        // The fix arrives asynchronously in the public location field.
        Phone.until(() -> modes.location != null);

        modes.layoutManualAddress.performClick();
        RequestInstallationManuallyActivity form = Phone.await(RequestInstallationManuallyActivity.class);
        form.txtAddress.setText("100 Biscayne Blvd");
        form.txtCity.setText("Miami");
        form.txtZipCode.setText("33132");
        form.txtState.setText("FL");
        form.txtCountry.setText("US");
        form.btnSubmit.performClick();

        Phone.until(() -> "Request Installation Sent Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = BackendStandIn.lastForm("request_installation");
        // The coordinates come from the phone's fix, not from the typed fields.
        assertEquals("25.7617", sent.get("latitude"));
        assertEquals("-80.1918", sent.get("longitude"));
        assertEquals("100 Biscayne Blvd", sent.get("address"));
        // After sending, the form closes and the modes screen is current again.
        assertEquals(modes, Phone.current());
    }

    @Test
    public void withoutLocationPermissionTheScreenAsksAndTakesTheFixOnceGranted() {
        DashboardActivity dashboard = dashboard();
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(location);
        RequestInstallationFragment modes = (RequestInstallationFragment) Phone.launch(new Intent(dashboard, RequestInstallationFragment.class));
        // Fine location is the first permission asked for.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(modes).getLastRequestedPermission().requestedPermissions[0]);
        assertNull(modes.location);

        // The user allows it in the system prompt, which closes and resumes the screen.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(location);
        // Starting and finishing a plain activity on top pauses and resumes the modes screen, as
        // the closing system prompt would; the fix is expected after this resume.
        Phone.launch(new Intent(modes, Activity.class)).finish();
        Phone.until(() -> modes.location != null);
    }
}
