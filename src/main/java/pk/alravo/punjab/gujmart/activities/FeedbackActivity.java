/*
 * Collects a written response and sends it through SQLAsyncTask as "update" together with the rID
 * stored in the local database. resultHandler then restores the UI and reports success or failure.
 * ButterKnife fills _response and _submit inside settings(), which has to run before those fields
 * are used.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.ref.WeakReference;

import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.asyncTasks.SQLAsyncTask;
import pk.alravo.punjab.gujmart.asyncTasks.TaskResultHandler;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;

public class FeedbackActivity extends AppCompatActivity implements View.OnClickListener {

    ProgressBar progressBar;

    @BindView(R.id.ed1)
    EditText _response;

    @BindView(R.id.btn2)
    Button _submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        settings();

    }

    //Service Handling Method
    TaskResultHandler<String> resultHandler = result -> {
        progressBar.setVisibility(View.GONE);
        _submit.setEnabled(true);

        if(result.contains("Error"))
            Toast.makeText(this, getResources().getString(R.string.netCon),Toast.LENGTH_LONG).show();
        else {
            Toast.makeText(this, getResources().getString(R.string.submitResponse), Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, MainActivity.class));
        }

    };

    //Settings Method
    void settings(){
        // Binding has to happen first, otherwise _submit would still be null when the listener is
        // set below.
        ButterKnife.bind(this);
        setActionBar();
        progressBar = findViewById(R.id.pb1);
        _submit.setOnClickListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                // After going back, control still falls through to the superclass, and its return
                // value is used.
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    //ActionBar Method
    void setActionBar(){
        setTitle(R.string.menu_feedback);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if(id==R.id.btn2){

            // Empty text sets a field error and sends nothing; whitespace-only text is not empty,
            // so it passes.
            if(_response.getText().toString().isEmpty()){
                _response.setError(getResources().getString(R.string.deliverComments));
                return;
            }

            progressBar.setVisibility(View.VISIBLE);
            // The button stays disabled until resultHandler re-enables it, so a second tap cannot
            // start another request while one is running.
            _submit.setEnabled(false);

            FeedReaderHelper dataHelper = new FeedReaderHelper(this);
            String rID = dataHelper.singleValue(dataHelper.getReadableDatabase(), "rID");

            // The task gets only a weak reference to the activity; the arguments are the action,
            // the response text and rID. The helper is closed after the task is queued because rID
            // has already been read.
            new SQLAsyncTask(new WeakReference<>(this), resultHandler).execute("update", _response.getText().toString(), rID);
            dataHelper.close();
        }

    }

}
