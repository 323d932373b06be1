/*
 * Plays a stream, whose URL comes from a string resource, full screen in a VideoView with media
 * controls. A tap on the video toggles between an immersive mode, with the action bar and system
 * bars hidden, and a visible mode that brings back the action bar with an up button. Both changes
 * go through one Handler with a 300 ms delay, and each cancels the other's pending step. Shortly
 * after creation, the screen switches to immersive mode.
 */
package pk.alravo.punjab.gujmart.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import pk.alravo.punjab.gujmart.R;

public class LiveActivity extends AppCompatActivity {
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fullscreen);

        // Starting as visible makes the first toggle, and delayedHide(), hide the bars.
        mVisible = true;
        videoView = findViewById(R.id.video1);
        videoView.setOnClickListener(view -> toggle());

        MediaController mediaController = new MediaController(this);
        videoView.setMediaController(mediaController);
        
        videoView.setVideoURI(Uri.parse(getResources().getString(R.string.live_url)));
        videoView.requestFocus();
        videoView.start();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Hides the bars 100 ms after creation, once the layout has been set up.
        delayedHide();
    }

    private static final int UI_ANIMATION_DELAY = 300;
    private final Handler mHideHandler = new Handler();
    /**
     * The second step of hide(): it sets the immersive flags on the video view after the action
     * bar has had UI_ANIMATION_DELAY ms to hide.
     */
    private final Runnable mHidePart2Runnable = new Runnable() {
        @Override
        public void run() {
            videoView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    };



    private final Runnable mHideRunnable = this::hide;

    /**
     * The second step of show(): it restores the title and the action bar with its up button after
     * the delay.
     */
    private final Runnable mShowPart2Runnable = () -> {
        setTitle(getResources().getString(R.string.app_name));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    };
    private boolean mVisible;

    private void toggle() {
        if (mVisible) {
            hide();
        } else {
            show();
        }
    }

    private void hide() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        mVisible = false;

        // Cancelling a pending show step stops a quick hide-then-show toggle from bringing back
        // the action bar after the bars have gone.
        mHideHandler.removeCallbacks(mShowPart2Runnable);
        mHideHandler.postDelayed(mHidePart2Runnable, UI_ANIMATION_DELAY);
    }

    private void show() {
        videoView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        mVisible = true;

        // A pending immersive step is cancelled the same way, so that a quick show after a hide
        // stays visible.
        mHideHandler.removeCallbacks(mHidePart2Runnable);
        mHideHandler.postDelayed(mShowPart2Runnable, UI_ANIMATION_DELAY);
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

    private void delayedHide() {
        mHideHandler.removeCallbacks(mHideRunnable);
        // Only one pending hide is kept, so repeated calls restart the 100 ms wait.
        mHideHandler.postDelayed(mHideRunnable, 100);
    }
}
