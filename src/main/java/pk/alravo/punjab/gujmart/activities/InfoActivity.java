/*
 * Collects delivery and contact details for an order and sends them off. On creation it fills the
 * form from a saved user record, then asks for location permission and, once it has it, fills the
 * address from the device location through the Geocoder. It can also fill the address from a map
 * screen. On the order button it validates the form, replaces the saved record, snapshots the cart
 * total and runs SQLAsyncTask, whose result comes back to resultHandler. On success that handler
 * clears order data and restarts at MainActivity.
 */
package pk.alravo.punjab.gujmart.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.utils.MyLocation;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class InfoActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.ed1)
    EditText _address;
    @BindView(R.id.ed2)
    EditText _name;
    @BindView(R.id.ed3)
    EditText _phoneNum;
    @BindView(R.id.ed4)
    EditText _email;
    @BindView(R.id.ed5)
    EditText _comments;
    @BindView(R.id.ed6)
    EditText _promo;
    @BindView(R.id.btn0)
    Button _location;
    @BindView(R.id.btn1)
    Button _locationMap;
    @BindView(R.id.btn2)
    Button _order;
    @BindView(R.id.loading_view)
    LinearLayout mLayout;
    /**
     * Bound by hand in settings() with findViewById rather than by annotation, so it is null until
     * settings() has run.
     */
    ProgressBar mPb;
    FeedReaderHelper dataBaseHelper;

    /**
     * Filled by validate() from the form and read afterwards by the order branch of onClick;
     * uPhone holds the number without its leading zero.
     */
    String uName, uPhone, uEmail, uAddress, uComments, uPromo;
    /**
     * These placeholder coordinates are sent and stored as they are unless getLocationAddress
     * succeeds first and overwrites them.
     */
    String uLongitude = "00.00",uLatitude = "00.00";
    /**
     * isLoc turns true once a geocoding call returns without an exception; sysChoice, read from
     * preferences with a default of true, picks between a full record insert and a date-only
     * insert.
     */
    boolean isLoc,sysChoice;

    String TAG = "InfoActivity";

    SharedPreferences sharedPrefs;
    /**
     * chkOld is true when the form was prefilled from a saved record; while it holds, the
     * automatic location lookup does not overwrite the saved address.
     */
    boolean urdu,chkOld;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        dataBaseHelper = new FeedReaderHelper(this);
        // Reset before settings(), which may set chkOld back to true when a saved record exists.
        isLoc = chkOld = false;
        setActionBar();
        settings();
        // Must come after settings(), because the location callback uses mPb and chkOld, which
        // settings() sets.
        checkPermissions();
    }

    private void checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permission is requested only when both fine and coarse access are denied; if either
            // is granted, the lookup starts at once.
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 0);
            } else {
                getCurrentLocation();
            }
        } else {
            getCurrentLocation();
        }
    }

    void settings() {
        // Binding has to happen before any of the annotated fields are used below.
        ButterKnife.bind(this);
        mPb = findViewById(R.id.pb1);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String lang = sharedPrefs.getString("sysLang", "");
        urdu = lang.equals("ur");
        sysChoice = sharedPrefs.getBoolean("sysChoice", true);

        String userData = dataBaseHelper.readData(dataBaseHelper.getReadableDatabase(), ReaderContract.SERVER_TABLE[3]);
        // The saved record holds name, phone, email and address in that order, joined by a marker
        // string, and is split back apart on the same marker.
        if (userData != null && !userData.isEmpty() && userData.contains("Wb12te34am22")) {
            String[] data = userData.split("Wb12te34am22");
            _name.setText(data[0]);
            // The phone is stored without its leading zero, because validate() strips it, so the
            // zero is put back here. For example, a stored "3123456789" shows as "03123456789".
            data[1] = "0" + data[1];
            _phoneNum.setText(data[1]);
            _email.setText(data[2]);
            _address.setText(data[3]);
            chkOld = true;
        }
        _location.setOnClickListener(this);
        _locationMap.setOnClickListener(this);
        _order.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1072 is the request code used for MapsActivity.
        if (requestCode == 1072) {
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(InfoActivity.this, this.getResources().getString(R.string.locFail), Toast.LENGTH_LONG).show();
                _address.requestFocus();
            } else if (resultCode == RESULT_OK) {
                // Only RESULT_OK reads the extra; the Location under "myLoc" is turned into
                // address text.
                final Location location = data.getParcelableExtra("myLoc");
                _address.setText(getLocationAddress(location));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 0 comes from checkPermissions() and code 7 from the map button. A denial, an empty
        // result or any other code puts an error on the address field.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getCurrentLocation();
        }else if (requestCode == 7 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(this, MapsActivity.class);
            startActivityForResult(intent, 1072);
        } else {
            _address.setError("Permission denied!");
            _address.requestFocus();
        }
    }

    /**
     * Returns true when a field is invalid, not when all are valid. It copies every field into the
     * u* strings and checks promo, name, phone and address in turn. The first failure gets an
     * error and the focus. Email and comments are not checked.
     */
    boolean validate() {
        uName = _name.getText().toString();
        uPhone = _phoneNum.getText().toString();
        uEmail = _email.getText().toString();
        uAddress = _address.getText().toString();
        uComments = _comments.getText().toString();
        uPromo = _promo.getText().toString();

        if (!uPromo.isEmpty()) {
            // An empty promo code is allowed; a non-empty one must be 5 to 12 characters long,
            // both ends inclusive.
            if ((uPromo.length() < 5) || (uPromo.length() > 12)) {
                _promo.setError(getResources().getString(R.string.ePromo));
                _promo.requestFocus();
                return true;
            }
        }
        if (uName.isEmpty()) {
            _name.setError(getResources().getString(R.string.eName));
            _name.requestFocus();
            return true;
        } else {
            _name.setError(null);
        }

        // The number must have exactly 11 characters and begin with "03". "03123456789" passes,
        // while "3123456789" or "0312345678" fail.
        if (uPhone.length() != 11 || uPhone.indexOf("03") != 0) {
            _phoneNum.setError(getResources().getString(R.string.ePhone));
            _phoneNum.requestFocus();
            return true;
        } else {
            _phoneNum.setError(null);
            // Drops the leading zero, so "03123456789" becomes "3123456789"; settings() adds it
            // back when prefilling.
            uPhone = uPhone.substring(1);
        }

        if (uAddress.isEmpty()) {
            _address.setError(getResources().getString(R.string.eAddress));
            _address.requestFocus();
            return true;
        } else {
            _address.setError(null);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Also turns the order button back on and hides the overlay before leaving.
        hideLoading();
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    void setActionBar() {
        setTitle(R.string.app_name);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    //convert location into latitude and longitude strings in degrees
    public static String[] locationStringFromLocation(final Location location) {
        String[] result = new String[2];
        // FORMAT_DEGREES gives decimal degrees as text, with no minutes or seconds part.
        result[0] = Location.convert(location.getLatitude(), Location.FORMAT_DEGREES);
        result[1] = Location.convert(location.getLongitude(), Location.FORMAT_DEGREES);
        return result;
    }

    protected void getCurrentLocation() {
        // The callback may not arrive on the main thread, so the view updates are posted to the UI
        // thread.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(final Location location) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null location, or a form prefilled from a saved record, leaves the
                        // address field as it is.
                        if ((location != null) && (!chkOld)) {
                            _address.setText(getLocationAddress(location));
                        }
                        // The progress bar is hidden in every case, including a null location.
                        mPb.setVisibility(View.GONE);
                    }
                });
            }
        };
        new MyLocation().getLocation(this, locationResult);
    }

    void showToast(final String toast) {
        // Posting to the main looper lets getLocationAddress call this from any thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(InfoActivity.this, toast, Toast.LENGTH_LONG).show();
            }
        });
    }

    //get location address using LON & LAT
    protected String getLocationAddress(Location location) {
        // create a geoCoder instance to translate lat and long values to readable format!
        Geocoder coder = new Geocoder(this, Locale.getDefault());
        // Stays null when getFromLocation throws, which makes the method fall through to return an
        // empty string.
        List<Address> listOfAddress = null;
        String sValue = "";
        if (location == null) {
            return "";
        }
        try {
            // Blocks the calling thread and asks for at most one result.
            listOfAddress  = coder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            // Coordinates are saved to the fields and to preferences only when the geocoder call
            // did not throw, even if it found no address.
            String[] updateCoordinate = locationStringFromLocation(location);
            uLatitude = updateCoordinate[0];
            uLongitude = updateCoordinate[1];
            sharedPrefs.edit().putString("myLng", uLongitude).apply();
            sharedPrefs.edit().putString("myLat", uLatitude).apply();
            isLoc = true;
        }catch (IOException exception) {
            showToast("Service Not Available");
            sValue = "Service Not Available";
            Log.e(TAG, "Service Not Available", exception);
        } catch (IllegalArgumentException illegalArgumentException) {
            sValue = "Invalid Latitude/Longitude";
            showToast("Invalid Latitude/Longitude");
        }

        if (listOfAddress != null && listOfAddress .size() != 0) {
            Address address = listOfAddress .get(0);
            ArrayList<String> listAddress = new ArrayList<String>();
            // The bound is inclusive; getMaxAddressLineIndex() returns -1 when there are no lines,
            // so the join then gives an empty string.
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                listAddress.add(address.getAddressLine(i));
            }
            String separator = System.getProperty("line.separator");
            if (separator == null) separator = "\n";
            return TextUtils.join(separator, listAddress);
        } else if (sValue.isEmpty()){
            Log.e(TAG, "No Address Found");
        }
        return "";
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn0:
                // Clearing chkOld lets a fresh lookup replace a prefilled address, and the
                // progress bar stays until the callback hides it.
                mPb.setVisibility(View.VISIBLE);
                chkOld = false;
                checkPermissions();
                break;
            case R.id.btn1:
                // Uses the same permission test as checkPermissions(), but with request code 7, so
                // that a grant opens the map instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 7);
                    } else {
                        Intent intent = new Intent(this, MapsActivity.class);
                        startActivityForResult(intent, 1072);
                    }
                } else {
                    Intent intent = new Intent(this, MapsActivity.class);
                    startActivityForResult(intent, 1072);
                }
                break;
            case R.id.btn2:
                // The overlay is shown and the button disabled before validating, so a failed
                // validation must undo both through hideLoading().
                mLayout.bringToFront();
                mLayout.setVisibility(View.VISIBLE);
                _order.setEnabled(false);
                if (validate()) {
                    hideLoading();
                    return;
                }
                // Local time in the default locale; the same string is stored and sent.
                String uDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                // The old user record is removed first, so the table holds only the newest
                // submission.
                dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[3]);

                if (sysChoice) {
                    // The value fragment names nine keys, each with a placeholder, and the array
                    // supplies their values in the same order; the two must stay aligned when a
                    // field is added.
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[3], ReaderContract.SERVER_COLUMN_INFO[0] + "," + ReaderContract.SERVER_COLUMN_INFO[1],
                            "'uName',?),('uPhone',?),('uEmail',?),('uAddress',?),('uLongitude',?),('uLatitude',?),('uComments',?),('uPromo',?),('uDate',?", new String[]{uName, uPhone, uEmail, uAddress, uLongitude, uLatitude, uComments, uPromo, uDate});
                } else {
                    // Here only the date is stored, with no contact details.
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[3], ReaderContract.SERVER_COLUMN_INFO[0] + "," + ReaderContract.SERVER_COLUMN_INFO[1],
                            "'uDate','" + uDate + "'");
                }
                // sumAmount is copied to oldAmount first, and that copy is sent as the last task
                // argument.
                sharedPrefs.edit().putString("oldAmount", sharedPrefs.getString("sumAmount", "")).apply();
                // The task holds the activity only weakly and reports to resultHandler.
                SQLAsyncTask sendTask = new SQLAsyncTask(new WeakReference<>(this), resultHandler);
                // The argument order is token, name, phone, email, address, longitude, latitude,
                // date, promo, comments and amount; the task reads its parameters by position.
                sendTask.execute(sharedPrefs.getString("myToken", ""), uName, uPhone, uEmail, uAddress, uLongitude, uLatitude, uDate, uPromo, uComments, sharedPrefs.getString("oldAmount", ""));
                break;
        }
    }

    /**
     * Reverses what the order branch does before it validates: it hides the overlay and turns the
     * button back on.
     */
    void hideLoading(){
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
        }
        _order.setEnabled(true);
    }
    
    /**
     * Any result that contains "Error" counts as a failure: it shows a toast, closes the helper
     * and turns the button back on. Any other result counts as success.
     */
    TaskResultHandler<String> resultHandler = result -> {
        if (mLayout.getVisibility() == View.VISIBLE) {
            mLayout.setVisibility(View.GONE);
        }
        if (result.contains("Error")) {
            Toast.makeText(InfoActivity.this, result, Toast.LENGTH_LONG).show();
            dataBaseHelper.close();
            _order.setEnabled(true);
            return;
        }
        // On success it clears table 4 and updates column 9 of table 0 before closing the helper.
        dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[4]);
        
        dataBaseHelper.updateData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0], ReaderContract.SERVER_COLUMN_PRODUCT[9]);
        dataBaseHelper.close();
        Toast.makeText(InfoActivity.this, getResources().getString(R.string.Reorder), Toast.LENGTH_LONG).show();
        Intent intent = new Intent(InfoActivity.this, MainActivity.class);
        // Clearing the task means back navigation cannot return to this form after an order has
        // been sent.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        finish();
        startActivity(intent);
    };
}
