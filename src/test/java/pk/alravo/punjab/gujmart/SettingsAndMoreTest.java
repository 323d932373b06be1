/*
 * Covers the settings screen, the live video, the start choice screen and the broadcast dialog,
 * reading and writing the app's default SharedPreferences through prefs. SettingsActivity shows
 * the remember switch and a version line with an update button, LiveActivity plays a URL from
 * resources and toggles its bars on tap, ChoiceActivity hands over to MainActivity, and
 * BroadcastDialog shows a text that each of its buttons dismisses.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.Arrays;

import pk.alravo.punjab.gujmart.activities.ChoiceActivity;
import pk.alravo.punjab.gujmart.activities.LiveActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.SettingsActivity;
import pk.alravo.punjab.gujmart.customViews.BroadcastDialog;

/** Jobs 13 and 15: settings, the live stream, the choice screen and the broadcast dialog. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndMoreTest {
    final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void theSwitchForgetsLanguageAndAreaWhenTurnedOff() {
        prefs.edit().putString("sysLang", "ur").putInt("sysArea", 2).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Fragment fragment = settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        SwitchPreference remember = ((PreferenceFragmentCompat) fragment).findPreference("sysChoice");
        // No sysChoice value has been stored yet, so the switch starts checked.
        assertTrue(remember.isChecked());

        ((PreferenceFragmentCompat) fragment).getListView().getChildAt(0).performClick();
        assertFalse(prefs.getBoolean("sysChoice", true));
        // Turning the switch off resets the language to "en" and the area to 0.
        assertEquals("en " + 0, prefs.getString("sysLang", "") + " " + prefs.getInt("sysArea", -1));

        prefs.edit().putString("sysLang", "ur").commit();
        ((PreferenceFragmentCompat) fragment).getListView().getChildAt(0).performClick();
        assertTrue(prefs.getBoolean("sysChoice", false));
        // Turning it back on keeps the language that is stored.
        assertEquals("ur", prefs.getString("sysLang", ""));
    }

    @Test
    public void theUpdateButtonActsOnlyWhenANewerVersionIsKnown() {
        SettingsActivity current = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With no newer version stored, the button starts no activity.
        assertEquals("Version: 87 (Latest version)", ((TextView) current.findViewById(R.id.txt1)).getText().toString());
        current.findViewById(R.id.btn).performClick();
        assertNull(shadowOf(current).getNextStartedActivity());

        // Storing 88, one above the installed 87, marks a newer version, and the button then opens
        // the app's store page.
        prefs.edit().putInt("myVersion", 88).commit();
        SettingsActivity older = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Version: 87 (New version available)", ((TextView) older.findViewById(R.id.txt1)).getText().toString());
        older.findViewById(R.id.btn).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=pk.alravo.punjab.gujmart",
                shadowOf(older).getNextStartedActivity().getDataString());
    }

    @Test
    public void theLiveStreamPlaysItsUrlAndATapTogglesTheBars() {
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class).setup().get();
        VideoView video = live.findViewById(R.id.video1);
        assertEquals(live.getString(R.string.live_url), shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        // After 500 ms the action bar hides itself while the video keeps playing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(live.getSupportActionBar().isShowing());

        // Each tap on the video flips the action bar between shown and hidden.
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(live.getSupportActionBar().isShowing());
        video.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(live.getSupportActionBar().isShowing());
    }

    @Test
    public void bothChoicesOpenTheMainScreen() {
        for (int choice : new int[]{R.id.l1, R.id.l2}) {
            ChoiceActivity screen = Robolectric.buildActivity(ChoiceActivity.class).setup().get();
            screen.findViewById(choice).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            // Each choice finishes the choice screen after starting MainActivity.
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void theBroadcastDialogShowsAReplyOrPrefillsItsTextAndEachButtonClosesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BroadcastDialog reply = new BroadcastDialog(main);
        // A text starting with m_rep is shown without that prefix in txt_broadcast, with the reply
        // label beside it.
        reply.StringExtra(Arrays.asList("notice", "m_repYour order is on its way"));
        reply.show();
        assertEquals("Your order is on its way", ((TextView) reply.findViewById(R.id.txt_broadcast)).getText().toString());
        assertEquals(main.getString(R.string.reply), ((TextView) reply.findViewById(R.id.dis_broadcast)).getText().toString());

        for (int button : new int[]{R.id.btn_send, R.id.btn_cancel, R.id.btn_view}) {
            BroadcastDialog dialog = new BroadcastDialog(main);
            // A plain text is put into chatText instead.
            dialog.StringExtra(Arrays.asList("notice", "Two kilos more"));
            dialog.show();
            assertEquals("Two kilos more", ((TextView) dialog.findViewById(R.id.chatText)).getText().toString());
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
    }
}
