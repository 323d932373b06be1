/*
 * Offers two clickable layouts that both close this screen and open MainActivity, and the back key
 * does the same, so every way out of this screen leads to MainActivity.
 */
package pk.alravo.punjab.gujmart.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;

public class ChoiceActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice);
        settings();
    }

    //Settings Method
    public void settings(){
        LinearLayout camera = findViewById(R.id.l1);
        LinearLayout gallery = findViewById(R.id.l2);

        camera.setClickable(true);
        gallery.setClickable(true);

        // Both listeners do the same thing: finish() runs before startActivity, so this screen
        // does not stay on the back stack.
        camera.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        });

        gallery.setOnClickListener(view -> {
            finish();
            startActivity(new Intent(this, MainActivity.class));
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity; MainActivity is then started so
        // that back always ends there.
        super.onBackPressed();
        finish();
        startActivity(new Intent(this, MainActivity.class));
    }

}
