/*
 * Static helpers: an English-locale timestamp string and calls to Firebase Cloud Messaging for
 * upstream sends and topic subscription. FeedReaderHelper also uses timeString to stamp its
 * placeholder notice.
 */
package pk.alravo.punjab.gujmart.utils;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import pk.alravo.punjab.gujmart.R;

public class Functions {
    /**
     * A fixed English locale keeps month names and digits the same whatever the device language.
     */
    private static Locale locale = Locale.ENGLISH;

    /**
     * The result is the full month name, day, a comma, the year, an underscore and a 24-hour
     * HH:mm:ss time.
     */
    public static String timeString() {
        Calendar instance = Calendar.getInstance();
        return instance.getDisplayName(Calendar.MONTH, Calendar.LONG_FORMAT, locale)
                + " " + instance.get(Calendar.DAY_OF_MONTH) + ", " + instance.get(Calendar.YEAR) + "_" +
                new SimpleDateFormat("HH:mm:ss", locale).format(new Date());
    }

    /**
     * Sends an upstream message addressed to the app's sender id resource. The message id is the
     * id followed by the name, so 7 and "Rice" give "7Rice". The payload holds the unit as "value"
     * ("" when null) and the current timeString, and a TTL of 0 means the message is delivered at
     * once or dropped.
     */
    public static void sendMessage(Data data, Context context) {
        String value = data.getUnit() != null ? data.getUnit() : "";
        FirebaseMessaging.getInstance().send(new RemoteMessage.Builder(context.getResources().getString(R.string.gcm_defaultSenderId) + "@gcm.googleapis.com")
                .setMessageId(data.getID() + data.getName())
                .addData("value", value)
                .addData("time", timeString())
                .setTtl(0)
                .build());
    }

    /**
     * The returned task is not awaited, so the subscription completes asynchronously and its
     * failure goes unreported here.
     */
    public static void subscribeTopic(String topic) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic);
    }

    public static void unSubscribeTopic(String topic) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
    }
}
