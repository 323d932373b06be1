/*
 * Shows the settings screen: a preference fragment plus a version line with an update button. The
 * button is enabled only when "myVersion", written by SplashActivity, is greater than this build's
 * version code. The fragment registers the activity as the change listener for the "sysChoice"
 * switch. Turning that switch off also resets the stored language to "en" and the area to 0.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreference;

import pk.alravo.punjab.gujmart.BuildConfig;
import pk.alravo.punjab.gujmart.R;

public class SettingsActivity extends AppCompatActivity implements Preference.OnPreferenceChangeListener {
    SharedPreferences sharedPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        //noinspection ConstantConditions
        getSupportFragmentManager().beginTransaction().replace(R.id.settings, new SettingsFragment()).commit();
        setActionBar();
        TextView txt1 = findViewById(R.id.txt1);
        // The drawable is looked up by name, and an unknown name gives 0, which leaves no icon.
        txt1.setCompoundDrawablesWithIntrinsicBounds(getResources().getIdentifier("ic_system_update", "drawable", getPackageName()), 0, 0, 0);
        Button btn = findViewById(R.id.btn);
        // The button stays inert unless a newer version is known below.
        btn.setClickable(false);
        String tmp = getResources().getString(R.string.lastV);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing "myVersion" reads as 0, so the update button is never enabled before
        // SplashActivity has stored a value.
        if (sharedPrefs.getInt("myVersion", 0) > BuildConfig.VERSION_CODE) {
            tmp = getResources().getString(R.string.newV);
            btn.setClickable(true);
            btn.setBackgroundColor(getResources().getColor(R.color.highColor));
            btn.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=pk.alravo.punjab.gujmart"))));
        }
        // Formats as label, code and status, e.g. "Version: 12 (…)" with the localized labels
        // filled in.
        txt1.setText(String.format("%s: %s (%s)", getResources().getString(R.string.version),
                BuildConfig.VERSION_CODE, tmp));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            // Returning true marks the up arrow as handled after going back.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    void setActionBar() {
        setTitle(R.string.action_settings);
        ActionBar sab = getSupportActionBar();
        if (sab != null) sab.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning true lets the switch save its new value; false rejects the change. "sysChoice"
        // is also written here directly, and when it is off ProductListActivity neither restores
        // nor saves an area.
        if (preference instanceof SwitchPreference) {
            sharedPrefs.edit().putBoolean("sysChoice", (Boolean) newValue).apply();
            if (!(Boolean) newValue) {
                sharedPrefs.edit().putString("sysLang", "en").apply();
                sharedPrefs.edit().putInt("sysArea", 0).apply();
            }
            return true;
        }
        return false;
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
            // "sysChoice" must exist in root_preferences, or findPreference returns null and this
            // line throws.
            findPreference("sysChoice").setOnPreferenceChangeListener((SettingsActivity) requireActivity());
        }
    }
}
