package com.telvolin.vs_voltswitchpower.utilities;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Runtime permission helpers for the map screens. The answer comes back to the activity's
 * onRequestPermissionsResult under the given request code.
 */
public class PermissionUtils {

    /**
     * A fine location request also asks for coarse location, which Android 12 and later need
     * alongside it. The caller handles a refusal in its onRequestPermissionsResult.
     */
    public static void requestPermission(AppCompatActivity activity, int requestCode, String permission, boolean finishActivity) {
        String[] permissions = Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
                ? new String[]{permission, Manifest.permission.ACCESS_COARSE_LOCATION}
                : new String[]{permission};
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static boolean isPermissionGranted(String[] grantPermissions, int[] grantResults, String permission) {
        for (int i = 0; i < grantPermissions.length; i++) {
            if (permission.equals(grantPermissions[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }
}
