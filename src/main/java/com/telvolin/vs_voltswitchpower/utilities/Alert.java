/*
 * Shows a short banner over the given activity through the Sneaker library, one method per
 * severity; each sets a fixed title and the caller's message, then calls the matching sneak
 * method, which gives the banner its style.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import android.app.Activity;

import com.irozon.sneaker.Sneaker;

public class Alert {
    public void success(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle("Success!")
                .setMessage(message)
                .sneakSuccess();
    }

    public void error(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle("Error!")
                .setMessage(message)
                .sneakError();
    }

    public void warning(Activity activity, String message) {
        Sneaker.with(activity)
                .setTitle("Warning!")
                .setMessage(message)
                .sneakWarning();
    }
}
