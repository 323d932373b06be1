/*
 * Runs one search each time the screen is created. The query from the launching intent goes to
 * FeedReaderHelper.searchData, and the returned list feeds both the grid adapter and the click
 * listener, which maps a tapped position back to its product. A tap looks up the product's
 * category names and starts the category screen with the category, the joined title and the
 * product to scroll to.
 */
package pk.alravo.punjab.gujmart.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.SearchResultsAdapter;
import pk.alravo.punjab.gujmart.databinding.ActivitySearchResultsBinding;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.QuickPrefs;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

/**
 * The searchable activity behind MainActivity's SearchView: lists the products whose name holds
 * the query, and a tap opens the product's category scrolled to it.
 */
public class SearchResultsActivity extends AppCompatActivity {
    /**
     * Must stay the same list handed to the adapter, since the click listener indexes it by grid
     * position.
     */
    List<Data> arrList;
    FeedReaderHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySearchResultsBinding binding = ActivitySearchResultsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        // A missing query is searched as an empty string rather than passed on as null.
        String query = getIntent().getStringExtra(SearchManager.QUERY);
        dataBaseHelper = new FeedReaderHelper(this);
        arrList = dataBaseHelper.searchData(dataBaseHelper.getReadableDatabase(), query == null ? "" : query);
        // The no-result view is only ever shown here; nothing hides it again.
        if (arrList.isEmpty())
            binding.noResult.setVisibility(View.VISIBLE);
        binding.gridS.setAdapter(new SearchResultsAdapter(this, arrList));
        binding.gridS.setOnItemClickListener((adapterView, view, i, l) -> {
            // getStatus() is the value this listener treats as the product's category id.
            int categoryId = arrList.get(i).getStatus();
            // Opened as MainActivity opens a category, with the title in both languages.
            Intent intent = MainActivity.categoryScreen(this, categoryId);
            String[] title = dataBaseHelper.categoryName(dataBaseHelper.getReadableDatabase(), categoryId);
            intent.putExtra(QuickPrefs.STR_TRANSFER, categoryId);
            intent.putExtra(QuickPrefs.STR_TITLE, title[0] + ReaderContract.MySplitString + title[1]);
            intent.putExtra(QuickPrefs.STR_SCROLL, arrList.get(i).getID());
            startActivity(intent);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
