// Stands in for the fused location provider of the Google Play services app (not on this machine):
// a Robolectric shadow of FusedLocationProviderClient answering from the phone's LocationManager fix
// (set by PlayServices.install, or by a run with shadowOf(locationManager).simulateLocation(...)).
// Like the real client, it throws a SecurityException while the app holds no location permission.
package standin.gms;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Implements(FusedLocationProviderClient.class)
public class ShadowFusedLocationProviderClient {

    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    private static void checkPermission() {
        for (String permission : new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}) {
            if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission");
    }

    @Implementation
    protected Task<Location> getLastLocation() {
        checkPermission();
        return Tasks.forResult(PlayServices.lastFix());
    }

    /** Delivers the current fix at once, then each new one, on the given looper (the caller's if null). */
    @Implementation
    protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission();
        Looper on = looper != null ? looper : Looper.myLooper();
        LocationListener listener = fix -> callback.onLocationResult(LocationResult.create(Collections.singletonList(fix)));
        removeLocationUpdates(callback);
        listeners.put(callback, listener);
        PlayServices.locationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, request.getFastestInterval(), 0, listener, on);
        Location fix = PlayServices.lastFix();
        if (fix != null) {
            new Handler(on).post(() -> {
                if (listeners.get(callback) == listener) {
                    listener.onLocationChanged(fix);
                }
            });
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) {
            PlayServices.locationManager().removeUpdates(listener);
        }
        return Tasks.forResult(null);
    }
}
