/*
 * Three tests start the app with Phone.start and check which screen the launch lands on. With no
 * user id stored it lands on login, with a user id and group id in shared preferences it lands on
 * the dashboard, and when the next backend reply is a 500 error it stays on the splash screen with
 * an error shown. Each test sets its preconditions before Phone.start, because the launch reads
 * them.
 */
package com.telvolin.vs_voltswitchpower.views;

import static org.junit.Assert.assertEquals;

import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.authentication.LoginActivity;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.Phone;

/** The launcher routes on the stored session. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void withNoUserStoredTheAppOpensLogin() {
        Phone.start();

        LoginActivity login = Phone.await(LoginActivity.class);

        // The token kept in Resources after launch must match the one written to shared
        // preferences under user_token.
        assertEquals(Resources.getInstance().token, SharedPreferenceHelper.getSharedPreferenceString(login, "user_token", null));
    }

    @Test
    public void withAUserStoredTheAppOpensTheDashboard() {
        // Both values are written before Phone.start, so the launch already finds a stored user.
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_id", "101");
        SharedPreferenceHelper.setSharedPreferenceString(RuntimeEnvironment.getApplication(), "user_group_id", "2");

        Phone.start();

        Phone.await(DashboardActivity.class);
        assertEquals("101", Resources.getInstance().currentUser.getUserId());
        assertEquals("2", Resources.getInstance().currentUser.getUserGroup());
    }

    @Test
    public void aRefusedTokenShowsTheErrorAndSplashStays() {
        // The failure is armed before launch so that it hits the app's first request, and the
        // splash screen is then expected to remain the current activity.
        BackendStandIn.failNext(500);

        Phone.start();

        Phone.until(() -> Screen.shows("Some Error Occurred Please Try Again Later."));
        assertEquals(SplashActivity.class, Phone.current().getClass());
    }
}
