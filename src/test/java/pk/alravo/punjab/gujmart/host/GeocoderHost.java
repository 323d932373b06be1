package pk.alravo.punjab.gujmart.host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's geocoding service, which Robolectric leaves out (each Geocoder of its own answers
 * nothing): it knows the places added here and answers a point with the nearest of them.
 */
@Implements(Geocoder.class)
public class GeocoderHost {
    private static final List<Address> places = new ArrayList<>();

    public static void knows(Address place) {
        places.add(place);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> nearest = new ArrayList<>(places);
        nearest.sort((a, b) -> Double.compare(distance(a, latitude, longitude), distance(b, latitude, longitude)));
        return nearest.subList(0, Math.min(maxResults, nearest.size()));
    }

    private static double distance(Address place, double latitude, double longitude) {
        return Math.hypot(place.getLatitude() - latitude, place.getLongitude() - longitude);
    }

    @Resetter
    public static void reset() {
        places.clear();
    }
}
