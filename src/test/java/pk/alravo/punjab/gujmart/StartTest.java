/*
 * Runs the app's start paths end to end under Robolectric against the MySQL server and the https
 * service that Host provides, then checks the local tables, the files and the next screen.
 * Host.launch and Host.nextScreen wait for SplashActivity to hand over to MainActivity. Each test
 * sets up its own local rows, preferences or queued SQL first, and RefusingDriver makes the server
 * connections fail.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.ResultSet;

import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.SplashActivity;
import pk.alravo.punjab.gujmart.host.Host;
import pk.alravo.punjab.gujmart.host.RefusingDriver;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;

/** The starts of the app (jobs 1, 2 and 14) against the MySQL server and the https stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstStartLoadsImagesAndServerDataThenOpensMain() {
        // Runs the launch and returns the intent for the screen that opens next.
        Intent next = Host.launch(300);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        File images = new File(app.getFilesDir(), "GujranwalaMart");
        // a1.png is downloaded and a12.png is not.
        assertTrue(new File(images, "a1.png").length() > 0);
        assertFalse(new File(images, "a12.png").exists());
        // The local tables hold the server's rows after the first start.
        assertEquals(4, AppData.count("tbCategory"));
        assertEquals(10, AppData.count("tbProduct"));
        assertEquals(6, AppData.count("tbContactUs"));
        assertEquals(4, AppData.count("tbSetting"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(4, ((android.widget.GridView) main.findViewById(R.id.gridM)).getAdapter().getCount());
    }

    @Test
    public void laterStartRunsTheQueuedStatementsAndOffersANewVersion() throws Exception {
        FeedReaderHelper helper = new FeedReaderHelper(app);
        // A Version entry of 88, one above the installed 87, makes the splash offer an update.
        helper.insertData(helper.getWritableDatabase(), "tbContactUs", "cTitle,cDetail", "'Version','88'");
        helper.close();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("myToken", "later-token")
                .putInt("myRefresh", 11).putInt("imDown", 529).putInt("imUp", 529).commit();
        // The queue file is named after the stored token, so the server finds this SQL for this
        // device.
        Path queued = Path.of("stubs/run/queue/later-token.sql");
        Files.writeString(queued, "INSERT INTO tbNotifyBack (nTitle,nContent,nTime,nType,nStatus) VALUES "
                + "('Eid','Shop open on Eid','December 17, 2026_10:00:00',4,0);", StandardCharsets.UTF_8);
        Host.startProviders();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertTrue(Host.runUntil(() -> ShadowDialog.getLatestDialog() != null, 30));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(88, PreferenceManager.getDefaultSharedPreferences(app).getInt("myVersion", 0));
        // Declining the update lets the start continue to MainActivity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Intent next = Host.nextScreen(splash, 60);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The queued file is consumed, and its single insert reaches tbNotifyBack and appears as
        // the notice on the main screen.
        assertFalse(Files.exists(queued));
        assertEquals(1, AppData.count("tbNotifyBack"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("Shop open on Eid", ((TextView) main.findViewById(R.id.noticeTxt)).getText().toString());
    }

    @Test
    public void syncFromTheDrawerReloadsDataAndShowsTheImageDialog() throws Exception {
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Local rows that differ from the server's are seeded so that the sync has something to
        // replace.
        AppData.run("INSERT INTO tbContactUs (cTitle,cDetail) VALUES ('Phone','03001234567');",
                "INSERT INTO tbSetting (sTitle,sDescription) VALUES ('Orders','Orders are delivered the same day.');");
        Host.startProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);

        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.action_sync));

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The image dialog opens with bDialog hidden while the sync runs.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.bDialog).getVisibility());
        assertTrue(Host.runUntil(() -> AppData.count("tbCategory") == 4 && AppData.count("tbSetting") == 4
                && new File(app.getFilesDir(), "GujranwalaMart/a1.png").exists(), 60));
        main.finish();
        // Each table is compared by turning the server rows and the local rows, under the same
        // ORDER BY, into one "title=detail|…" string.
        for (String[] table : new String[][]{{"tbContactUs", "cTitle", "cDetail"}, {"tbSetting", "sTitle", "sDescription"}}) {
            String rows = "SELECT " + table[1] + ", " + table[2] + " FROM " + table[0] + " ORDER BY " + table[1];
            StringBuilder server = new StringBuilder();
            try (Connection con = AppData.mysql(); ResultSet row = con.createStatement().executeQuery(rows)) {
                while (row.next()) server.append(server.length() > 0 ? "|" : "").append(row.getString(1)).append("=").append(row.getString(2));
            }
            assertEquals(server.toString(), AppData.query("SELECT group_concat(" + table[1] + " || '=' || " + table[2]
                    + ", '|') FROM (" + rows + ")"));
        }
    }

    @Test
    public void firstStartStillOpensMainWhenTheServerRefuses() throws Exception {
        try (AutoCloseable refused = RefusingDriver.install()) {
            // Even with every connection refused, the launch still reaches MainActivity.
            Intent next = Host.launch(300);

            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // The netCon toast appears and no categories are loaded.
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(app.getString(R.string.netCon)));
            assertEquals(0, AppData.count("tbCategory"));
        }
    }
}
