package pk.alravo.punjab.gujmart.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import pk.alravo.punjab.gujmart.activities.SplashActivity;

/**
 * The host's part that Robolectric leaves out: it starts the providers of the merged manifest,
 * answers the storage permission request as a user who grants it, and runs the loopers and the
 * clock while the app works.
 */
public final class Host {
    private Host() {
    }

    public static void startProviders() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class);
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Runs the main looper and advances the clock until the condition holds; false on time-out. */
    public static boolean runUntil(BooleanSupplier condition, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** Grants the permissions of the activity's last request and hands the result back to it. */
    public static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) return;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /**
     * Starts the launcher activity as a user would and runs it until it opens the next screen;
     * returns that screen's intent, or null on time-out.
     */
    public static Intent launch(int seconds) {
        startProviders();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        grantRequestedPermissions(splash.get());
        return nextScreen(splash.get(), seconds);
    }

    /** Runs the app until the activity starts another screen of the app; returns its intent. */
    public static Intent nextScreen(Activity activity, int seconds) {
        ShadowActivity shadow = shadowOf(activity);
        Intent[] next = {null};
        runUntil(() -> {
            Intent intent;
            while (next[0] == null && (intent = shadow.getNextStartedActivity()) != null) {
                // The permission request is an intent too; only the app's own screens count.
                if (intent.getComponent() != null) next[0] = intent;
            }
            return next[0] != null;
        }, seconds);
        return next[0];
    }
}
