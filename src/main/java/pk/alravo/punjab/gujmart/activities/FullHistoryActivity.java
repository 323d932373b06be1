/*
 * Shows the activity_full_history layout and nothing more; it has no state, menu or data loading.
 */
package pk.alravo.punjab.gujmart.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;

public class FullHistoryActivity extends AppCompatActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_full_history);

  }

}
