// Stands in for the Google Play services app (not on this machine, nor in Robolectric): installs the
// map stand-in (StandInMap) as the maps creator the client library looks for, and gives the phone a
// location fix and location permissions, as a phone with location on would. The fused location and
// settings clients are answered by the shadows beside this file (robolectric.properties).
package standin.gms;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.IMapViewDelegate;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public final class PlayServices {

    static final List<StandInMap> MAPS = new ArrayList<>();

    private PlayServices() {
    }

    /** Installs the stand-in; without a fix yet, the phone stands in Miami. */
    public static void install() {
        MAPS.clear();
        Object creator = proxy(com.google.android.gms.maps.internal.zze.class, (p, m, a) -> {
            Class<?> type = m.getReturnType();
            if (type == IMapFragmentDelegate.class || type == IMapViewDelegate.class) {
                return new StandInMap((Context) ObjectWrapper.unwrap((IObjectWrapper) a[0])).lifecycle(type);
            } else if (type == ICameraUpdateFactoryDelegate.class) {
                // A camera update is the change itself, applied by the map that moves.
                return proxy(type, (p2, m2, a2) -> ObjectWrapper.wrap((StandInMap.Update) map -> map.update(m2.getName(), a2)));
            } else if (type == com.google.android.gms.internal.maps.zze.class) {
                // A bitmap descriptor keeps what it was made from: resource id, hue, bitmap, name.
                return proxy(type, (p2, m2, a2) -> ObjectWrapper.wrap(a2 == null ? "default" : a2[0]));
            }
            return StandInMap.none(type);
        });
        try {
            Field field = Class.forName("com.google.android.gms.maps.internal.zzbz").getDeclaredField("zzcl");
            field.setAccessible(true);
            field.set(null, creator);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (lastFix() == null) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(25.7617);
            fix.setLongitude(-80.1918);
            fix.setAccuracy(10);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locationManager()).simulateLocation(fix);
        }
    }

    /** The maps on screen now, oldest first. */
    public static List<StandInMap> maps() {
        return new ArrayList<>(MAPS);
    }

    /** The newest map on screen. */
    public static StandInMap map() {
        return MAPS.isEmpty() ? null : MAPS.get(MAPS.size() - 1);
    }

    static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest fix any of the phone's location providers holds, or null. */
    static Location lastFix() {
        Location best = null;
        for (String provider : locationManager().getAllProviders()) {
            Location fix = locationManager().getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    static Object proxy(Class<?> type, InvocationHandler handler) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }
}
