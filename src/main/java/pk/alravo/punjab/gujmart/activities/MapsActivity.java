/*
 * Lets the user choose a point on a Google map and hands it back to the caller as a Location in
 * the "myLoc" extra with RESULT_OK. onCreate asks the map fragment for the map. onMapReady then
 * either turns on the my-location layer and the tap listeners, or requests location permission and
 * finishes that setup in onRequestPermissionsResult. If the permission is refused, the activity
 * finishes with RESULT_CANCELED. The camera starts on the saved "myLat"/"myLng" point if both
 * exist. Tapping the map drops a marker; tapping a marker or the blue location dot returns that
 * position.
 */
package pk.alravo.punjab.gujmart.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import pk.alravo.punjab.gujmart.R;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback, GoogleMap.OnMyLocationClickListener, GoogleMap.OnMyLocationButtonClickListener, GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {
    /**
     * Set in onMapReady; onRequestPermissionsResult uses it, and the permission request is only
     * sent after it has been set.
     */
    private GoogleMap mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady.
        mapFragment.getMapAsync(this);
    }


    /**
     * Enables the location layer when permitted (otherwise requests the permission) and
     * centres the map on the last saved location, or on Gujranwala when none is stored.
     */
    @SuppressLint("MissingPermission")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
            mMap.setOnMyLocationButtonClickListener(this);
            mMap.setOnMyLocationClickListener(this);
            mMap.setOnMapClickListener(this);
            mMap.setOnMarkerClickListener(this);
        } else {
            // Request code 107 is matched in onRequestPermissionsResult. Until the answer arrives,
            // no tap listeners are attached.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 107);
        }

        LatLng defLoc = new LatLng(32.1877, 74.1945);
        String tVal = "Gujranwala";
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Both keys must exist; the coordinates are stored as strings.
        if (sharedPrefs.contains("myLng") && sharedPrefs.contains("myLat")) {
            String lat = sharedPrefs.getString("myLat", "");
            String lon = sharedPrefs.getString("myLng", "");
            // Comma decimals are converted, e.g. "32,1877" becomes "32.1877", so
            // Double.parseDouble accepts them; a value that is still not a number throws
            // NumberFormatException.
            if (lat.contains(","))
                lat = lat.replace(",", ".");
            if (lon.contains(","))
                lon = lon.replace(",", ".");
            defLoc = new LatLng(Double.parseDouble(lat), Double.parseDouble(lon));
            tVal = "Last Known Location";
        }
        mMap.addMarker(new MarkerOptions().position(defLoc).title(tVal));
        // The camera jumps to the point, then animates a zoom to level 18 on the same point.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(defLoc));
        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(defLoc, 18.0f));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 107) {
            // Only the first entry is checked, which is fine location in the order it was
            // requested.
            if (permissions.length > 0 && grantResults.length > 0 && permissions[0].equals(Manifest.permission.ACCESS_FINE_LOCATION) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    mMap.setMyLocationEnabled(true);
                } catch (SecurityException e) {
                    // On a SecurityException the layer stays off, but the tap listeners are still
                    // attached below.
                    Log.e("PermissionError", e.toString());
                }

                mMap.setOnMyLocationButtonClickListener(this);
                mMap.setOnMyLocationClickListener(this);
                mMap.setOnMapClickListener(this);
                mMap.setOnMarkerClickListener(this);
            } else {
                // Any refusal ends the screen with an empty intent and RESULT_CANCELED.
                setResult(Activity.RESULT_CANCELED, new Intent());
                finish();
            }
        }
    }

    @Override
    public void onMyLocationClick(@NonNull Location location) {
        // Tapping the blue dot returns the device's own position at once.
        activityReturn(location);
    }

    @Override
    public boolean onMyLocationButtonClick() {
        Toast.makeText(this, "Fetching Current Location …", Toast.LENGTH_SHORT).show();

        // Return false so that we don't consume the event and the default behavior still occurs
        // (the camera animates to the user's current position).
        return false;
    }

    @Override
    public void onMapClick(@NonNull LatLng latLng) {
        // Each tap adds another untitled marker, so several can be on the map before one is
        // chosen.
        mMap.addMarker(new MarkerOptions().position(latLng));
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        LatLng desLoc = marker.getPosition();
        // The marker position is copied into a Location with the "gps" provider; only latitude and
        // longitude are set.
        Location loc = new Location("gps");
        loc.setLatitude(desLoc.latitude);
        loc.setLongitude(desLoc.longitude);
        activityReturn(loc);
        // The marker is removed after the result is set.
        marker.remove();
        return false;
    }

    void activityReturn(Location loc) {
        // The caller reads only the "myLoc" Location extra from this result intent.
        Intent intent = new Intent(this, InfoActivity.class);
        intent.putExtra("myLoc", loc);

        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
