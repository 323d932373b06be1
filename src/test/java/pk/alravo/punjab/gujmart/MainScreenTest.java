/*
 * Each test starts from the three categories inserted by categories() and builds MainActivity with
 * Robolectric. It then checks grid cells through cell() or the intents the screen starts.
 * clockAt() moves the default time zone, which the bakery test restores afterwards.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import pk.alravo.punjab.gujmart.activities.CartActivity;
import pk.alravo.punjab.gujmart.activities.ContactUsActivity;
import pk.alravo.punjab.gujmart.activities.FeedbackActivity;
import pk.alravo.punjab.gujmart.activities.FixedRateListActivity;
import pk.alravo.punjab.gujmart.activities.HistoryActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.NoticeActivity;
import pk.alravo.punjab.gujmart.activities.ProductListActivity;
import pk.alravo.punjab.gujmart.activities.SettingsActivity;
import pk.alravo.punjab.gujmart.activities.TermsActivity;

/** Job 3: the category grid, the language switch, the links to other screens and a category's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void categories() {
        // The last column sets the order: Vegetables 1, Grocery 2, Bakery 3. The grid therefore
        // shows them at positions 0, 1 and 2, not in insertion order.
        AppData.run("INSERT INTO tbCategory VALUES (5,'Grocery','کریانہ',2),(1,'Vegetables','سبزیاں',1),"
                + "(22,'Bakery','بیکری',3);");
    }

    static String cell(GridView grid, int i) {
        return InfoScreensTest.row(grid, i, R.id.mTxt);
    }

    @Test
    public void categoriesShowInTheirOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridM);
        assertEquals("Vegetables", cell(grid, 0));
        assertEquals("Grocery", cell(grid, 1));
    }

    @Test
    public void theLanguageSwitchShowsUrduNamesAndBack() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((RadioButton) main.findViewById(R.id.R1)).performClick();
        MainActivity urdu = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("سبزیاں", cell(urdu.findViewById(R.id.gridM), 0));
        // The switch also changes the locale of the original screen's resources to Urdu.
        assertEquals("ur", main.getResources().getConfiguration().locale.getLanguage());
        ((RadioButton) urdu.findViewById(R.id.R2)).performClick();
        MainActivity english = Robolectric.buildActivity(MainActivity.class, shadowOf(urdu).getNextStartedActivity()).setup().get();

        assertEquals("Vegetables", cell(english.findViewById(R.id.gridM), 0));
        // Switching back stores "en" under the sysLang preference.
        assertEquals("en", PreferenceManager.getDefaultSharedPreferences(main).getString("sysLang", ""));
    }

    @Test
    public void theHelpNumberIconsDrawerAndMenuOpenTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.hlpTxt).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:03000000000", dial.getAction() + " " + dial.getData());

        main.findViewById(R.id.noticeImg).performClick();
        assertEquals(NoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.contactImg).performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        Menu drawer = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Expected screens, in the drawer menu's item order.
        Class<?>[] screens = {HistoryActivity.class, CartActivity.class, ContactUsActivity.class, NoticeActivity.class,
                SettingsActivity.class, FeedbackActivity.class, TermsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Calls the listener directly with each menu item rather than clicking it.
            main.onNavigationItemSelected(drawer.getItem(i));
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(main).clickMenuItem(R.id.action_history);
        assertEquals(HistoryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(main).clickMenuItem(R.id.action_cart);
        assertEquals(CartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Sets the device's time zone so that its clock reads this hour now. */
    static void clockAt(int hour) {
        // Picks the GMT offset, from -12 to +11, that turns the current UTC hour into the given
        // hour. UTC 10, hour 16: floorMod(18, 24) - 12 = 6, so GMT+6. UTC 20, hour 11: floorMod(3,
        // 24) - 12 = -9, so GMT-9.
        int offset = Math.floorMod(hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ROOT, "GMT%+d", offset)));
    }

    @Test
    public void theBakeryOpensOnlyInItsHours() {
        // The default time zone is process-wide, so it is saved here and restored in finally for
        // the tests that follow.
        TimeZone zone = TimeZone.getDefault();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            GridView grid = main.findViewById(R.id.gridM);
            clockAt(16);
            // Position 2 with id 22 is the bakery; at 16 o'clock it starts nothing and shows the
            // serviceLtd toast.
            grid.performItemClick(null, 2, 22);
            assertNull(shadowOf(main).getNextStartedActivity());
            assertEquals(main.getString(R.string.serviceLtd), ShadowToast.getTextOfLatestToast());

            // At 11 o'clock the same tap opens the bakery's screen with category 22.
            clockAt(11);
            grid.performItemClick(null, 2, 22);
            assertEquals(22, shadowOf(main).getNextStartedActivity().getIntExtra("myStr", 0));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aCategoryOpensItsListScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridM);

        // Position 0, Vegetables with id 1, opens ProductListActivity; position 1, Grocery, opens
        // FixedRateListActivity.
        grid.performItemClick(null, 0, 0);
        Intent first = shadowOf(main).getNextStartedActivity();
        grid.performItemClick(null, 1, 1);
        Intent second = shadowOf(main).getNextStartedActivity();

        assertEquals(ProductListActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(1, first.getIntExtra("myStr", 0));
        assertEquals("Vegetables", first.getStringExtra("myTitle"));
        assertEquals(FixedRateListActivity.class.getName(), second.getComponent().getClassName());
    }
}
