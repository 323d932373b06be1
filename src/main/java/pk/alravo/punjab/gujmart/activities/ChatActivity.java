/*
 * Only shows the chat layout; it holds no state or logic of its own.
 */
package pk.alravo.punjab.gujmart.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;

public class ChatActivity extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
    }
}
