// Stands in for the geocoding service of the Google Play services app (not on this machine), which
// answers Geocoder on a phone; Robolectric's own shadow answers only the listener form, one instance
// at a time. A shadow of Geocoder finding places by name among the places the backend stand-in knows
// (its "places" table, the one its Nominatim reverse answers from).
package standin.gms;

import android.location.Address;
import android.location.Geocoder;

import com.google.gson.JsonObject;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import standin.BackendStandIn;

@Implements(Geocoder.class)
public class ShadowGeocoder {

    /** The places whose full name holds the one asked for, at most max; both of Geocoder's name lookups come here. */
    @Implementation
    protected void getFromLocationName(String name, int max, double south, double west, double north, double east, Geocoder.GeocodeListener listener) {
        List<Address> found = new ArrayList<>();
        for (JsonObject place : BackendStandIn.table("places")) {
            if (found.size() < max && place.get("display_name").getAsString().toLowerCase(Locale.ROOT).contains(name.trim().toLowerCase(Locale.ROOT))) {
                Address address = new Address(Locale.getDefault());
                address.setFeatureName(place.get("name").getAsString());
                address.setAddressLine(0, place.get("display_name").getAsString());
                address.setLatitude(place.get("lat").getAsDouble());
                address.setLongitude(place.get("lon").getAsDouble());
                found.add(address);
            }
        }
        listener.onGeocode(found);
    }
}
