/*
 * Gets a one-shot device location from whichever of the GPS and network providers are enabled and
 * passes it to a LocationResult callback. If neither provider is enabled, it shows a dialog
 * offering the location settings and reports null at once. Otherwise it registers a listener on
 * each enabled provider and starts a 20-second timer. The first listener fix cancels the timer and
 * removes both listeners. If the timer fires first, it removes the listeners and reports the newer
 * last-known location, or null.
 */
package pk.alravo.punjab.gujmart.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Timer;
import java.util.TimerTask;

import pk.alravo.punjab.gujmart.R;

// This class will help you to get user's current location even if GPS is disabled.

public class MyLocation {
    private Timer timer;
    private LocationManager lm;
    private LocationResult locationResult;
    /**
     * The provider flags are set on each getLocation call and read again later by GetLastLocation.
     */
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private Context ctx;

    public void getLocation(Context ctx, LocationResult result) {
        // I use LocationResult callback class to pass location value from MyLocation
        // to user code.
        this.ctx = ctx;

        locationResult = result;
        // The LocationManager is created on first use and reused on later calls.
        if (lm == null)
            lm = (LocationManager) this.ctx.getSystemService(Context.LOCATION_SERVICE);

        try {
            // If the check throws, the flag keeps its previous value, which is false on the first
            // call.
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            Log.e("MyLocation", ex.toString());
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            Log.e("MyLocation", ex.toString());
        }

        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.ctx, R.style.myDialog);

            builder.setTitle(this.ctx.getResources().getString(R.string.locService));
            builder.setMessage(this.ctx.getResources().getString(R.string.locEnable));
            builder.setCancelable(true);

            builder.setPositiveButton(this.ctx.getResources().getString(R.string.locPos), (dialog, which) -> {
                ctx.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                dialog.cancel();
            });

            builder.setNegativeButton(this.ctx.getResources().getString(R.string.locNeg), (dialog, which) -> dialog.cancel());

            AlertDialog alert = builder.create();
            alert.show();

            // Null is delivered right away, while the dialog is still open; enabling location in
            // settings does not trigger a retry.
            result.gotLocation(null);
        } else {
            // at least one provider is enabled
            startListener();
        }
    }

    private LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {

            // The timer is cancelled first so that GetLastLocation does not also report a result.
            timer.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {

            timer.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }

        public void onProviderDisabled(String provider) {
        }

        public void onProviderEnabled(String provider) {
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    private void startListener() {

        // The permission request is asynchronous, so the update requests below run straight after
        // it whether or not it has been granted yet.
        if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) ctx, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",}, 0);
        }
        // A zero minimum time and distance deliver the first available fix.
        if (gps_enabled) lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        if (network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);
        timer = new Timer();
        // The fallback fires after 20000 ms, when the last-known locations are used instead.
        timer.schedule(new GetLastLocation(), 20000);
    }

    /**
     * Runs on the Timer's background thread, so gotLocation is called off the main thread on this
     * path.
     */
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            timer.cancel();
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);

            if (ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(ctx, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) ctx, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",}, 0);
            }
            Location net_loc = null, gps_loc = null;
            if (gps_enabled)
                gps_loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (network_enabled)
                net_loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

            // if there are gps and network both locations then take the newer one.
            if (gps_loc != null && net_loc != null) {
                // Compares fix times in milliseconds. Example: a GPS time of 1000 and a network
                // time of 2000 return the network fix; equal times also pick the network fix.
                if (gps_loc.getTime() > net_loc.getTime())
                    locationResult.gotLocation(gps_loc);
                else
                    locationResult.gotLocation(net_loc);
                return;
            }

            if (gps_loc != null) {
                locationResult.gotLocation(gps_loc);
                return;
            }
            if (net_loc != null) {
                locationResult.gotLocation(net_loc);
                return;
            }
            // Reached when neither enabled provider has a last-known fix.
            locationResult.gotLocation(null);
        }
    }

    /**
     * Callers subclass this to receive the result; the location argument can be null.
     */
    public static abstract class LocationResult {
        public abstract void gotLocation(Location location);
    }
}
