/*
 * Signs in through the login screen's email field, password field and button while BackendStandIn
 * answers, and checks three outcomes. Good credentials store the session in shared preferences and
 * in Resources and then open the dashboard. A wrong password keeps the login screen and shows the
 * server's message. An expired token is replaced before the login is sent again. setUp launches
 * the app and waits for LoginActivity, so each test begins on a fresh login screen.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.EditText;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.utilities.Resources;
import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void setUp() {
        Phone.start();
        login = Phone.await(LoginActivity.class);
    }

    /**
     * Both fields are filled before the button is clicked, so the submitted form carries these
     * values.
     */
    private void signIn(String email, String password) {
        ((EditText) login.findViewById(R.id.txtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.txtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void goodCredentialsOpenTheDashboardWithTheSessionStored() {
        signIn("dealer@example.com", "secret123");

        Phone.await(DashboardActivity.class);
        // The session values are read back from shared preferences, so this checks what was stored
        // and not what is on screen.
        assertEquals("101", SharedPreferenceHelper.getSharedPreferenceString(login, "user_id", null));
        assertEquals("dealer@example.com", SharedPreferenceHelper.getSharedPreferenceString(login, "user_email", null));
        assertEquals("America/New_York", SharedPreferenceHelper.getSharedPreferenceString(login, "time_zone", null));
        // The same user id must also be loaded into Resources.currentUser, which the rest of the
        // app reads.
        assertEquals("101", Resources.getInstance().currentUser.getUserId());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        signIn("dealer@example.com", "wrong");

        // The message is found anywhere among the window's texts, and login must still be the
        // current activity afterwards.
        Phone.until(() -> Phone.texts(login.getWindow().getDecorView()).contains("Invalid email or password"));
        assertEquals(login, Phone.current());
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheLoginResent() {
        // The old token is captured before expireTokens, so the last user_login form can be
        // checked for a different token, which shows the login was resent after renewal.
        String expired = Resources.getInstance().token;
        BackendStandIn.expireTokens();

        signIn("dealer@example.com", "secret123");

        Phone.await(DashboardActivity.class);
        assertNotEquals(expired, BackendStandIn.lastForm("user_login").get("token"));
    }
}
