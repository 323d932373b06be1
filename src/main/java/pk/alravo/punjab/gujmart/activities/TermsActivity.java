/*
 * Shows a grid of text rows read from the local database, using the contact layout and
 * ContactUsAdapter. onCreate sets the layout and then calls settings. settings reads one stored
 * string from table SERVER_TABLE[1], splits it on a fixed separator and hands the pieces to
 * finalView, which binds the adapter. The action bar shows an up arrow that acts as back.
 */
package pk.alravo.punjab.gujmart.activities;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.ContactUsAdapter;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class TermsActivity extends AppCompatActivity {
    ContactUsAdapter contactAdapter;
    String[] data;
    private GridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_contact_us);
        settings();
    }

    void settings(){
        setActionBar();
        gridView = findViewById(R.id.gridU);
        FeedReaderHelper mDbHelper = new FeedReaderHelper(this);
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        // readData returns the whole table content as one string, and the helper is closed once it
        // has been read.
        String s = mDbHelper.readData(db, ReaderContract.SERVER_TABLE[1]);
        mDbHelper.close();
        // When the separator is absent, data stays null and finalView is never called, so the grid
        // stays empty.
        if(s.contains("Wb12te34am22")){
            data = s.split("Wb12te34am22");
            finalView();
        }
    }

    /**
     * Needs data and gridView to be set first, which settings does before calling it.
     */
    void finalView(){
        contactAdapter = new ContactUsAdapter(this, data);
        gridView.setAdapter(contactAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // After onBackPressed the call still goes on to super, and super's result is returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void setActionBar(){
        setTitle(R.string.app_name);
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
        }
    }


}
