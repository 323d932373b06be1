/*
 * Shows the home screen: a grid of categories read from the local database, a notice preview, an
 * English/Urdu switch, and a drawer and action bar that open the other screens. onCreate runs
 * settings(), which binds the views, reads preferences, shows the latest notice and loads the
 * grid, and then checkLanguage(), which ticks the saved language. Changing the language stores it,
 * applies it and restarts this activity. The grid is reloaded on every onResume, and again
 * whenever a "noticeReceived" broadcast arrives while the screen is resumed. Tapping a cell picks
 * the target screen with categoryScreen().
 */
package pk.alravo.punjab.gujmart.activities;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.MainAdapter;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.utils.LocaleManager;
import pk.alravo.punjab.gujmart.varsReserved.QuickPrefs;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Category rows from FeedReaderHelper.mainData, replaced on every load; the grid click
     * listener indexes it by cell position, so the adapter and this list must come from the same
     * load.
     */
    List<Data> arrList;
    SharedPreferences sharedPrefs;
    /**
     * choiceRestored stays false until the first onCheckedChanged. systemChoice ("sysChoice",
     * default true) decides whether setLocale saves the language. urduSelected picks Urdu labels
     * for the grid and the next screen's title.
     */
    boolean choiceRestored = false, systemChoice, urduSelected;
    RadioButton radioEnglish, radioUrdu;
    DrawerLayout navDrawer;
    NavigationView navView;
    private GridView gridM;
    /**
     * Instance used for requestPer, showDialog and dismiss; setAppLanguage is called statically.
     */
    LocaleManager localeManager = new LocaleManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // settings() must run first: it assigns the radio fields, reads urduSelected and attaches
        // the group listener that checkLanguage() relies on to fire once.
        settings();
        checkLanguage();
    }

    @Override
    public void onBackPressed() {
        if (navDrawer != null && navDrawer.isDrawerOpen(GravityCompat.START)) {
            navDrawer.closeDrawer(GravityCompat.START);
        } else {
            // The task goes to the background and this activity also finishes, so a later launch
            // starts it fresh.
            moveTaskToBack(true);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Ties the action bar SearchView to the searchable configuration declared for this
        // component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_history) {
            startActivity(new Intent(this, HistoryActivity.class));
        } else if (id == R.id.action_cart) {
            startActivity(new Intent(this, CartActivity.class));
        }

        // History and cart start their screen and still fall through to the superclass, whose
        // return value is passed on.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checking a radio button here fires onCheckedChanged once, and choiceRestored swallows that
     * call so restoring the saved choice does not restart the activity.
     */
    void checkLanguage() {
        if (urduSelected)
            radioUrdu.setChecked(true);
        else
            radioEnglish.setChecked(true);
    }

    void settings() {
        // R1 is the Urdu button and R2 the English one, matching the IDs checked in
        // onCheckedChanged.
        radioUrdu = findViewById(R.id.R1);
        radioEnglish = findViewById(R.id.R2);
        navDrawer = findViewById(R.id.drawer_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, navDrawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        navDrawer.addDrawerListener(toggle);
        // syncState sets the toolbar drawer icon to the drawer's current open or closed state.
        toggle.syncState();
        navView = findViewById(R.id.nav_view);
        navView.setNavigationItemSelectedListener(this);

        RadioGroup group = findViewById(R.id.rg);
        group.setOnCheckedChangeListener(this);
        TextView helpN = findViewById(R.id.hlpTxt);
        helpN.setOnClickListener(view -> {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            @SuppressLint("IntentReset") Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:03000000000"));
            startActivity(intent);
        });

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // "myLimit" is reset to false every time this activity is created.
        sharedPrefs.edit()
                .putBoolean("myLimit", false)
                .apply();

        systemChoice = sharedPrefs.getBoolean("sysChoice", true);
        // Urdu only when "sysLang" is exactly "ur"; a missing key or any other value gives
        // English.
        urduSelected = sharedPrefs.getString("sysLang", "").equals("ur");

        FeedReaderHelper helper = new FeedReaderHelper(this);
        String val = helper.lastNotice(helper.getReadableDatabase());
        helper.close();
        // Long notices are cut: a 150-character notice shows its first 100 characters plus " …",
        // 102 in all.
        if (val.length() > 100)
            val = val.substring(0, 100).concat(" …");
        ((TextView) findViewById(R.id.noticeTxt)).setText(val);

        gridM = findViewById(R.id.gridM);
        loadCategories();
    }

    private void loadCategories() {
        FeedReaderHelper helper = new FeedReaderHelper(this);
        // The helper is closed before finalView() binds the list, so the adapter works only on the
        // returned in-memory rows.
        arrList = helper.mainData(helper.getWritableDatabase());
        helper.close();
        finalView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is active only while the screen
        // is resumed.
        unregisterReceiver(broadcastReceiver);
    }

    void finalView() {
        // A new adapter and click listener are set on every load, so both see the current arrList.
        final MainAdapter customAdapter = new MainAdapter(this, arrList, urduSelected);
        gridM.setAdapter(customAdapter);
        gridM.setOnItemClickListener((adapterView, view, i, l) -> {
            // Item 22 opens only in allowed hours. The hour is compared as a two-digit 24-hour
            // string such as "09", so entries in QuickPrefs.timeFrame must use that form.
            if (arrList.get(i).getID() == 22) {
                SimpleDateFormat format = new SimpleDateFormat("HH", Locale.getDefault());
                // The current hour in the device's default time zone, e.g. 09:40 gives "09".
                String res = format.format(new Date());
                if (!Arrays.asList(QuickPrefs.timeFrame).contains(res)) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.serviceLtd), Toast.LENGTH_LONG).show();
                    return;
                }
            }
            // For a category with ID 22 outside the allowed hours, this point is never reached.
            Intent intent = categoryScreen(MainActivity.this, arrList.get(i).getID());

            // "myStr" carries the integer category ID, and "myTitle" the Urdu unit text or the
            // English name.
            intent.putExtra("myStr", arrList.get(i).getID());
            intent.putExtra("myTitle", urduSelected ? arrList.get(i).getUnit() : arrList.get(i).getName());

            startActivity(intent);

        });
    }

    /**
     * The screen of a category. The ID is matched as a string against QuickPrefs.rFixed. Matching
     * IDs open ProductListActivity and all others open FixedRateListActivity.
     */
    static Intent categoryScreen(Context context, int categoryId) {
        // For example, ID 7 becomes "7" and is looked up among the rFixed strings.
        if (Arrays.asList(QuickPrefs.rFixed).contains(String.valueOf(categoryId)))
            return new Intent(context, ProductListActivity.class);
        return new Intent(context, FixedRateListActivity.class);
    }

    public void setLocale(String lang) {
        // The chosen language is stored only when systemChoice is true; it is applied in either
        // case.
        if (systemChoice)
            sharedPrefs.edit()
                    .putString("sysLang", lang)
                    .apply();

        LocaleManager.setAppLanguage(this, lang);
        // Finishing and starting a new instance builds the screen again, so its text is loaded in
        // the new language.
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        finish();
        startActivity(intent);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The first change comes from checkLanguage() restoring the saved choice
        if (!choiceRestored) {
            // Every later change of the radio group calls setLocale and restarts the activity.
            choiceRestored = true;
            return;
        }
        if (checkedId == R.id.R1)
            setLocale("ur");
        else if (checkedId == R.id.R2)
            setLocale("en");
    }

    /**
     * Result handler for the sync task; it does nothing with the result.
     */
    TaskResultHandler<String> taskResultHandler = result -> {
    };

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        if (navDrawer.isDrawerOpen(GravityCompat.START)) {
            // The drawer is closed first, so it is shut when the user comes back from the opened
            // screen.
            navDrawer.closeDrawer(GravityCompat.START);
        }

        switch (item.getItemId()) {
            case R.id.action_history:
                startActivity(new Intent(MainActivity.this, HistoryActivity.class));
                break;
            case R.id.action_cart:
                startActivity(new Intent(MainActivity.this, CartActivity.class));
                break;
            case R.id.action_contactUs:
                startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
                break;
            case R.id.action_notify:
                startActivity(new Intent(MainActivity.this, NoticeActivity.class));
                break;
            case R.id.action_settings:
                startActivity(new Intent(MainActivity.this, SettingsActivity.class));
                break;
            case R.id.action_feedback:
                startActivity(new Intent(MainActivity.this, FeedbackActivity.class));
                break;
            case R.id.action_terms:
                startActivity(new Intent(MainActivity.this, TermsActivity.class));
                break;
            case R.id.action_sync:
                Toast.makeText(MainActivity.this, getResources().getString(R.string.syncMess), Toast.LENGTH_SHORT).show();
                new SQLAsyncTask(new WeakReference<>(this), taskResultHandler)
                        .execute("first_check" + sharedPrefs.getString("myToken", ""));
                // The permission answer comes back through onRequestPermissionsResult below.
                localeManager.requestPer(MainActivity.this, true);
                break;
        }
        return true;
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 0 with the first permission granted leads to the dialog.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            localeManager.showDialog(this, 2042, new int[]{0, 0}, true);
        }
    }

    /**
     * Shows a pressed-style icon, looked up by drawable name, on the tapped image and opens its
     * screen. The notice image opens the notices and any other view opens contact us.
     */
    public void imageSelect(View v) {
        ImageView imgView = (ImageView) v;
        if (v.getId() == R.id.noticeImg) {
            int x = getResources().getIdentifier(
                    "ic_notifications_effect", "drawable", getPackageName());
            imgView.setImageResource(x);
            startActivity(new Intent(MainActivity.this, NoticeActivity.class));
        } else {
            int x = getResources().getIdentifier(
                    "ic_contact_us", "drawable", getPackageName());
            imgView.setImageResource(x);
            startActivity(new Intent(MainActivity.this, ContactUsActivity.class));
        }
    }

    @SuppressLint("UnspecifiedRegisterReceiverFlag")
    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(broadcastReceiver, new IntentFilter("noticeReceived"));
        // Categories are refreshed each time the screen comes back, including straight after
        // onCreate.
        loadCategories();
        // Puts back the default icons that imageSelect() swapped before leaving.
        int x = this.getResources().getIdentifier(
                "ic_notifications_active", "drawable", this.getPackageName());
        ((ImageView) findViewById(R.id.noticeImg)).setImageResource(x);
        x = this.getResources().getIdentifier(
                "ic_contact_us_white", "drawable", this.getPackageName());
        ((ImageView) findViewById(R.id.contactImg)).setImageResource(x);
    }

    /**
     * Each "noticeReceived" broadcast reloads the category grid.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadCategories();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets localeManager dismiss what it shows for this activity once the activity is gone.
        localeManager.dismiss();
    }
}
