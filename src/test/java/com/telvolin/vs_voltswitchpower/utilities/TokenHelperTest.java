/*
 * Runs TokenHelper.getTokenFromServer against BackendStandIn and captures the listener's outcome.
 * It then checks where a granted token is stored and which message a refusal passes on.
 * requestToken blocks until either listener method has run.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelper;
import com.telvolin.vs_voltswitchpower.utilities.Token.TokenHelperListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendStandIn;
import standin.Phone;

@RunWith(RobolectricTestRunner.class)
public class TokenHelperTest {

    /**
     * Slot 0 holds the token from onSuccessToken, slot 1 the message from onFailureToken; an array
     * lets the anonymous listener write to them.
     */
    private final String[] result = new String[2];
    private Activity activity;

    @Before
    public void setUp() {
        BackendStandIn.start();
        // A created, started and resumed activity, passed both to the constructor and to the
        // request.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void requestToken() {
        new TokenHelper(new TokenHelperListener() {
            @Override
            public void onSuccessToken(String token) {
                result[0] = token;
            }

            @Override
            public void onFailureToken(String message) {
                result[1] = message;
            }
        }, activity).getTokenFromServer(activity);
        // Whichever outcome arrives ends the wait; the other slot stays null.
        Phone.until(() -> result[0] != null || result[1] != null);
    }

    @Test
    public void grantedTokenIsKeptInMemoryAndPreferences() {
        requestToken();

        assertEquals(result[0], Resources.getInstance().token);
        assertEquals(result[0], SharedPreferenceHelper.getSharedPreferenceString(activity, "user_token", null));
    }

    @Test
    public void refusedCredentialsGiveTheServersMessage() {
        // Emptying the api_users table leaves no account for the login to match, so the server
        // refuses it.
        BackendStandIn.table("api_users").clear();

        requestToken();

        assertNull(result[0]);
        assertEquals("Invalid API credentials", result[1]);
    }
}
