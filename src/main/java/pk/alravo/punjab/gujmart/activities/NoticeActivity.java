/*
 * Lists stored notices in a grid and marks them read two seconds after each load, both in the
 * shown rows and in the database, then redraws the grid. Notices load in onCreate, in every
 * onResume, and on each "noticeReceived" broadcast while the screen is resumed.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.widget.GridView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.NoticeAdapter;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class NoticeActivity extends AppCompatActivity {
    List<Data> arrList;
    NoticeAdapter noticeAdapter;
    private GridView gridN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the contact-us layout; its grid has the ID gridU.
        setContentView(R.layout.activity_contact_us);
        settings();
    }

    void settings() {
        setActionBar();
        gridN = findViewById(R.id.gridU);
        loadNotices();
    }

    private void loadNotices() {
        FeedReaderHelper helper = new FeedReaderHelper(this);
        // Rows come from the table at index 6 of SERVER_TABLE.
        arrList = helper.historyData(helper.getWritableDatabase(), ReaderContract.SERVER_TABLE[6]);
        helper.close();
        finalView();
    }

    void finalView() {
        noticeAdapter = new NoticeAdapter(this, arrList);
        gridN.setAdapter(noticeAdapter);
        // Mark the shown notices as read after a short delay
        new Handler().postDelayed(() -> {
            for (Data data : arrList)
                data.setStatus(1);
            FeedReaderHelper helper = new FeedReaderHelper(this);
            // Updates the table at SERVER_TABLE[6], using the column at index 5 of
            // SERVER_COLUMN_NOTIFY.
            helper.updateData2(helper.getWritableDatabase(), ReaderContract.SERVER_TABLE[6], ReaderContract.SERVER_COLUMN_NOTIFY[5]);
            helper.close();
            // Redraws the grid so it shows the rows with status 1.
            noticeAdapter.notifyDataSetChanged();
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("noticeReceived"));
        loadNotices();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(broadcastReceiver);
    }

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadNotices();
        }
    };


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // The Up arrow acts like the Back button.
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    void setActionBar() {
        setTitle(R.string.app_name);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar() returns null when the theme has no action bar, so the Up arrow is
        // turned on only when one exists.
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);
    }
}
