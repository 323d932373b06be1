/*
 * Shows the cart rows loaded from the local database in a grid, lets the user multi-select rows
 * and delete them, and moves on to InfoActivity once the total reaches the order limit. settings()
 * loads the list; the list's last element carries the cart total in its weight field and is
 * removed before finalView() binds the adapter and the selection mode. The total lives in the
 * static totalText view: deletions subtract from it, checkout reads it, and onDestroy clears it.
 * Selection is tracked through each Data's status: -1 for checked, 0 for unchecked during action
 * mode, and 1 outside it.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.CartGridAdapter;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class CartActivity extends AppCompatActivity {

    static public TextView totalText;
    FeedReaderHelper dataBaseHelper;
    SharedPreferences sharedPrefs;
    List<Data> arrList;
    boolean isUrdu;
    private GridView gridC;
    CartGridAdapter cartAdapter;
    /**
     * Minimum total for checkout; it stays 500 unless the "sysChoice" preference is true, which
     * raises it to 1000.
     */
    int orderLimit = 500;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        settings();
    }

    void settings(){
        setActionBar();
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // isUrdu becomes true only when "sysLang" is exactly "ur", and it is passed on to
        // cartData.
        if(sharedPrefs.getString("sysLang","").equals("ur"))
            isUrdu = true;
        gridC = findViewById(R.id.gridC);
        totalText = findViewById(R.id.mTxt1);
        dataBaseHelper = new FeedReaderHelper(this);
        arrList = dataBaseHelper.cartData(dataBaseHelper.getReadableDatabase(),isUrdu,this);
        // When cartData returns null, no adapter is set and the total text keeps its layout value.
        if(arrList!=null) {
            // The last element is a summary row whose weight holds the total, e.g. a weight of
            // 750.0 shows "750.0"; it is removed next so the grid lists only the items.
            totalText.setText(String.valueOf(arrList.get(arrList.size() - 1).getWeight()));
            arrList.remove(arrList.get(arrList.size() - 1));
            if(sharedPrefs.getBoolean("sysChoice",false))
                orderLimit = 1000;
            finalView();
        }

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(v -> {
            // Example: a total of 450.0 against a limit of 500 shows a toast with the limit and
            // the current total, and the screen stays put.
            if(Double.parseDouble(totalText.getText().toString())<orderLimit) {
                Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.orderCheck) + orderLimit + getResources().getString(R.string.orderCheck2)+ totalText.getText().toString(),
                        Toast.LENGTH_LONG).show();
                return;
            }

            // Saves the displayed total as "sumAmount" for the following screen; apply() writes
            // asynchronously.
            sharedPrefs.edit().putString("sumAmount", totalText.getText().toString()).apply();
            dataBaseHelper.close();
            startActivity(new Intent(this,InfoActivity.class));// Calling Info Activity
        });
    }

    void finalView(){

        cartAdapter = new CartGridAdapter(this, arrList);
        gridC.setAdapter(cartAdapter);

        gridC.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        gridC.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                mode.getMenuInflater().inflate(R.menu.menu_cart, menu);
                return true;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Each time the action mode is prepared, every row is reset to unchecked (0);
                // returning false means the menu itself was not changed.
                for(Data data : arrList)
                    data.setStatus(0);
                cartAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_delete:
                        boolean flag = true;
                        // A row is removed inside the for-each, which would break the iteration,
                        // so the loop breaks after one removal and rescans until a pass finds no
                        // row with status -1. Each removal deletes the row from the database by ID
                        // and subtracts weight times priceA from the total, e.g. weight 2 at price
                        // 150 takes 750 down to 450.
                        while(flag) {
                            flag = false;
                            for(Data data : arrList) {
                                if(data.getStatus() == -1) {
                                    flag = true;
                                    dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4], ReaderContract.SERVER_COLUMN_WEIGHT[0], data.getID());
                                    totalText.setText(String.valueOf(Double.parseDouble(totalText.getText().toString()) - (data.getWeight() * data.getPriceA())));
                                    arrList.remove(data);
                                    break;
                                }
                            }
                        }

                        cartAdapter.notifyDataSetChanged();
                        mode.finish();
                        return true;
                    case R.id.home:
                        mode.finish();
                        return true;
                    default:
                        mode.finish();
                        return false;
                }
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
                // Leaving action mode puts every row back to status 1.
                for(Data data : arrList)
                    data.setStatus(1);
                cartAdapter.notifyDataSetChanged();
            }

            @Override
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if(checked)
                    arrList.get(position).setStatus(-1);
                else
                    arrList.get(position).setStatus(0);
                cartAdapter.notifyDataSetChanged();
            }
        });

        gridC.setOnItemLongClickListener((parent, view, position, id) -> true);
    }

    @Override
    public void onBackPressed() {
        // Closes the database helper before returning to the previous screen.
        dataBaseHelper.close();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference so it no longer points at this destroyed activity's view.
        totalText = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    //ActionBar Method
    void setActionBar(){
        setTitle(R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }
}
