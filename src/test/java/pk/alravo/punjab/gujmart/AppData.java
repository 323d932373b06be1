/*
 * Each helper opens its own FeedReaderHelper over Robolectric's application, so it reads and
 * writes the same SQLite database the activities use within a test. run and query close their
 * helper when done.
 */
package pk.alravo.punjab.gujmart;

import android.database.DatabaseUtils;

import org.robolectric.RuntimeEnvironment;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;

/** The tests' way into the app's SQLite database and the shop's MySQL server. */
final class AppData {
    private AppData() {
    }

    /**
     * Statements run one by one in the given order.
     */
    static void run(String... statements) {
        FeedReaderHelper helper = new FeedReaderHelper(RuntimeEnvironment.getApplication());
        for (String sql : statements) helper.getWritableDatabase().execSQL(sql);
        helper.close();
    }

    static String query(String sql) {
        FeedReaderHelper helper = new FeedReaderHelper(RuntimeEnvironment.getApplication());
        // stringForQuery returns the first column of the first row as text.
        String value = DatabaseUtils.stringForQuery(helper.getReadableDatabase(), sql, null);
        helper.close();
        return value;
    }

    static long count(String table) {
        return Long.parseLong(query("SELECT COUNT(*) FROM " + table));
    }

    /** The tracking id of the last order, as the app saved it. */
    static String rID() {
        FeedReaderHelper helper = new FeedReaderHelper(RuntimeEnvironment.getApplication());
        return helper.singleValue(helper.getReadableDatabase(), "rID");
    }

    static Connection mysql() throws SQLException {
        // The server address comes from the app's url string resource.
        return DriverManager.getConnection(RuntimeEnvironment.getApplication().getString(R.string.url), "gujmart", "gujmart");
    }
}
