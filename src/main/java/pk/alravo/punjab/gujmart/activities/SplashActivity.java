/*
 * Startup screen that runs a fixed chain before opening MainActivity. It applies the stored
 * language, may go through a permission or download step handled by LocaleManager, then checks
 * Play Core for an immediate in-app update. Every path of that check ends in checkDataBase. On a
 * first run or after a database version bump, checkDataBase fetches a messaging token and starts
 * SQLAsyncTask. Otherwise it refreshes through WebAsyncTask, possibly after a "newer version"
 * dialog. Both tasks report to resultHandler, which runs the returned SQL statements, finishes
 * this screen and starts MainActivity. A "noticeReceived" broadcast while resumed restarts the
 * update check.
 */
package pk.alravo.punjab.gujmart.activities;

import static com.google.android.play.core.install.model.AppUpdateType.IMMEDIATE;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;

import java.lang.ref.WeakReference;
import java.util.Objects;

import pk.alravo.punjab.gujmart.BuildConfig;
import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.asyncTasks.WebAsyncTask;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.utils.Functions;
import pk.alravo.punjab.gujmart.utils.LocaleManager;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class SplashActivity extends AppCompatActivity {
    String TAG = "SplashActivity";
    boolean homeAsDefault, appUpdated = false;
    LocaleManager localeManager = new LocaleManager();
    SharedPreferences sharedPrefs;
    AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkLanguage();
        settings();
    }

    void settings() {
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Both entries of imageStatus start from the stored "imDown" count before going to
        // showDialog.
        int lastImage = 0, imageStatus[] = {0, 0};

        // Without a stored "imUp" value, 529 is used as the target count.
        if (sharedPrefs.contains("imUp")) lastImage = sharedPrefs.getInt("imUp", 0);
        else lastImage = 529;

        // No "imDown" at all asks for a permission, with the answer coming back in
        // onRequestPermissionsResult. A count below the target shows the dialog. Otherwise the
        // flow goes straight to the update check.
        if (!sharedPrefs.contains("imDown")) {
            localeManager.requestPer(this, false);
        } else if (sharedPrefs.getInt("imDown", 0) < lastImage) {
            imageStatus[0] = sharedPrefs.getInt("imDown", 0);
            imageStatus[1] = imageStatus[0];
            localeManager.showDialog(this, lastImage, imageStatus, false);
        } else {
            resumeFlow();
        }
    }

    @Override
    public void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 107 is the request code passed to startUpdateFlowForResult; whether or not the update
        // succeeded, the flow continues to checkDataBase.
        if (requestCode == 107) {
            if (resultCode != RESULT_OK) {
                Toast.makeText(this, "Update Failed!", Toast.LENGTH_LONG).show();
                Log.e("ResultNotOK", "Result code: " + resultCode);
            } else {
                appUpdateManager.completeUpdate();
                // Suppresses the "newer version" dialog in checkDataBase for this launch.
                appUpdated = true;
            }
            checkDataBase();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Request code 0 with a granted first permission opens the dialog with the default target
        // and zero counts; any other result skips to the update check.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            localeManager.showDialog(this, 529, new int[]{0, 0}, false);
        } else {
            resumeFlow();
        }

    }

    public void resumeFlow() {
        // The manager is stored in the field because onActivityResult uses it to complete the
        // update.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            // Only an available update that allows the immediate type starts the flow; every other
            // success result goes straight to checkDataBase.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            IMMEDIATE,
                            this, 107);
                } catch (IntentSender.SendIntentException e) {
                    Log.e(TAG, "ListenerUpdate: " + e.toString());
                    Toast.makeText(this, "Update Failed! Contact Developer", Toast.LENGTH_SHORT).show();
                    checkDataBase();
                }
            } else {
                checkDataBase();
            }
        });
        appUpdateInfoTask.addOnFailureListener(e -> {
            // Runs before the message mapping, so startup continues whatever the failure. The
            // exception text is then matched by substring in this order. The first two groups
            // become empty messages, matched groups become readable messages, and unmatched text
            // is logged and shown as it is.
            checkDataBase();
            String update = e.toString();
            if (update.contains("(0)") || update.contains("(1)")) {
                Log.e(TAG, "No Error");
                update = "";
            } else if (update.contains("-2")) {
                Log.e(TAG, "Unknown Error");
                update = "";
            } else if (update.contains("-9") || update.contains("-100")) {
                update = "PlayStore not functioning correctly";
            } else if (update.contains("-4") || update.contains("-8")) {
                update = "App Request Malformed";
            } else if (update.contains("-5") || update.contains("-3")) {
                update = "Device/User Incompatible to Updates";
            } else if (update.contains("-6")) {
                update = "Update disallowed due to low storage/battery";
            } else if (update.contains("-7")) {
                update = "Update interrupted";
            }
            Log.e(TAG, update);
            Toast.makeText(this, update, Toast.LENGTH_SHORT).show();
        });
    }

    void checkLanguage() {
        SharedPreferences hPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The locale is changed only when the stored "sysLang" (empty if missing) differs from the
        // current app language.
        if (!hPrefs.getString("sysLang", "").equals(LocaleManager.getAppLanguage(this)))
            LocaleManager.setAppLanguage(this, hPrefs.getString("sysLang", ""));
    }

    private void checkDataBase() {
        // Home is the default when "homeChoice" is missing or equals "0".
        homeAsDefault =  !sharedPrefs.contains("homeChoice") || sharedPrefs.getString("homeChoice", "").equals("0");
        FeedReaderHelper dataBaseHelper = new FeedReaderHelper(this);
        // The value reported by the database helper is compared with the build's version code
        // below; the helper is closed as soon as it has been read.
        int prevV = dataBaseHelper.checkDataBase(dataBaseHelper.getReadableDatabase());
        dataBaseHelper.close();
        // Configuration runs when there is no token or the stored "myRefresh" is below
        // DATABASE_VERSION. "myRefresh" is updated at once, so a later launch takes the refresh
        // branch.
        if (!sharedPrefs.contains("myToken") || !(sharedPrefs.getInt("myRefresh", 0) >= ReaderContract.DATABASE_VERSION)) {
            sharedPrefs.edit().putInt("myRefresh", ReaderContract.DATABASE_VERSION).apply();
            Toast.makeText(SplashActivity.this, "Configuration in Progress",
                    Toast.LENGTH_LONG).show();
            FirebaseInstanceId.getInstance().getInstanceId().
                    addOnCompleteListener(task -> {
                        if (!task.isSuccessful()) {
                            Log.e("FirebaseTokenCall", "getInstanceId failed", task.getException());
                        } else {
                            String token = Objects.requireNonNull(task.getResult()).getToken();
                            sharedPrefs.edit().putString("myToken", token).apply();
                            Functions.subscribeTopic("alravo");
                        }
                    });
            // Runs without waiting for the token listener above, so the appended token is whatever
            // is stored at this moment.
            startTask(("first_check" + sharedPrefs.getString("myToken", "")));
            // SettingsActivity compares this value with the build's version code to decide whether
            // to offer an update.
            sharedPrefs.edit().putInt("myVersion", BuildConfig.VERSION_CODE).apply();
        } else {
            // The dialog cannot be cancelled. The update button only opens the store listing,
            // while declining falls through to reuse(). Storing prevV as "myVersion" makes
            // SettingsActivity offer the update later.
            if (prevV > BuildConfig.VERSION_CODE && !appUpdated) {
                AlertDialog.Builder cust = new AlertDialog.Builder(this, R.style.myDialog);
                cust.setTitle(getResources().getString(R.string.newV));
                cust.setMessage("Update your App to enjoy the latest features!");
                cust.setCancelable(false);
                cust.setPositiveButton(getResources().getString(R.string.update), (dialog, which) -> {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=pk.alravo.punjab.gujmart")));
                    dialog.cancel();
                });
                cust.setNegativeButton(getResources().getString(R.string.n_update), (dialog, which) -> {
                    reuse();
                    dialog.cancel();
                });
                AlertDialog cust_dialog = cust.create();
                cust_dialog.show();
                sharedPrefs.edit().putInt("myVersion", prevV).apply();
            } else {
                reuse();
            }
        }
    }

    /**
     * The regular refresh path sends an "open" message with the token, starts WebAsyncTask with
     * the token and subscribes to the topic; resultHandler then takes over.
     */
    void reuse() {
        Functions.sendMessage(new Data(7, "open",
                sharedPrefs.getString("myToken", ""), 0), this);
        Toast.makeText(SplashActivity.this,
                getResources().getString(R.string.refresh), Toast.LENGTH_LONG).show();
        new WebAsyncTask(resultHandler).execute(sharedPrefs.getString("myToken", ""));
        Functions.subscribeTopic("alravo");
    }

    void startTask(String str) {
        new SQLAsyncTask(new WeakReference<>(this), resultHandler).execute(str);
    }

    /**
     * An "Error" result only shows a toast. A result containing ";" is split, and every piece but
     * the last is executed as a statement. Both cases end by finishing this screen and starting
     * MainActivity.
     */
    TaskResultHandler<String> resultHandler = taskResult -> {
        if (taskResult.contains("Error")) {
            Toast.makeText(this, getResources().getString(R.string.netCon) + "\nError: " + taskResult,
                    Toast.LENGTH_LONG).show();
        } else if (taskResult.contains(";")) {
            String[] str_arr = taskResult.split(";");
            FeedReaderHelper dataBaseHelper = new FeedReaderHelper(getApplicationContext());
            for (int i = 0; i < (str_arr.length - 1); i++)
                dataBaseHelper.execQuery(dataBaseHelper.getWritableDatabase(), str_arr[i]);
            dataBaseHelper.close();
        }
        finish();
        startActivity(new Intent(SplashActivity.this, MainActivity.class));
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        localeManager.dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        localeManager.dismiss();
        // Matches the registration made in onResume.
        unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        localeManager.dismiss();
    }

    /**
     * Any broadcast with the "noticeReceived" action reruns the update check and, through it,
     * checkDataBase.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            resumeFlow();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, for the action named here.
        registerReceiver(broadcastReceiver, new IntentFilter("noticeReceived"));
    }
}
