/*
 * Reads a contact-info string from the local table SERVER_TABLE[2], splits it on a fixed
 * separator, and shows the parts in a grid. A tap turns the cell at that position into a dial,
 * browse, email or map intent. appView launches each intent and shows a toast when the launch
 * fails.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.ContactUsAdapter;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class ContactUsActivity extends AppCompatActivity {

    /**
     * Used only as the log tag in appView.
     */
    String TAG = "InfoActivity";
    String[] data;
    private GridView gridU;
    ContactUsAdapter contactAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        settings();
    }

    void setActionBar(){
        setTitle(R.string.app_name);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
            actionBar.setDisplayHomeAsUpEnabled(true);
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

    //Settings Method
    void settings(){
        setActionBar();
        gridU = findViewById(R.id.gridU);

        FeedReaderHelper dataBaseHelper = new FeedReaderHelper(this);
        // The whole table is read as a single string, and the helper is closed straight after,
        // before any parsing.
        String info = dataBaseHelper.readData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[2]);
        dataBaseHelper.close();

        // Without the separator, data stays null and no adapter is set, so the grid stays empty;
        // e.g. "A<sep>B" yields ["A", "B"].
        if(info.contains("Wb12te34am22")) {
            data = info.split("Wb12te34am22");
            finalView();
        }

    }

    //Displaying info in grid
    void finalView(){
        contactAdapter = new ContactUsAdapter(this, data);
        gridU.setAdapter(contactAdapter);

        gridU.setOnItemClickListener((parent, view, position, id) -> {

            // The text comes from the tapped cell's view, not from the data array.
            String s = ((TextView)view.findViewById(R.id.contentTxt)).getText().toString();
            // Actions depend on the order of the stored fields: 0 opens a fixed site, 1 the store
            // site, 2 an email to the cell text, 3 a map, and 4 dials the cell text with "Contact:
            // " removed, e.g. "Contact: 123" becomes tel:123. Any other position does nothing.
            if(position==4) { //For cell phone number
                appView(new Intent(Intent.ACTION_DIAL).setData(Uri.parse("tel:" + s.replace("Contact: ", ""))));
            }
            else if(position==1) {//For Web
                appView(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("https://shop.example/")));
            }
            else if(position==2){
                appView(new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:" + s)));
            }
            else if(position==0){
                appView(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://www.creators.example")));
            }
            else if(position==3){
                appView(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("http://maps.google.com/maps?q=loc:0.0,0.0 (EXAMPLE STORE)")));
            }

        });

    }

    //App view trigger
    private void appView(Intent cIntent) {

        // Any exception from the launch, such as no app able to handle the intent, is logged and
        // shown as a toast instead of crashing the screen.
        try {
            startActivity(cIntent);
        }catch (Exception e){
            Log.e(TAG,e.toString());
            Toast.makeText(this,getResources().getString(R.string.view_intent), Toast.LENGTH_LONG).show();
        }

    }

}
