package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pk.alravo.punjab.gujmart.activities.FixedRateListActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.ProductListActivity;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;

/** Job 3: the category grid and a category's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void categories() {
        FeedReaderHelper helper = new FeedReaderHelper(RuntimeEnvironment.getApplication());
        helper.getWritableDatabase().execSQL("INSERT INTO tbCategory VALUES (5,'Grocery','کریانہ',2),(1,'Vegetables','سبزیاں',1);");
        helper.close();
    }

    static String cell(GridView grid, int i) {
        View view = grid.getAdapter().getView(i, null, grid);
        return ((TextView) view.findViewById(R.id.mTxt)).getText().toString();
    }

    @Test
    public void categoriesShowInTheirOrder() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridM);
        assertEquals("Vegetables", cell(grid, 0));
        assertEquals("Grocery", cell(grid, 1));

    }

    @Test
    public void aCategoryOpensItsListScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = main.findViewById(R.id.gridM);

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
