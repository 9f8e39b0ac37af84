package com.telvolin.vs_voltswitchpower;

import android.content.Context;

import com.telvolin.vs_voltswitchpower.utilities.SharedPreferenceHelper;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import org.robolectric.RuntimeEnvironment;

import standin.Phone;

/** What the tests do as the user: start signed in, read the current screen. */
public final class Screen {

    private Screen() {
    }

    /** Starts the app with the dealer's session stored; the launcher routes to the dashboard. */
    public static DashboardActivity signedIn() {
        Context app = RuntimeEnvironment.getApplication();
        String[] prefs = {"user_id", "101", "user_group_id", "2", "user_first_name", "Dana",
                "user_email", "dealer@example.com", "time_zone", "America/New_York"};
        for (int i = 0; i < prefs.length; i += 2) {
            SharedPreferenceHelper.setSharedPreferenceString(app, prefs[i], prefs[i + 1]);
        }
        Phone.start();
        return Phone.await(DashboardActivity.class);
    }

    /** True once the current screen shows the text (banners included). */
    public static boolean shows(String text) {
        return Phone.texts(Phone.current().getWindow().getDecorView()).contains(text);
    }
}
