/*
 * Shared helpers reached through one lazily created instance: the clock and date formatting the
 * database helper uses, confirmation dialogs for logout and order deletion, and a map from a user
 * time zone to the zone id used for display. Logout and deletion run in the dialogs' YES handlers,
 * after the user answers; logout clears the same preference file the preference helper writes, and
 * deletion goes through the database helper passed in.
 */
package com.telvolin.vs_voltswitchpower.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telvolin.vs_voltswitchpower.views.OrderHistoryActivity;
import com.telvolin.vs_voltswitchpower.views.authentication.LoginActivity;
import com.telvolin.vs_voltswitchpower.views.dashboard.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GlobalFunctions {
    private static GlobalFunctions globalFunctions = null;

    /**
     * Creates the instance on the first call and hands back that same object on every later call;
     * the private constructor makes this the only way to get one.
     */
    public static GlobalFunctions getInstance() {
        if (globalFunctions == null) {
            globalFunctions = new GlobalFunctions();
        }
        return globalFunctions;
    }

    private GlobalFunctions() {
    }

    public long getCurrentTimeInMillis() {
        return new Date().getTime();
    }

    /**
     * Formats in the device's default time zone, so a stamp taken shortly after midnight UTC shows
     * as the previous day on a device set west of UTC; Locale.US keeps digits and separators fixed
     * whatever the device language.
     */
    public String getDateInString(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        Date date = new Date(millis);
        return format.format(date);
    }

    /**
     * dashboardActivity is used only when fromDash is true, so callers outside the dashboard can
     * pass false with null. Because the dialog is not cancelable, back and outside taps do not
     * close it and the user must pick YES or NO.
     */
    public void performLogoutGlobally(Activity activity, boolean fromDash, DashboardActivity dashboardActivity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("Are you sure you want to logout?");
        builder.setTitle("Logout");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences sharedPreferences = activity.getSharedPreferences(Constants.KEY_SHARED_PREFERENCE, Context.MODE_PRIVATE);
                // Wipes every key in the app's preference file, including the token and user
                // details, before the login screen starts.
                sharedPreferences.edit().clear().apply();
                Intent intent = new Intent(activity, LoginActivity.class);
                // finishAffinity closes this activity and those below it in the task with the same
                // affinity, so back from the login screen cannot return to a logged-in screen.
                activity.finishAffinity();
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if (fromDash) {
                    dashboardActivity.setAllToUnSelectedState();
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private boolean isTrue;

    /**
     * The dialog is asynchronous. This method returns while the dialog is still showing, and the
     * delete, and on the order history screen the list refresh, run later in the YES handler.
     */
    public boolean performDeleteGlobally(Context context, int id, DatabaseHelper databaseHelper) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are you sure you want to delete?");
        builder.setTitle("Delete Order");
        builder.setCancelable(false);
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                databaseHelper.deleteEntry(id);
                // Any other context gets no refresh here and must reload its own list.
                if (context instanceof OrderHistoryActivity) {
                    ((OrderHistoryActivity) context).recall();
                }
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        return isTrue;
    }

    // Maps a user time zone to the zone id used for display, falling back to America/New_York.
    public String getDisplayTimeZone(String zone) {
        // The map is rebuilt on each call and looked up by exact key: "America/Phoenix" returns
        // "GMT-7", a zone that is both key and value such as "America/Denver" comes back
        // unchanged, and a null or unlisted zone gets the fallback because get returns null.
        Map<String, String> zoneName = new HashMap<>();
        zoneName.put("America/Chicago", "America/Chicago");
        zoneName.put("America/Phoenix", "GMT-7");
        zoneName.put("America/Los_Angeles", "America/Los_Angeles");
        zoneName.put("Pacific/Honolulu", "GMT-10");
        zoneName.put("America/St_Johns", "America/St_Johns");
        zoneName.put("America/Halifax", "America/Halifax");
        zoneName.put("America/Winnipeg", "America/Winnipeg");
        zoneName.put("America/Regina", "GMT-6");
        zoneName.put("America/Edmonton", "America/Edmonton");
        zoneName.put("America/Vancouver", "America/Vancouver");
        zoneName.put("America/Grenada", "America/Grenada");
        zoneName.put("America/Tijuana", "GMT-8");
        zoneName.put("America/La_Paz", "America/New_York");
        zoneName.put("America/Anchorage", "GMT-9");
        zoneName.put("Asia/Karachi", "Asia/Karachi");
        zoneName.put("America/New_York", "America/New_York");
        zoneName.put("America/Denver", "America/Denver");
        zoneName.put("America/Toronto", "America/Toronto");
        zoneName.put("America/Mexico_city", "America/New_York");
        zoneName.put("America/Tegucigalpa", "GMT-6");
        System.out.println("Global time" + zoneName.get("America/Phoeni"));
        String userTimeZone = zoneName.get(zone);
        if (userTimeZone == null) {
            userTimeZone = "America/New_York";
        }
        return userTimeZone;
    }
}
