/*
 * Starts the app and waits for the login screen, which means a token has arrived. It then opens
 * SelectionActivity and SignupActivity directly by Intent through Phone.launch. The selection test
 * expects the login button to become visible and to lead to LoginActivity. With matching
 * passwords, signup adds a user row on BackendStandIn and opens the dashboard; a mismatched
 * confirmation shows an error and sends no user_signup form.
 */
package com.telvolin.vs_voltswitchpower.views.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.telvolin.vs_voltswitchpower.R;
import com.telvolin.vs_voltswitchpower.Screen;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.BackendStandIn;
import standin.Phone;

/** The screens nothing in the app opens, started by intent as the host would once the app runs. */
@RunWith(RobolectricTestRunner.class)
public class SelectionAndSignupTest {

    @Before
    public void setUp() {
        Phone.start();
        Phone.await(LoginActivity.class);
    }

    @Test
    public void selectionShowsLoginOnceATokenCameAndOpensLogin() {
        SelectionActivity selection = (SelectionActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), SelectionActivity.class));
        View login = selection.findViewById(R.id.btnLogin);

        // The click waits until the button is VISIBLE, which the test name ties to a token having
        // arrived.
        Phone.until(() -> login.getVisibility() == View.VISIBLE);
        login.performClick();

        Phone.await(LoginActivity.class);
    }

    private SignupActivity fillSignup(String password, String confirmation) {
        SignupActivity signup = (SignupActivity) Phone.launch(new Intent(RuntimeEnvironment.getApplication(), SignupActivity.class));
        // ids and values are paired by index, filling first name, last name, email, phone,
        // password and confirmation in that order, so the two arrays must stay the same length.
        int[] ids = {R.id.txtFirstName, R.id.txtLastName, R.id.txtEmail, R.id.txtPhone, R.id.txtPassword, R.id.txtConfirmPassword};
        String[] values = {"Nina", "Park", "nina@example.com", "3055550199", password, confirmation};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) signup.findViewById(ids[i])).setText(values[i]);
        }
        signup.findViewById(R.id.btnSignup).performClick();
        return signup;
    }

    @Test
    public void signupCreatesTheAccountAndOpensTheDashboard() {
        fillSignup("nina1234", "nina1234");

        Phone.await(DashboardActivity.class);
        // get(4) reads the fifth row of users, so the table must hold exactly four rows before the
        // signup for that row to be the new account.
        assertEquals("Nina", BackendStandIn.table("users").get(4).get("first_name").getAsString());
        assertEquals("nina@example.com", BackendStandIn.table("users").get(4).get("email").getAsString());
    }

    @Test
    public void signupRefusesAConfirmationThatDiffersFromThePassword() {
        fillSignup("nina1234", "nina4321");

        Phone.until(() -> Screen.shows("Password And Confirm Password Must Be Same."));
        // A null user_signup form shows the mismatch was caught on the phone before any request
        // went out.
        assertNull(BackendStandIn.lastForm("user_signup"));
    }
}
