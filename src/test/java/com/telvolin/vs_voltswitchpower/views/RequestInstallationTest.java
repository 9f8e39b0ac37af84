package com.telvolin.vs_voltswitchpower.views;

import static org.junit.Assert.assertEquals;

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

    @Test
    public void theRequestCarriesThePhonesFixAndTheTypedAddress() {
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");
        Phone.start();
        DashboardActivity dashboard = Phone.await(DashboardActivity.class);
        RequestInstallationFragment modes = (RequestInstallationFragment) Phone.launch(new Intent(dashboard, RequestInstallationFragment.class));
        Phone.until(() -> modes.location != null);

        modes.layout1.performClick();
        RequestInstallationManuallyActivity form = Phone.await(RequestInstallationManuallyActivity.class);
        form.txtAddress.setText("100 Biscayne Blvd");
        form.txtCity.setText("Miami");
        form.txtZipCode.setText("33132");
        form.txtState.setText("FL");
        form.txtCountry.setText("US");
        form.btnSubmit.performClick();

        Phone.until(() -> "Request Installation Sent Successfully !".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> sent = BackendStandIn.lastForm("request_installation");
        assertEquals("25.7617", sent.get("latitude"));
        assertEquals("-80.1918", sent.get("longitude"));
        assertEquals("100 Biscayne Blvd", sent.get("address"));
        assertEquals(modes, Phone.current());
    }
}
