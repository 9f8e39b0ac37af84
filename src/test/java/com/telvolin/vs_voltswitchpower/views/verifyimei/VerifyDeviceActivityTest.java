package com.telvolin.vs_voltswitchpower.views.verifyimei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.Spinner;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.authentication.LoginActivity;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Phone;

/** Tracker owners: Login → "tracker" → IMEI check → sign in or create an account. */
@RunWith(RobolectricTestRunner.class)
public class VerifyDeviceActivityTest {

    private static final String IMEI = "860000000000016";

    private static void type(int id, String text) {
        ((EditText) Phone.current().findViewById(id)).setText(text);
    }

    private static void verify(String imei) {
        verify(imei, 0);
    }

    private static void verify(String imei, int serverError) {
        Phone.start();
        Phone.await(LoginActivity.class).findViewById(R.id.btnTracker).performClick();
        VerifyDeviceActivity verify = Phone.await(VerifyDeviceActivity.class);
        Phone.until(() -> verify.findViewById(R.id.btnVerify).isEnabled());
        type(R.id.imeiEt, imei);
        BackendStandIn.failNext(serverError);
        verify.findViewById(R.id.btnVerify).performClick();
    }

    private static VerifyCreateAccountActivity createAccountForm() {
        verify(IMEI);
        Phone.await(VerifySuccessActivity.class).findViewById(R.id.btnNewAccount).performClick();
        VerifyCreateAccountActivity form = Phone.await(VerifyCreateAccountActivity.class);
        type(R.id.firstNameEt, "Ivy");
        type(R.id.lastNameEt, "Moss");
        type(R.id.emailEt, "ivy@example.com");
        type(R.id.PhoneEt, "5125550100");
        Phone.step();
        return form;
    }

    @Test
    public void aVerifiedOwnerSignsInAndReachesTheDashboard() {
        verify(IMEI);
        Phone.await(VerifySuccessActivity.class).findViewById(R.id.btnLogin).performClick();
        VerifyLoginActivity login = Phone.await(VerifyLoginActivity.class);
        type(R.id.emailEt, "owner@example.com");
        type(R.id.passwordEt, "owner123");
        login.findViewById(R.id.btnLogin).performClick();

        DashboardActivity dashboard = Phone.await(DashboardActivity.class);
        assertEquals("104", BackendStandIn.table("devices").get(5).get("account").getAsString());
        assertEquals("104", SharedPreferenceHelper.getSharedPreferenceString(dashboard, "user_id", null));
        assertEquals("Omar", Resources.getInstance().currentUser.getFirstName());
    }

    @Test
    public void aVerifiedOwnerCreatesAnAccountWithAPlaceFromTheList() {
        VerifyCreateAccountActivity form = createAccountForm();
        ((Spinner) form.findViewById(R.id.selectState)).setSelection(1);
        Phone.step();
        ((Spinner) form.findViewById(R.id.selectCity)).setSelection(2);
        Phone.step();
        form.findViewById(R.id.btnLogin).performClick();

        Phone.await(VerifySuccessActivity.class);
        assertEquals("United States Texas Austin", String.join(" ", BackendStandIn.lastForm("ac_signup").get("country"),
                BackendStandIn.lastForm("ac_signup").get("state"), BackendStandIn.lastForm("ac_signup").get("city")));
        assertEquals("ivy@example.com", BackendStandIn.table("users").get(4).get("email").getAsString());
    }

    @Test
    public void anUnknownImeiShowsTheServersMessage() {
        verify("860000000000099");

        Phone.until(() -> Screen.shows("IMEI not found"));
        assertEquals(VerifyDeviceActivity.class, Phone.current().getClass());
    }

    @Test
    public void aCountryWithoutStatesKeepsNoStateOrCityOfTheLastOne() {
        VerifyCreateAccountActivity form = createAccountForm();
        ((Spinner) form.findViewById(R.id.selectCountry)).setSelection(3);
        Phone.step();
        form.findViewById(R.id.btnLogin).performClick();

        Phone.until(() -> Screen.shows("Please Select State"));
        assertNull(BackendStandIn.lastForm("ac_signup"));
    }

    @Test
    public void aServerErrorOnTheCheckIsShown() {
        verify(IMEI, 500);

        Phone.until(() -> Screen.shows("Error from Server with status code: 500 !"));
        assertEquals(VerifyDeviceActivity.class, Phone.current().getClass());
    }
}
