/*
 * Shows the products of one category from the local database and lets the user toggle each product
 * in or out of a selection. settings() reads the category, title and optional scroll target from
 * the intent extras, and the language and layout choices from shared preferences. It then calls
 * serverCall(), which reads the local rows and, only when that read is empty, fetches from the
 * server through SQLAsyncTask and reads again in serverResponseHandler. chooseView() then fills
 * the list adapter (finalView) or the grid adapter (finalView2). A tap flips the item's status,
 * adds or removes its row in the weight table, and writes the new status back to the product
 * table.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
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
import java.util.Arrays;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.ProductGridAdapter;
import pk.alravo.punjab.gujmart.adapters.ProductGridAdapter2;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.QuickPrefs;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class FixedRateListActivity extends AppCompatActivity {

  ProgressBar progressBar;
  /**
   * Created with this activity as context; all reads and writes go through it, and it is closed on
   * back, destroy, any menu item and the cart button.
   */
  FeedReaderHelper dataBaseHelper = new FeedReaderHelper(this);
  List<Data> arrList;
  /**
   * -7 marks "no scroll target"; scrollTo() does nothing while it keeps that value.
   */
  int categoryId, scrollPosition = -7;
  String title;
  TextView fabTxt;
  SharedPreferences sharedPrefs;
  /**
   * Quantity labels handed to ProductGridAdapter; settings() shrinks this to two entries for
   * category 22.
   */
  CharSequence[] indexValues = new CharSequence[50];
  boolean isUrdu, useSystemChoice, showListView;
  private GridView gridView;
  /**
   * Runs after the server fetch. On an error reply it shows a toast but still re-reads the local
   * table, so the screen shows whatever rows are stored; chooseView() skips a null list.
   */
  TaskResultHandler<String> serverResponseHandler = s -> {
    if (s.contains("Error")) {
      Toast.makeText(this, getResources().getString(R.string.netCon), Toast.LENGTH_LONG).show();
    }
    arrList = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), isUrdu, categoryId, 0);
    chooseView();
  };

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
    // The second menu item's icon shows the current mode: the list icon when showListView is true,
    // else the image icon.
    int myDrawable = showListView ? R.drawable.ic_view_list : R.drawable.ic_view_image;
    menu.getItem(1).setIcon(ContextCompat.getDrawable(this, myDrawable));
    return super.onCreateOptionsMenu(menu);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int id = item.getItemId();
    // The database is closed for every item, before the branch that handles it.
    dataBaseHelper.close();

    if (id == R.id.action_view) {
      // Flips the stored layout choice, then restarts this activity with the same extras so
      // settings() reads the new value on creation.
      sharedPrefs.edit().putBoolean("menuChoice", !showListView).apply();
      Intent intent = new Intent(this, FixedRateListActivity.class);
      intent.putExtra("myStr", categoryId);
      intent.putExtra("myTitle", title);
      finish();
      startActivity(intent);
    } else if (id == android.R.id.home) {
      onBackPressed();
    } else if (id == R.id.action_home) {
      finish();
      startActivity(new Intent(this, MainActivity.class));
    }

    return super.onOptionsItemSelected(item);
  }

  void setActionBar(String string) {
    setTitle(string);
    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  void settings() {
    Spinner spinner;
    FloatingActionButton fab;
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    // Urdu only when "sysLang" is exactly "ur"; a missing key gives "" and so English.
    isUrdu = sharedPrefs.getString("sysLang", "").equals("ur");
    if (getIntent().getExtras() != null) {
      categoryId = getIntent().getExtras().getInt("myStr");
      title = getIntent().getExtras().getString("myTitle");
      // The title may hold the English and the Urdu text joined by a separator
      if (title != null && title.contains("Wb12te34am")) {
        String[] titleArray = title.split("Wb12te34am");
        // The part before the separator is used for English and the part after it for Urdu.
        title = isUrdu ? titleArray[1] : titleArray[0];
      }

      setActionBar(title);
      if (getIntent().getExtras().containsKey("myScroll")) {
        scrollPosition = getIntent().getExtras().getInt("myScroll");
      }
    }

    if (categoryId == 22) {
      indexValues = new CharSequence[2];
    }

    // For a category listed in QuickPrefs.exFixed, slot 0 is "1/2" and slots 1 to length-3 hold
    // "1", "2", and so on; with 50 slots that is "1" to "47". For any other category, slots 0 to
    // length-2 hold "1" to length-1; with 50 slots that is "1" to "49".
    if (Arrays.asList(QuickPrefs.exFixed).contains(String.valueOf(categoryId))) {
      indexValues[0] = "1/2";
      for (int i = 1; i < indexValues.length - 2; i++) {
        indexValues[i] = String.valueOf(i);
      }
    } else {
      for (int i = 0; i < indexValues.length - 1; i++) {
        indexValues[i] = String.valueOf(i + 1);
      }
    }
    fab = findViewById(R.id.fab);
    fab.setOnClickListener(view -> {

      dataBaseHelper.close();
      startActivity(new Intent(this, CartActivity.class));

    });

    fabTxt = findViewById(R.id.fabTxt);
    spinner = findViewById(R.id.spinner);
    spinner.setVisibility(View.GONE);
    gridView = findViewById(R.id.gridP);
    progressBar = findViewById(R.id.pb1);
    useSystemChoice = sharedPrefs.getBoolean("sysChoice", true);
    showListView = sharedPrefs.getBoolean("menuChoice", true);
    // List mode hides the lRow layout and keeps gridP. Grid mode hides gridP and points gridView
    // at gridP2, so the adapters and scrolling go to that view.
    if (showListView) {
      LinearLayout rowLayout = findViewById(R.id.lRow);
      rowLayout.setVisibility(View.GONE);
    } else {
      gridView.setVisibility(View.GONE);
      gridView = findViewById(R.id.gridP2);
    }


    // Comes last because the read and chooseView() depend on categoryId, isUrdu, showListView and
    // gridView set above.
    serverCall();
  }

  void serverCall() {
    // Reads offset 0 of this category; the fetch is sent as command "tehsil" with the category id
    // and "0".
    arrList = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), isUrdu, categoryId, 0);
    if (arrList.isEmpty()) {
      new SQLAsyncTask(new WeakReference<>(this), serverResponseHandler)
          .execute("tehsil", String.valueOf(categoryId), String.valueOf(0));
    } else {
      chooseView();
    }
  }

  void finalView() {
    ProductGridAdapter itemAdapter;
    itemAdapter =
        new ProductGridAdapter(this, isUrdu, true, arrList, indexValues);
    gridView.setAdapter(itemAdapter);
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      // A status of 0 becomes 1; any other value becomes 0.
      int flag = arrList.get(position).getStatus() == 0 ? 1 : 0;
      arrList.get(position).setStatus(flag);
      fabTxt.setVisibility(View.VISIBLE);
      // The confirmation text shows for 750 ms, then is hidden again.
      new Handler().postDelayed(() -> fabTxt.setVisibility(View.GONE), 750);
      String msg;
      if (flag == 1) {
        msg = getResources().getString(R.string.added);
        // Selecting adds a weight-table row keyed by the product id, holding the item's weight,
        // through insertIfNot. Deselecting deletes the row with that id.
        dataBaseHelper.insertIfNot(dataBaseHelper.getWritableDatabase(),
            ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[1],
            ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(position).getWeight(),
            arrList.get(position).getID());
      } else {
        msg = getResources().getString(R.string.removed);
        dataBaseHelper
            .deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(position).getID());
      }
      itemAdapter.notifyDataSetChanged();

      fabTxt.setText(String.format("%s %s", arrList.get(position).getName(), msg));
      // Storing the flag in the product row keeps the selection when the category is read again
      // later.
      dataBaseHelper
          .updateData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
              ReaderContract.SERVER_COLUMN_PRODUCT[9], ReaderContract.SERVER_COLUMN_PRODUCT[0],
              flag, arrList.get(position).getID());

    });
    progressBar.setVisibility(View.GONE);

    scrollTo();

  }

  void finalView2() {
    ProductGridAdapter2 itemAdapter;
    itemAdapter = new ProductGridAdapter2(this, isUrdu, arrList);
    gridView.setAdapter(itemAdapter);
    gridView.setOnItemClickListener((parent, view, position, id) -> {
      // Same toggle as in finalView(), but no confirmation text is shown; the item's comment is
      // toasted instead when it is not empty.
      int flag = arrList.get(position).getStatus() == 0 ? 1 : 0;
      arrList.get(position).setStatus(flag);
      String generalComment = arrList.get(position).getComments();
      if (!generalComment.isEmpty()) {
        Toast.makeText(this, generalComment, Toast.LENGTH_SHORT).show();
      }
      if (flag == 1) {
        // This layout always stores a weight of 1.0, not the item's own weight.
        dataBaseHelper.insertIfNot(dataBaseHelper.getWritableDatabase(),
            ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[1],
            ReaderContract.SERVER_COLUMN_WEIGHT[0], 1.0, arrList.get(position).getID());
      } else {
        dataBaseHelper
            .deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4],
                ReaderContract.SERVER_COLUMN_WEIGHT[0], arrList.get(position).getID());
      }
      itemAdapter.notifyDataSetChanged();
      dataBaseHelper
          .updateData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
              ReaderContract.SERVER_COLUMN_PRODUCT[9], ReaderContract.SERVER_COLUMN_PRODUCT[0],
              flag, arrList.get(position).getID());

    });
    progressBar.setVisibility(View.GONE);

    scrollTo();

  }

  /**
   * Finds the first item whose ID equals scrollPosition and scrolls to two places past its index;
   * for example, an item at index 5 scrolls to position 7.
   */
  public void scrollTo() {
    if (scrollPosition != -7) {
      for (Data data : arrList) {
        if (data.getID() == scrollPosition) {
          gridView.smoothScrollToPosition(arrList.indexOf(data) + 2);
          break;
        }
      }
    }
  }


  /**
   * A null list leaves the views unfilled; an empty list still gets an adapter.
   */
  void chooseView() {
    if (arrList != null) {
      if (showListView) {
        finalView();
      } else {
        finalView2();

      }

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
}
