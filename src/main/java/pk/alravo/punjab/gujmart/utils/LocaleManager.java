/*
 * Downloads a numbered series of images one at a time into app storage behind a non-cancelable
 * progress dialog, and also offers two static helpers that read and set the app language on the
 * shared Resources configuration. showDialog (or requestPer, which checks storage permission
 * first) stores the context, target number and caller's status array, builds the dialog and posts
 * progressTrack. Each run of progressTrack loads the image for status[0] with Picasso. Either
 * Picasso callback calls nextImage, which advances status[0], updates the dialog and reposts
 * progressTrack. The chain ends once status[0] passes lastImage. showDialog must run first,
 * because it creates the handler, views and preferences that the other methods use.
 */
package pk.alravo.punjab.gujmart.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.preference.PreferenceManager;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import pk.alravo.punjab.gujmart.R;

/**
 * Shows a non-cancelable progress dialog while images numbered status[0] up to lastImage are
 * fetched one by one into app storage. The target is saved under "imUp" and the last reached
 * number under "imDown".
 */
public class LocaleManager {

    Context ctx;
    SharedPreferences sharedPrefs;
    /**
     * status[0] is the next image number to fetch and status[1] is the base that progress is
     * measured from; the default is replaced by the caller's array in showDialog.
     */
    int[] status = {0, 0};
    /**
     * Inclusive upper bound on status[0]; the default is used only when requestPer runs without an
     * earlier showDialog.
     */
    int lastImage = 2024;
    boolean isMain;
    boolean isDialog = false;
    /**
     * Set by the dialog button so that the end of the chain neither dismisses nor broadcasts a
     * second time.
     */
    boolean inBackground = false;
    Handler handler;
    ProgressBar progress;
    TextView countText;
    TextView percentText;
     Dialog dialog;
    ImageView imageView;

    /**
     * Reads the language code from the current configuration's locale field, so it reflects
     * whatever setAppLanguage last applied to these Resources.
     */
    public static String getAppLanguage(Context context){
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * The context returned by createConfigurationContext is not kept, so the change takes effect
     * through updateConfiguration on the existing Resources.
     */
    public static void setAppLanguage(Context context, String languageCode){
        Locale locale = new Locale(languageCode);
        Resources resources = context.getResources();

        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        android.content.res.Configuration configuration = resources.getConfiguration();

        configuration.setLocale(locale);
        context.createConfigurationContext(configuration);

        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);

    }
    /**
     * Called from both the success and error callbacks, so a missing or unreadable image still
     * advances the chain instead of stalling it.
     */
    @SuppressLint("LongLogTag")
    void nextImage() {
        status[0] = status[0] + 1;
        // skip the ranges of image numbers that are not on the server
        if (status[0] == 114) status[0] = 114+387;
        if (status[0] == 607) status[0] = 607+93;
        if (status[0] == 809) status[0] = 809+177;
        // Example: status {50, 10} and lastImage 210 give (40 * 100) / 200 = 20. This requires
        // lastImage to differ from status[1].
        int percentage = (status[0] - status[1]) * 100 / (lastImage - status[1]);
        progress.setProgress(percentage);
        countText.setText(String.format("%s/%s", status[0] - status[1], lastImage - status[1]));
        percentText.setText(String.valueOf(percentage));
        // Stores the number about to be fetched, not the one just saved.
        sharedPrefs.edit().putInt("imDown", status[0]).apply();
        // Reposting rather than looping keeps each fetch on the handler's thread and waits for the
        // previous Picasso callback.
        handler.post(progressTrack);
    }

    @SuppressLint("LongLogTag")
    public void showDialog(Context ctx, int lastImage, int[] status, boolean main) {
        this.ctx = ctx;
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this.ctx);
        this.lastImage = lastImage;
        // The array is kept by reference, so the caller sees status[0] advance.
        this.status = status;
        isMain = main;
        // The target is saved before any download starts.
        sharedPrefs.edit().putInt("imUp", this.lastImage).apply();
        dialog = new Dialog(this.ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progress_bar);
        imageView = dialog.findViewById(R.id.imgX);
        handler = new Handler();
        progress = dialog.findViewById(R.id.progress_horizontal);
        countText = dialog.findViewById(R.id.valueC);
        percentText = dialog.findViewById(R.id.value123);
        Button button = dialog.findViewById(R.id.bDialog);
        // With main set, the button is hidden, so the dialog stays up until the last image.
        if (isMain) {
            button.setClickable(false);
            button.setVisibility(View.GONE);
        }
        // Dismisses the dialog and broadcasts immediately; the handler chain is left running, so
        // downloads continue without the dialog.
        button.setOnClickListener(view -> {
            dismiss();
            inBackground = true;
            this.ctx.sendBroadcast(new Intent("noticeReceived"));
        });
        dialog.show();
        isDialog = true;
        handler.post(progressTrack);
        // The window layout is set after show().
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * On API 23 and above, the dialog is shown only if at least one storage permission is granted;
     * otherwise both are requested with code 0 and nothing else happens, so the caller must call
     * again after the grant, and ctx must be an Activity.
     */
    public void requestPer(Context ctx, boolean main) {
        this.ctx = ctx;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.ctx.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && this.ctx.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) this.ctx, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {
                showDialog(this.ctx, lastImage, status, main);
            }
        } else {
            showDialog(this.ctx, lastImage, status, main);
        }
    }

    public void dismiss() {
        // isDialog is never cleared, so a later call dismisses the same dialog again.
        if (isDialog) dialog.dismiss();
    }

    public Runnable progressTrack = new Runnable() {
        @SuppressLint("LongLogTag")
        @Override
        public void run() {
            // lastImage itself is still downloaded. The chain ends only once status[0] passes it.
            if (status[0] > lastImage) {
                // Removes any pending post so the finished chain cannot restart.
                handler.removeCallbacks(progressTrack);
                if (!inBackground) {
                    dismiss();
                    if (!isMain) ctx.sendBroadcast(new Intent("noticeReceived"));
                }
            } else {
                // The image is loaded into the dialog's image view, and the saved bitmap is taken
                // from there.
                Picasso.get().load("https://images.example/images/appimages/a" + status[0] + ".png").into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Relies on Picasso having set a BitmapDrawable on imageView.
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();

                        try {
                            // The folder lives in the app's internal files directory, which needs
                            // no storage permission.
                            String root = ctx.getFilesDir() + File.separator;
                            File directory = new File(root + "GujranwalaMart");
                            boolean wasSuccessful = directory.exists() || directory.mkdirs();
                            if (wasSuccessful) {
                                // status[0] is read here before nextImage increments it, so the
                                // file name matches the image just loaded.
                                File file = new File(directory, "a" + status[0] + ".png");
                                Log.e(TAG, "fileWrite: " + file.toString());
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.flush();
                                fileOutputStream.close();
                            } else
                                Log.e(TAG, "directoryCreate: " + directory.toString());
                        } catch (Exception ex) {
                            Log.e(TAG, "fileException" + ex.toString());
                        } finally {
                            // The finally block advances the chain even when the directory or the
                            // write fails.
                            nextImage();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        Log.e(TAG, "onError: " + e.toString());
                        nextImage();
                    }
                });
            }
        }
    };

    String TAG = "LocaleManager";
}
