/*
 * Tests product search: the toolbar's SearchView starts SearchResultsActivity with the query, the
 * results grid lists the matching products, and a tap opens ProductListActivity at the product's
 * category. SearchManagerHost shadows the platform search service, and products seeds two
 * categories and three products before each test.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.ProductListActivity;
import pk.alravo.punjab.gujmart.activities.SearchResultsActivity;
import pk.alravo.punjab.gujmart.host.Host;
import pk.alravo.punjab.gujmart.host.SearchManagerHost;

/** Job 5: the toolbar's SearchView, its results screen and a tap that opens the category. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchManagerHost.class)
public class SearchTest {
    @Before
    public void products() {
        // Potato and Tomato belong to category 1, and Rice belongs to category 5; only Tomato has
        // the extra detail text.
        AppData.run("INSERT INTO tbCategory VALUES (1,'Vegetables','سبزیاں',1),(5,'Grocery','کریانہ',2);",
                "INSERT INTO tbProduct VALUES (1,1,0,'Potato','آلو',60,1,'kg','کلو',0,'','',0,1),"
                + "(2,1,0,'Tomato','ٹماٹر',120,1,'kg','کلو',0,'Fresh','تازہ',140,2),"
                + "(5,5,0,'Rice','چاول',300,1,'kg','کلو',0,'','',0,1);");
    }

    @Test
    public void aQueryListsMatchesAndATapOpensTheCategoryAtTheProduct() {
        Host.startProviders();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // The menu is inflated after setup, so the test waits up to 5 for the search item to
        // appear.
        Host.runUntil(() -> toolbar.getMenu().findItem(R.id.action_search) != null, 5);
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();

        // Passing true submits the query, which starts the results screen.
        searchView.setQuery("to", true);
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchResultsActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("to", search.getStringExtra(SearchManager.QUERY));

        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();
        GridView grid = results.findViewById(R.id.gridS);
        // "to" matches Potato and Tomato but not Rice.
        assertEquals(2, grid.getAdapter().getCount());
        View potato = grid.getAdapter().getView(0, null, grid);
        assertEquals("Potato", ((TextView) potato.findViewById(R.id.eTxt)).getText().toString());
        View tomato = grid.getAdapter().getView(1, null, grid);
        assertEquals("ٹماٹر", ((TextView) tomato.findViewById(R.id.uTxt)).getText().toString());
        assertEquals("Fresh", ((TextView) tomato.findViewById(R.id.CeTxt)).getText().toString());

        // Tapping Tomato sends its category, 1, as myStr and 2, Tomato's, as myScroll so the list
        // can scroll to it.
        grid.performItemClick(tomato, 1, 1);
        Intent category = shadowOf(results).getNextStartedActivity();
        assertEquals(ProductListActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(1, category.getIntExtra("myStr", 0));
        assertEquals(2, category.getIntExtra("myScroll", 0));
        ProductListActivity list = Robolectric.buildActivity(ProductListActivity.class, category).setup().get();
        // The list's title comes from the category row with id 1.
        assertEquals("Vegetables", list.getTitle().toString());
    }

    @Test
    public void noMatchShowsNoResult() {
        Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "melon");
        SearchResultsActivity results = Robolectric.buildActivity(SearchResultsActivity.class, search).setup().get();

        // An unmatched query shows the noResult view over an empty grid.
        assertEquals(View.VISIBLE, results.findViewById(R.id.noResult).getVisibility());
        assertEquals(0, ((GridView) results.findViewById(R.id.gridS)).getAdapter().getCount());
    }
}
