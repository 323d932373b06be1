/*
 * Shows the stored order history with its amount and tracking id, and lets the user send a
 * response about it. A radio group switches between the history list and a response form. The
 * submit button sends the typed text and the tracking id through SQLAsyncTask with command
 * "update". On success, submitResultHandler empties the history table and opens MainActivity.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.adapters.HistoryAdapter;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class HistoryActivity extends AppCompatActivity implements View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

  FeedReaderHelper dataBaseHelper = new FeedReaderHelper(this);
  SharedPreferences sharedPrefs;
  HistoryAdapter adapter;
  RadioButton historyRadio;
  TextInputLayout responseLayout;
  TextView trackingIdText;
  ProgressBar progressBar;
  RelativeLayout listLayout;
  GridView historyGrid;
  List<Data> arrList;
  @BindView(R.id.btn2)
  Button submitButton;
  @BindView(R.id.ed1)
  EditText responseEdit;

  /**
   * Always hides the progress bar and re-enables the button. Success clears SERVER_TABLE[5],
   * closes the database, toasts and starts MainActivity without finishing this one. A reply
   * containing "Error" only shows the network toast and closes the database.
   */
  TaskResultHandler<String> submitResultHandler = s -> {
    progressBar.setVisibility(View.GONE);
    submitButton.setEnabled(true);
    if (!s.contains("Error")) {
      dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[5]);
      dataBaseHelper.close();
      Toast.makeText(this, getResources().getString(R.string.submitResponse), Toast.LENGTH_LONG).show();
      startActivity(new Intent(this, MainActivity.class));
    } else {
      Toast.makeText(this, getResources().getString(R.string.netCon), Toast.LENGTH_LONG).show();
      dataBaseHelper.close();
    }

  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_history);

    setActionBar();
    settings();

  }

  void settings() {
    TextView amountText;

    // Fills submitButton and responseEdit; it must run before submitButton.setOnClickListener
    // below.
    ButterKnife.bind(this);
    sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
    historyRadio = findViewById(R.id.Rb1);
    responseLayout = findViewById(R.id.mTiL);
    RadioGroup myRadioGroup = findViewById(R.id.rg);
    myRadioGroup.setOnCheckedChangeListener(this);
    listLayout = findViewById(R.id.r2);

    progressBar = findViewById(R.id.pb1);
    submitButton.setOnClickListener(this);

    historyGrid = findViewById(R.id.gridH);
    amountText = findViewById(R.id.mTxt1);
    trackingIdText = findViewById(R.id.mTxt2);
    // The listener is already attached, so checking Rb1 runs onCheckedChanged and the screen opens
    // in history mode with the form hidden.
    historyRadio.setChecked(true);

    // A null result skips the amount, tracking id and adapter. An empty list still shows the
    // tracking id but leaves the amount unset.
    arrList = dataBaseHelper
        .historyData(dataBaseHelper.getReadableDatabase(), ReaderContract.SERVER_TABLE[5]);
    if (arrList != null) {
      if (!arrList.isEmpty()) {
        amountText.setText(sharedPrefs.getString("oldAmount", ""));

      }
      // The tracking id read here is the one onClick sends with the response.
      trackingIdText.setText(dataBaseHelper.singleValue(dataBaseHelper.getReadableDatabase(), "rID"));
      finalView();
    }

  }

  void finalView() {
    adapter = new HistoryAdapter(this, arrList);
    historyGrid.setAdapter(adapter);

  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      onBackPressed();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  void setActionBar() {
    setTitle(R.string.app_name);

    ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void onBackPressed() {
    dataBaseHelper.close();

    super.onBackPressed();
  }


  @Override
  public void onClick(View v) {
    // A response can be sent only when history rows exist; otherwise the noTrack toast is shown
    // whichever view was clicked.
    if (arrList != null && !arrList.isEmpty()) {
      if (v.getId() == R.id.btn2) {
        // Empty text only marks the field with an error and sends nothing.
        if (responseEdit.getText().toString().isEmpty()) {
          responseEdit.setError(getResources().getString(R.string.deliverComments));
        } else {
          progressBar.setVisibility(View.VISIBLE);

          // Kept disabled until submitResultHandler runs, so a second tap cannot send the response
          // twice.
          submitButton.setEnabled(false);
          new SQLAsyncTask(new WeakReference<>(this), submitResultHandler)
              .execute("update", responseEdit.getText().toString(),
                  trackingIdText.getText().toString());
        }
      }
    } else {

      Toast.makeText(this, getResources().getString(R.string.noTrack), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    // Rb1 shows the history list and hides the form; Rb2 does the opposite and focuses the text
    // field.
    if (checkedId == R.id.Rb1) {
      listLayout.setVisibility(View.VISIBLE);
      historyGrid.setVisibility(View.VISIBLE);
      submitButton.setVisibility(View.GONE);
      responseLayout.setVisibility(View.GONE);
      responseEdit.setVisibility(View.GONE);
    } else if (checkedId == R.id.Rb2) {
      listLayout.setVisibility(View.GONE);
      historyGrid.setVisibility(View.GONE);
      submitButton.setVisibility(View.VISIBLE);
      responseLayout.setVisibility(View.VISIBLE);
      responseEdit.setVisibility(View.VISIBLE);
      responseEdit.requestFocus();
    }
  }


}
