/*
 * Each test seeds SQLite through AppData, opens a list screen with open(), waits for its grid with
 * rowsOf() and acts with tap(). It then checks the cart in tbProduct.ProductStatus and in
 * tbWeight, where a product in the cart has its chosen weight. Host.startProviders runs before
 * every screen that open() builds.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import pk.alravo.punjab.gujmart.activities.CartActivity;
import pk.alravo.punjab.gujmart.activities.FixedRateListActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.ProductListActivity;
import pk.alravo.punjab.gujmart.host.Host;

/** Job 4: a category's products, from SQLite or the MySQL server, into and out of the cart. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * The category goes in "myStr" and the title in "myTitle", the keys the list screens read;
     * setup() takes the activity through create, start and resume.
     */
    static <T extends Activity> T open(Class<T> screen, int category, String title) {
        Host.startProviders();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("myStr", category).putExtra("myTitle", title);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static GridView rowsOf(Activity screen, int grid) {
        GridView rows = screen.findViewById(grid);
        // The adapter appears only when loading ends, so this polls with Host.runUntil, limit 30,
        // and fails the test if it never appears.
        assertTrue(Host.runUntil(() -> rows.getAdapter() != null, 30));
        return rows;
    }

    static String name(GridView rows, int i) {
        return InfoScreensTest.row(rows, i, R.id.txt2);
    }

    static void tap(GridView rows, int i) {
        // Position and id are both i; idling the main looper then runs whatever the click posted.
        rows.performItemClick(rows.getChildAt(i), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aCategoryWithoutRowsComesFromMysqlAndTapsAddAndRemove() {
        // Category 9 has no rows in SQLite, so both names come from the server.
        FixedRateListActivity list = open(FixedRateListActivity.class, 9, "MeatWb12te34amگوشت");
        GridView rows = rowsOf(list, R.id.gridP);
        assertEquals("Meat", list.getTitle().toString());
        assertEquals("Chicken Mutton", name(rows, 0) + " " + name(rows, 1));

        tap(rows, 0);
        assertEquals("Chicken " + list.getString(R.string.added), ((TextView) list.findViewById(R.id.fabTxt)).getText().toString());
        // The tap puts product 7 in the cart: status 1 and a weight row of 1.0.
        assertEquals("1 1.0", AppData.query("SELECT ProductStatus || ' ' || ProductWeight2 FROM tbProduct, tbWeight WHERE ProductID = 7 AND ProductID2 = 7"));
        View picker = rows.getChildAt(0).findViewById(R.id.spinner_weight);
        assertEquals(View.VISIBLE, picker.getVisibility());
        // The previous button steps up to the next larger weight, 1.0 to 2.0.
        picker.findViewById(R.id.spinner_view_previous).performClick();
        assertEquals("2.0", AppData.query("SELECT ProductWeight2 FROM tbWeight WHERE ProductID2 = 7"));
        tap(rows, 0);
        // A second tap removes it: status back to 0 and no weight rows left.
        assertEquals("0 0", AppData.query("SELECT ProductStatus || ' ' || (SELECT COUNT(*) FROM tbWeight) FROM tbProduct WHERE ProductID = 7"));

        list.findViewById(R.id.fab).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAreaSpinnerShowsTheRowsOfItsArea() {
        // Potato's third column is 0. The screen opens on spinner position 2, and selecting
        // position 0 leaves Potato alone.
        AppData.run("INSERT INTO tbProduct VALUES (1,1,0,'Potato','آلو',60,1,'kg','کلو',0,'','',0,1);");
        ProductListActivity list = open(ProductListActivity.class, 1, "Vegetables");
        Spinner areas = list.findViewById(R.id.spinner);
        assertEquals(2, areas.getSelectedItemPosition());
        GridView rows = list.findViewById(R.id.gridP);
        // Waits until the adapter holds both rows, not only until it exists.
        assertTrue(Host.runUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2, 30));
        assertEquals("Onion Garlic", name(rows, 0) + " " + name(rows, 1));

        areas.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("Potato", name(rows, 0));
    }

    @Test
    public void theViewSwitchRestartsInGridModeAndHomeGoesToMain() {
        // Ghee is sold per 0.5 kg with 550 in the column oTxt shows; Rice has 0 there.
        AppData.run("INSERT INTO tbProduct VALUES (5,5,0,'Rice','چاول',300,1,'kg','کلو',0,'Basmati','باسمتی',0,1),"
                + "(4,5,0,'Ghee','گھی',500,0.5,'kg','کلو',0,'','',550,2);");
        FixedRateListActivity list = open(FixedRateListActivity.class, 5, "Grocery");
        GridView cards = rowsOf(list, R.id.gridP);
        View ghee = cards.getAdapter().getView(1, null, cards);
        assertEquals(list.getString(R.string.per) + " 0.5kg 550", ((TextView) ghee.findViewById(R.id.txt3)).getText() + " "
                + ((TextView) ghee.findViewById(R.id.oTxt)).getText());
        // Rice's view recycles Ghee's as convertView, so the empty oTxt shows the adapter clears
        // that field on reuse.
        View rice = cards.getAdapter().getView(0, ghee, cards);
        assertEquals("", ((TextView) rice.findViewById(R.id.oTxt)).getText().toString());
        // The view switch starts the same screen again for category 5; the new instance shows
        // gridP2 and hides gridP.
        shadowOf(list).clickMenuItem(R.id.action_view);
        Intent again = shadowOf(list).getNextStartedActivity();
        assertEquals(5, again.getIntExtra("myStr", 0));

        FixedRateListActivity grid = Robolectric.buildActivity(FixedRateListActivity.class, again).setup().get();
        GridView rows = rowsOf(grid, R.id.gridP2);
        assertEquals(View.GONE, grid.findViewById(R.id.gridP).getVisibility());
        tap(rows, 0);
        // In grid mode a tap toasts the product's description and stores weight 1.0.
        assertEquals("Basmati", ShadowToast.getTextOfLatestToast());
        assertEquals("1.0", AppData.query("SELECT ProductWeight2 FROM tbWeight WHERE ProductID2 = 5"));
        shadowOf(grid).clickMenuItem(R.id.action_home);
        assertEquals(MainActivity.class.getName(), shadowOf(grid).getNextStartedActivity().getComponent().getClassName());
    }

    static String pickerText(View row) {
        return ((TextView) row.findViewById(R.id.spinner_view_current_value)).getText().toString();
    }

    static String weight(int product) {
        return AppData.query("SELECT ProductWeight2 FROM tbWeight WHERE ProductID2 = " + product);
    }

    /** The weights each picker offers, the index a stored weight shows at, and the weight a step stores. */
    @Test
    public void pickersMapWeightsToTheirValues() {
        AppData.run("INSERT INTO tbProduct VALUES (3,1,2,'Onion','پیاز',90,1,'kg','کلو',1,'','',0,1),"
                + "(7,9,0,'Chicken','مرغی',700,1,'kg','کلو',1,'','',0,1),(5,5,0,'Rice','چاول',300,1,'kg','کلو',1,'','',0,1);");
        AppData.run("INSERT INTO tbWeight VALUES (3,0.25),(7,0.5),(5,3.0);");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        GridView cartRows = cart.findViewById(R.id.gridC);
        // The cart pickers show the stored 0.25, 0.5 and 3.0 as 1/4, 1/2 and 3.
        assertEquals("1/4 1/2 3", pickerText(cartRows.getChildAt(0)) + " " + pickerText(cartRows.getChildAt(1)) + " "
                + pickerText(cartRows.getChildAt(2)));
        // Emptying the cart lets each list below start from an unselected row.
        AppData.run("UPDATE tbProduct SET ProductStatus = 0;");
        AppData.run("DELETE FROM tbWeight;");

        // Category, product, and the lowest value and weight of its list.
        String[][] lists = {{"1", "3", "1/4", "0.25"}, {"9", "7", "1/2", "0.5"}, {"5", "5", "1", "1.0"}};
        for (String[] list : lists) {
            // Category 1 opens ProductListActivity, the other two FixedRateListActivity.
            Class<? extends Activity> kind = list[0].equals("1") ? ProductListActivity.class : FixedRateListActivity.class;
            Activity screen = open(kind, Integer.parseInt(list[0]), "");
            GridView rows = rowsOf(screen, R.id.gridP);
            tap(rows, 0);
            View row = rows.getChildAt(0);
            assertEquals("1", pickerText(row));
            // From the start value 1, one step with previous stores 2.0 in every list.
            row.findViewById(R.id.spinner_view_previous).performClick();
            assertEquals("2.0", weight(Integer.parseInt(list[1])));
            View lower = row.findViewById(R.id.spinner_view_next);
            // Next steps down until the button hides at the lowest weight; the bound of five
            // presses stops the loop if it never hides.
            for (int i = 0; i < 5 && lower.getVisibility() == View.VISIBLE; i++) lower.performClick();

            assertEquals(list[2] + " " + list[3], pickerText(row) + " " + weight(Integer.parseInt(list[1])));
            // Finishing each screen keeps it from running alongside the next one.
            screen.finish();
        }
    }
}
