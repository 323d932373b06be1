/*
 * Shows the products of one category in a grid, in one of two layouts picked by a saved
 * preference, and lets a tap add or remove a product from the cart table. settings() reads the
 * intent extras and preferences, picks the visible grid and wires up the area spinner. Data is
 * loaded only through onItemSelected, which reads rows from the local database into arrList. For
 * area 2 an empty result starts SQLAsyncTask, and resultHandler then reloads and redraws.
 * chooseView hands arrList to finalView or finalView2, whose click handlers change arrList in
 * place and write each change back to the database.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.lang.ref.WeakReference;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.ProductGridAdapter;
import pk.alravo.punjab.gujmart.adapters.ProductGridAdapter2;
import pk.alravo.punjab.gujmart.adapters.SpinnerAdapter;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class ProductListActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Rows currently shown in the grid; it is replaced on every load, and the click handlers index
     * into it by grid position, so it must be the same list the current adapter holds.
     */
    List<Data> arrList;
    SharedPreferences sharedPrefs;
    SpinnerAdapter spinnerAdapter;
    ProgressBar progressBar;
    private GridView gridP;
    /**
     * Created with the activity as context; it is closed before leaving for the cart, on back, on
     * any options item and in onDestroy.
     */
    FeedReaderHelper dataBaseHelper = new FeedReaderHelper(this);
    /**
     * scrollPosition -7 is the "no target" value checked in scrollTo; locationId only changes when
     * spinner position 2 goes through serverCall.
     */
    int categoryId, scrollPosition = -7, locationId = 0;//AreaChooser Position
    boolean isUrdu, showListView, useSystemArea;
    Spinner spinner;
    TextView fabTxt;
    String title;
    /**
     * Filled in settings(): index 0 is "1/4", index 1 is "1/2", and the loop writes "1" to "49"
     * into indexes 2 to 50, e.g. i = 1 writes indexValues[2] = "1".
     */
    CharSequence[] indexValues = new CharSequence[51];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_product_list);
        settings();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_product_list, menu);
        // The icon on the second menu item shows the current layout, so this depends on the order
        // of items in the menu resource.
        int id = showListView ? R.drawable.ic_view_list : R.drawable.ic_view_image;
        menu.getItem(1).setIcon(ContextCompat.getDrawable(this, id));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Runs for every item, because each branch below either leaves or restarts the activity.
        dataBaseHelper.close();

        if (id == R.id.action_view) {
            // The flipped layout choice is saved before the restart so the new instance's
            // settings() reads it; no "myScroll" extra is passed, so the new instance starts with
            // no scroll target.
            sharedPrefs.edit().putBoolean("menuChoice", !showListView).apply();
            Intent next = new Intent(this, ProductListActivity.class);
            next.putExtra("myStr", categoryId);
            next.putExtra("myTitle", title);
            finish();
            startActivity(next);
        } else if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_home) {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        }

        return super.onOptionsItemSelected(item);
    }

    void settings() {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "sysLang" reads as the empty string, which counts as not Urdu.
        isUrdu = sharedPrefs.getString("sysLang", "").equals("ur");
        if (getIntent().getExtras() != null) {
            categoryId = getIntent().getExtras().getInt("myStr");
            title = getIntent().getExtras().getString("myTitle");
            // A title holding the marker carries two language variants: part 1 is shown for Urdu,
            // part 0 otherwise.
            if (title != null && title.contains("Wb12te34am")) {
                String[] tmpTitle = title.split("Wb12te34am");
                title = isUrdu ? tmpTitle[1] : tmpTitle[0];
            }
            setActionBar(title);
            // Optional extra; without it scrollPosition stays -7 and scrollTo does nothing.
            if (getIntent().getExtras().containsKey("myScroll")) {
                scrollPosition = getIntent().getExtras().getInt("myScroll");
            }
        }
        indexValues[0] = "1/4";
        indexValues[1] = "1/2";
        for (int i = 1; i < indexValues.length - 1; i++) {
            indexValues[i + 1] = String.valueOf(i);
        }

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> {
            dataBaseHelper.close();
            startActivity(new Intent(ProductListActivity.this, CartActivity.class));
        });

        fabTxt = findViewById(R.id.fabTxt);
        TextView spinnerTxt = findViewById(R.id.spinnerTxt);
        spinnerTxt.setVisibility(View.GONE);
        progressBar = findViewById(R.id.pb1);
        useSystemArea = sharedPrefs.getBoolean("sysChoice", true);
        showListView = sharedPrefs.getBoolean("menuChoice", true);
        // "menuChoice" defaults to true, which uses gridP and hides lRow and gridP2; otherwise
        // gridP2 is used. Either way the gridP field holds the grid in use.
        if (showListView) {
            findViewById(R.id.lRow).setVisibility(View.GONE);
            gridP = findViewById(R.id.gridP);
            findViewById(R.id.gridP2).setVisibility(View.GONE);
        } else {
            gridP = findViewById(R.id.gridP2);
            findViewById(R.id.gridP).setVisibility(View.GONE);
        }

        spinner = findViewById(R.id.spinner);
        // The adapter gets 1 for Urdu and 0 otherwise, together with the area names.
        spinnerAdapter = new SpinnerAdapter(this, isUrdu ? 1 : 0, getResources().getStringArray(R.array.opArea));
        spinnerAdapter.setDropDownViewResource(R.layout.spinner_layout);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(this);
        // The stored area (default 2) is restored only when the system-area setting is on; the
        // listener is set on the line before.
        if (useSystemArea) spinner.setSelection(sharedPrefs.getInt("sysArea", 2));
    }

    void setActionBar(String title) {
        setTitle(title);
        ActionBar sab = getSupportActionBar();
        if (sab != null) sab.setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Reads the cached rows for the category and area; when there are none it asks SQLAsyncTask to
     * fetch them, and resultHandler redraws afterwards.
     */
    void serverCall() {
        arrList = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), isUrdu,
                categoryId, locationId);
        if (!arrList.isEmpty()) chooseView();
        else new SQLAsyncTask(new WeakReference<>(this), resultHandler).execute("tehsil",
                String.valueOf(categoryId), String.valueOf(locationId));
    }

    /**
     * Layout used when showListView is true; the adapter also gets indexValues. A tap flips the
     * row's status, shows a banner, and inserts or deletes its weight row before storing the new
     * status in the product table.
     */
    void finalView() {
        //Final Tehsil View
        ProductGridAdapter productGridAdapter = new ProductGridAdapter(this, isUrdu, false,
                arrList, indexValues);
        gridP.setAdapter(productGridAdapter);
        scrollTo();
        gridP.setOnItemClickListener((adapterView, view, i, l) -> {
            // Only 0 becomes 1; any other status becomes 0. Example: status 0 tapped gives 1, so
            // the row is inserted with the product's own weight.
            int status = arrList.get(i).getStatus() == 0 ? 1 : 0;
            arrList.get(i).setStatus(status);
            fabTxt.setVisibility(View.VISIBLE);
            // Each tap schedules its own hide after 750 ms, so rapid taps can hide the banner
            // before 750 ms have passed since the last tap.
            new Handler().postDelayed(() -> fabTxt.setVisibility(View.GONE), 750);
            String str;
            if (status == 1) {
                str = getResources().getString(R.string.added);
                dataBaseHelper.insertIfNot(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                        ReaderContract.SERVER_COLUMN_WEIGHT[1], ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(i).getWeight(),
                        arrList.get(i).getID());
            } else {
                str = getResources().getString(R.string.removed);
                dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                        ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(i).getID());
            }
            // The adapter reads the status from arrList, so it must be refreshed after setStatus
            // to redraw the toggled cell.
            productGridAdapter.notifyDataSetChanged();
            fabTxt.setText(String.format("%s %s", arrList.get(i).getName(), str));
            dataBaseHelper.updateData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
                    ReaderContract.SERVER_COLUMN_PRODUCT[9], ReaderContract.SERVER_COLUMN_PRODUCT[0], status, arrList.get(i).getID());
        });
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Alternate layout: no indexValues, no banner, the item's comments shown as a toast, and a
     * fixed weight of 1.0 stored when the item is added.
     */
    void finalView2() {
        //Final Tehsil View
        ProductGridAdapter2 productGridAdapter2 = new ProductGridAdapter2(this, isUrdu, arrList);
        gridP.setAdapter(productGridAdapter2);
        gridP.setOnItemClickListener((adapterView, view, i, l) -> {
            int status = arrList.get(i).getStatus() == 0 ? 1 : 0;
            arrList.get(i).setStatus(status);
            String comments = arrList.get(i).getComments();
            // getComments() must not return null here, or isEmpty() throws.
            if (!comments.isEmpty())
                Toast.makeText(this, comments, Toast.LENGTH_SHORT).show();
            if (status == 1) {
                dataBaseHelper.insertIfNot(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                        ReaderContract.SERVER_COLUMN_WEIGHT[1], ReaderContract.SERVER_COLUMN_WEIGHT[0], 1.0,
                        arrList.get(i).getID());
            } else {
                dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                        ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(i).getID());
            }
            productGridAdapter2.notifyDataSetChanged();
            dataBaseHelper.updateData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
                    ReaderContract.SERVER_COLUMN_PRODUCT[9], ReaderContract.SERVER_COLUMN_PRODUCT[0], status, arrList.get(i).getID());
        });
        progressBar.setVisibility(View.GONE);
        scrollTo();
    }

    /**
     * scrollPosition is compared with product IDs, not grid positions. The first matching row's
     * index plus 2 is the target, e.g. a match at index 5 scrolls to position 7.
     */
    public void scrollTo() {
        if (scrollPosition != -7)
            for (Data d : arrList) {
                if (d.getID() == scrollPosition) {
                    gridP.smoothScrollToPosition(arrList.indexOf(d) + 2);
                    break;
                }
            }
    }

    void chooseView() {
        // Both branches replace the adapter and the click listener, so calling this again after a
        // reload rebinds the grid to the new list.
        if (arrList != null) {
            if (showListView) finalView();
            else finalView2();
        }
    }

    @Override
    public void onBackPressed() {
        dataBaseHelper.close();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dataBaseHelper.close();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only position 2 is saved as the system area and may fetch remotely through serverCall;
        // other positions read the local database directly and leave locationId unchanged.
        if (i == 2) {
            locationId = i;
            if (useSystemArea) sharedPrefs.edit().putInt("sysArea", i).apply();
            serverCall();
        } else {
            arrList = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), isUrdu,
                    categoryId, i);
            chooseView();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    /**
     * On an "Error" result a network toast is shown, but local rows are still reloaded and drawn,
     * so an empty result draws an empty grid.
     */
    TaskResultHandler<String> resultHandler = taskResult -> {
        if (taskResult.contains("Error")) {
            Toast.makeText(this, getResources().getString(R.string.netCon), Toast.LENGTH_LONG).show();
        }
        arrList = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), isUrdu,
                categoryId, locationId);
        chooseView();
    };
}
