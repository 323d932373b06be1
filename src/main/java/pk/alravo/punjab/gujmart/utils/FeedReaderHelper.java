/*
 * Owns the app's local SQLite schema of nine tables, named through ReaderContract, and offers
 * helpers that build SQL strings, run them and turn rows into Data lists. onCreate builds every
 * table and resets the "myRefresh" preference. A version change in either direction drops and
 * rebuilds everything, so all stored rows are lost. Many read helpers close the database they are
 * given, so the caller must open a fresh handle for the next call; mainData, both cartData
 * methods, the list-returning readData and the write helpers leave it open.
 */
package pk.alravo.punjab.gujmart.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.preference.PreferenceManager;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.DATABASE_NAME;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.DATABASE_VERSION;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_CATEGORY;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_CONTACT_US;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_FULL_HISTORY;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_HISTORY;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_INFO;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_NOTIFY;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_PRODUCT;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_SETTING;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_COLUMN_WEIGHT;
import static pk.alravo.punjab.gujmart.varsReserved.ReaderContract.SERVER_TABLE;

public class FeedReaderHelper extends SQLiteOpenHelper {
    /**
     * Kept so that onCreate, which also runs after every flush, can write a preference.
     */
    private Context _ctx;

    public FeedReaderHelper(Context context) {
        // When DATABASE_VERSION changes, the framework calls onUpgrade or onDowngrade, and both of
        // them flush the whole database.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this._ctx = context;
    }

    /**
     * Lets a caller open another file name or version with the same schema and flush rules.
     */
    public FeedReaderHelper(Context c, String databaseName, int databaseVersion) {
        super(c, databaseName, null, databaseVersion);
        this._ctx = c;
    }

    /**
     * Never throws; it returns "success" or "Error: " followed by the exception text, and it
     * closes db in both cases.
     */
    public String execQuery(SQLiteDatabase db, String query) {
        String rst;
        try {
            db.execSQL(query);
            rst = "success";
        } catch (Exception e) {
            rst = "Error: " + e.toString();
        }
        db.close();
        return rst;
    }

    public void deleteData(SQLiteDatabase db, String table, String column, int value) {
        // The value is appended unquoted, so the comparison is numeric; the table and column names
        // go in verbatim.
        db.execSQL("DELETE FROM " + table + " WHERE " + column + "=" + value + ";");
    }

    public void deleteData(SQLiteDatabase db, String table) {
        db.execSQL("DELETE FROM " + table + ";");
    }

    public void updateData(SQLiteDatabase db, String table, String column) {
        // replace() works on the value as text and swaps each character 1 for 0, so in a column
        // that holds only 0 or 1 every 1 becomes 0 across the whole table.
        db.execSQL("UPDATE " + table + " SET " + column + " = replace(" + column + ", 1, 0);");
    }

    public void updateData2(SQLiteDatabase db, String table, String column) {
        // This is the mirror of updateData: in a column holding 0 or 1, every 0 becomes 1.
        db.execSQL("UPDATE " + table + " SET " + column + " = replace(" + column + ", 0, 1);");
    }

    public void updateData(SQLiteDatabase db, String table, String column, String column_id, double value, int id) {
        // This changes only an existing row whose id column matches; no row is added when none
        // matches.
        db.execSQL("UPDATE " + table + " SET " + column + " = " + value + " WHERE " + column_id + "=" + id + ";");
    }

    /**
     * Returns the 'Version' value from the contact table as an int, or 0 when that row is missing.
     * If the query throws, it logs the error and records a 'uDate' row with the current local time
     * in the info table, and the return value stays 0. db is closed either way.
     */
    public int checkDataBase(SQLiteDatabase db) {
        int check = 0;
        try {
            Cursor c = db.rawQuery("SELECT " + SERVER_COLUMN_CONTACT_US[1] + " FROM " + SERVER_TABLE[2] + " WHERE " + SERVER_COLUMN_CONTACT_US[0] + " = 'Version';", null);
            c.moveToFirst();
            if (c.getCount() != 0) {
                check = c.getInt(0);
            }
            c.close();
        } catch (Exception e) {
            Log.e("checkDatabase", e.toString());
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String now = dateFormat.format(new Date());
            // The insert runs before the close below, so it must stay inside the catch block and
            // ahead of db.close().
            insertData(db, SERVER_TABLE[3], SERVER_COLUMN_INFO[0] + "," + SERVER_COLUMN_INFO[1], "'uDate','" + now + "'");
        }
        db.close();
        return check;
    }

    private void createIfNot(SQLiteDatabase db, String tableName, String allColumns) {

        // IF NOT EXISTS lets flushDB call onCreate again without failing on a table that was not
        // dropped.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + tableName + " (" + allColumns + ");");
    }

    public void insertIfNot(SQLiteDatabase db, String tableName, String column_value, String column_Id, double column_value_value, int column_id_value) {
        // The inner SELECT makes a one-row table of (value, id), and NOT EXISTS empties it when a
        // row already has that id. A second call with the same id therefore inserts nothing and
        // does not update the stored value.
        db.execSQL("INSERT INTO " + tableName + " (" + column_value + "," + column_Id + ") SELECT * FROM (SELECT " + column_value_value + "," + column_id_value + ") AS tmp  WHERE NOT EXISTS (SELECT " +
                column_id_value + " FROM " + tableName + " WHERE " + column_Id + "=" + column_id_value + ") LIMIT 1;");
    }

    public void insertData(SQLiteDatabase db, String tableName, String allColumns, String allValues) {
        // Values are pasted in as given, so text values must carry their own quotes, as the
        // 'uDate' insert does.
        db.execSQL("INSERT INTO " + tableName + "(" + allColumns + ") VALUES (" + allValues + ");");
    }

    public void insertData(SQLiteDatabase db, String tableName, String allColumns, String allValues, String[] bArray) {
        // bArray binds the ? placeholders in allValues in order; cartData passes names and unit
        // text this way so that quotes inside them do not break the statement.
        db.execSQL("INSERT INTO " + tableName + "(" + allColumns + ") VALUES (" + allValues + ");", bArray);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Other methods read product columns by position (0 id, 1 category, 2 item, 3/4 names, 5
        // price, 6 amount, 7/8 units, 9 status, 10/11 comments, 12 second price, 13 sort order).
        // The column order here is the contract that those index reads depend on.
        createIfNot(db, SERVER_TABLE[0],
                SERVER_COLUMN_PRODUCT[0] + " INTEGER PRIMARY KEY," + SERVER_COLUMN_PRODUCT[1] + " INTEGER," + SERVER_COLUMN_PRODUCT[2] + " INTEGER,"
                        + SERVER_COLUMN_PRODUCT[3] + " TEXT," + SERVER_COLUMN_PRODUCT[4] + " TEXT," + SERVER_COLUMN_PRODUCT[5] + " INTEGER,"
                        + SERVER_COLUMN_PRODUCT[6] + " DOUBLE," + SERVER_COLUMN_PRODUCT[7] + " TEXT," + SERVER_COLUMN_PRODUCT[8] + " TEXT,"
                        + SERVER_COLUMN_PRODUCT[9] + " INTEGER," + SERVER_COLUMN_PRODUCT[10] + " TEXT," + SERVER_COLUMN_PRODUCT[11] + " TEXT,"
                        + SERVER_COLUMN_PRODUCT[12] + " INTEGER," + SERVER_COLUMN_PRODUCT[13] + " INTEGER");
        createIfNot(db, SERVER_TABLE[1],
                SERVER_COLUMN_SETTING[0] + " TEXT," + SERVER_COLUMN_SETTING[1] + " TEXT");
        createIfNot(db, SERVER_TABLE[2],
                SERVER_COLUMN_CONTACT_US[0] + " TEXT," + SERVER_COLUMN_CONTACT_US[1] + " TEXT");
        createIfNot(db, SERVER_TABLE[3],
                SERVER_COLUMN_INFO[0] + " TEXT," + SERVER_COLUMN_INFO[1] + " TEXT");
        createIfNot(db, SERVER_TABLE[4],
                SERVER_COLUMN_WEIGHT[0] + " INTEGER," + SERVER_COLUMN_WEIGHT[1] + " DOUBLE");
        createIfNot(db, SERVER_TABLE[5],
                SERVER_COLUMN_HISTORY[0] + " TEXT," + SERVER_COLUMN_HISTORY[1] + " TEXT," + SERVER_COLUMN_HISTORY[2] + " INTEGER");
        // The autoincrement id gives newer rows larger ids, which is how lastNotice finds the
        // newest row.
        createIfNot(db, SERVER_TABLE[6],
                SERVER_COLUMN_NOTIFY[0] + " INTEGER PRIMARY KEY AUTOINCREMENT," + SERVER_COLUMN_NOTIFY[1] + " TEXT,"
                        + SERVER_COLUMN_NOTIFY[2] + " TEXT," + SERVER_COLUMN_NOTIFY[3] + " TEXT," + SERVER_COLUMN_NOTIFY[4] + " INTEGER,"
                        + SERVER_COLUMN_NOTIFY[5] + " INTEGER");
        createIfNot(db, SERVER_TABLE[7],
                SERVER_COLUMN_CATEGORY[0] + " INTEGER PRIMARY KEY," + SERVER_COLUMN_CATEGORY[1] + " TEXT," + SERVER_COLUMN_CATEGORY[2] + " TEXT,"
                        + SERVER_COLUMN_CATEGORY[3] + " INTEGER");
        createIfNot(db, SERVER_TABLE[8],
                SERVER_COLUMN_FULL_HISTORY[0] + " INTEGER," + SERVER_COLUMN_FULL_HISTORY[1] + " TEXT," + SERVER_COLUMN_FULL_HISTORY[2] + " TEXT,"
                        + SERVER_COLUMN_FULL_HISTORY[3] + " DOUBLE");
        // This is written on every onCreate, so each flush resets the preference to 10.
        PreferenceManager.getDefaultSharedPreferences(_ctx).edit().putInt("myRefresh", 10).apply();
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any downgrade discards all local data instead of migrating it.
        if (newVersion < oldVersion) {
            flushDB(db, "onDowngrade");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion > oldVersion) {
            flushDB(db, "onUpgrade");
        }
    }

    public void dropTb(SQLiteDatabase db, String tablename) {
        db.execSQL("DROP TABLE IF EXISTS " + tablename);
    }

    /**
     * Drops only the tables listed in SERVER_TABLE, then recreates them empty through onCreate.
     */
    public void flushDB(SQLiteDatabase db, String from) {
        Log.e("flushDB", from);
        for (String q : SERVER_TABLE) {
            db.execSQL("DROP TABLE IF EXISTS " + q);
        }
        onCreate(db);
    }

    /**
     * Looks up the info row whose key equals column, binding column as a parameter, and returns
     * its value or "" when there is none; closes db.
     */
    public String singleValue(SQLiteDatabase db, String column) {
        String result;
        Cursor cursor = db.rawQuery("SELECT " + SERVER_COLUMN_INFO[1] + " FROM " + SERVER_TABLE[3] + " WHERE " + SERVER_COLUMN_INFO[0] + "=?;", new String[]{column});
        cursor.moveToFirst();
        if (cursor.getCount() > 0) {
            result = cursor.getString(0);
        } else {
            result = "";
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Returns the text of the notification with the highest id. On an empty table, getString has
     * no row to read and throws, so the catch returns the built-in message; db is closed in both
     * cases.
     */
    public String lastNotice(SQLiteDatabase db) {
        String notice;
        try {
            Cursor cursor = db.rawQuery("SELECT " + SERVER_COLUMN_NOTIFY[2] + " FROM " + SERVER_TABLE[6] + " ORDER BY " + SERVER_COLUMN_NOTIFY[0] + " DESC LIMIT 1;", null);
            cursor.moveToFirst();
            notice = cursor.getString(0);
            cursor.close();
        } catch (Exception e) {
            Log.e("lastNotice", e.toString());
            notice = "Sorry for inconvenience,\nmaintenance and upgradation\nextended till 28-Feb.";
        }
        db.close();
        return notice;
    }

    /**
     * Returns columns 1 and 2 of the category whose id is i. If that category is missing, the read
     * throws before result is replaced, so {"", ""} comes back; closes db.
     */
    public String[] categoryName(SQLiteDatabase db, int i) {
        String[] result = {"", ""};
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + SERVER_TABLE[7] + " WHERE " + SERVER_COLUMN_CATEGORY[0] + " = " + i + ";", null);
            cursor.moveToFirst();
            result = new String[]{cursor.getString(1), cursor.getString(2)};
            cursor.close();
        } catch (Exception e) {
            Log.e("lastNotice", e.toString());
            if (cursor != null) cursor.close();
        }
        db.close();
        return result;
    }

    public List<Data> searchData(SQLiteDatabase db, String query) {
        // Products whose English or Urdu name holds the query. Name, unit and note each carry the
        // English and the Urdu text joined by "Wb12te34am"; the status carries the category id.
        List<Data> searchDataList = new ArrayList<>();
        // The query is bound with % on both sides, so it matches anywhere in either name. Results
        // are ordered by category, then by sort order.
        Cursor c = db.rawQuery("SELECT " + SERVER_COLUMN_PRODUCT[0] + "," + SERVER_COLUMN_PRODUCT[1] + "," + SERVER_COLUMN_PRODUCT[3] + ","
                + SERVER_COLUMN_PRODUCT[4] + "," + SERVER_COLUMN_PRODUCT[7] + "," + SERVER_COLUMN_PRODUCT[8] + "," + SERVER_COLUMN_PRODUCT[10] + ","
                + SERVER_COLUMN_PRODUCT[11] + " FROM " + SERVER_TABLE[0] + " WHERE " + SERVER_COLUMN_PRODUCT[3] + " LIKE ? OR "
                + SERVER_COLUMN_PRODUCT[4] + " LIKE ? ORDER BY " + SERVER_COLUMN_PRODUCT[1] + "," + SERVER_COLUMN_PRODUCT[13] + ";",
                new String[]{"%" + query + "%", "%" + query + "%"});
        while (c.moveToNext()) {
            String[] text = new String[6];
            // text[0..5] come from cursor columns 2 to 7, which are product columns 3, 4, 7, 8, 10
            // and 11.
            for (int k = 0; k < text.length; k++) {
                // An empty side would vanish when the adapter splits the pair.
                text[k] = c.isNull(k + 2) || c.getString(k + 2).isEmpty() ? " " : c.getString(k + 2);
            }
            // For example, the names "Rice" and an empty Urdu name give "RiceWb12te34am ".
            searchDataList.add(new Data(c.getInt(0), text[0] + "Wb12te34am" + text[1], text[2] + "Wb12te34am" + text[3],
                    text[4] + "Wb12te34am" + text[5], c.getInt(1)));
        }
        c.close();
        db.close();
        return searchDataList;
    }

    public List<Data> mainData(SQLiteDatabase db) {
        // Categories in their order: id, English name, and the Urdu name as the unit.
        List<Data> mainDataList = new ArrayList<>();
        // Unlike searchData, this leaves db open.
        Cursor c = db.rawQuery("SELECT " + SERVER_COLUMN_CATEGORY[0] + "," + SERVER_COLUMN_CATEGORY[1] + "," + SERVER_COLUMN_CATEGORY[2]
                + " FROM " + SERVER_TABLE[7] + " ORDER BY " + SERVER_COLUMN_CATEGORY[3] + ";", null);
        while (c.moveToNext()) {
            mainDataList.add(new Data(c.getInt(0), c.getString(1), c.getString(2), 0));
        }
        c.close();
        return mainDataList;
    }

    /**
     * Reads every row of table. Cart history rows become Data with id 107 holding name, unit text
     * and price; any other table is read with the notification layout (id from column 4, status
     * from column 5). On an empty table the first read throws. The notification table then yields
     * one placeholder notice stamped with timeString, while other tables yield an empty list; db
     * is closed.
     */
    public List<Data> historyData(SQLiteDatabase db, String table) {
        List<Data> historyDataList = new ArrayList<>();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + table + ";", null);
            c.moveToFirst();
            do {
                Data historyData;
                if (table.equals(SERVER_TABLE[5])) {
                    historyData = new Data(107, c.getString(0), c.getString(1), c.getInt(2));
                } else {
                    historyData = new Data(c.getInt(4), c.getString(1), c.getString(2), c.getString(3), c.getInt(5));
                }
                historyDataList.add(historyData);
            } while (c.moveToNext());
            c.close();
        } catch (Exception e) {
            Log.e("historyData", e.toString());
            if (c != null) c.close();
            if (table.equals(SERVER_TABLE[6])) {
                String s = "New Notifications Received will be displayed here.\nموصول ہونے والی نئی اطلاعات یہاں دکھائی جائیں گی۔";
                Data data = new Data(4, "Gujranwala Mart", s, Functions.timeString(), 0);
                historyDataList.add(data);
            }
        }
        db.close();
        return historyDataList;
    }

    /**
     * Joins each row into one string: column 0 plus "Wb12te34am", then column 1 plus
     * "Wb12te34am22", skipping column 0 for the info table. It works only when there are more than
     * three rows; with zero to three rows it returns "" and leaves db open.
     */
    public String readData(SQLiteDatabase db, String table) {
        StringBuilder joined = new StringBuilder();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table, null);
        cursor.moveToFirst();
        if (cursor.getCount() > 3) {
            do {
                if (!table.equals(SERVER_TABLE[3])) {
                    joined.append(cursor.getString(0)).append("Wb12te34am");
                }
                joined.append(cursor.getString(1)).append("Wb12te34am22");
            } while (cursor.moveToNext());
            cursor.close();
            db.close();
            return joined.toString();
        }
        cursor.close();
        return "";
    }

    /**
     * Empties the cart history table, then joins products to the weight table by id, keeping
     * products whose column 9 is 1. For each match it writes a history row and returns a Data row.
     * For example, weight 2.5 and unit "kg" store "2.5 kg". With no match it returns null rather
     * than an empty list, and the history table is left empty; db stays open.
     */
    public List<Data> cartData(SQLiteDatabase db) {
        deleteData(db, SERVER_TABLE[5]);
        List<Data> historyDataList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT " + SERVER_COLUMN_PRODUCT[0] + "," + SERVER_COLUMN_PRODUCT[5] + "," + SERVER_COLUMN_WEIGHT[1] + ","
                + SERVER_COLUMN_PRODUCT[9] + "," + SERVER_COLUMN_PRODUCT[3] + "," + SERVER_COLUMN_PRODUCT[7]
                + " FROM " + SERVER_TABLE[0] + "," + SERVER_TABLE[4] + " WHERE " + SERVER_COLUMN_PRODUCT[0] + "=" + SERVER_COLUMN_WEIGHT[0]
                + " AND " + SERVER_COLUMN_PRODUCT[9] + "=1;", null);
        cursor.moveToFirst();
        if (cursor.getCount() != 0) {
            do {
                Data row = new Data(cursor.getInt(0), cursor.getInt(1), cursor.getDouble(2), cursor.getInt(3));
                insertData(db, SERVER_TABLE[5], SERVER_COLUMN_HISTORY[0] + "," + SERVER_COLUMN_HISTORY[1] + "," + SERVER_COLUMN_HISTORY[2],
                        "?,?," + cursor.getInt(1),
                        new String[]{cursor.getString(4), cursor.getDouble(2) + " " + cursor.getString(5)});
                historyDataList.add(row);
            } while (cursor.moveToNext());
            cursor.close();
            return historyDataList;
        }
        cursor.close();
        return null;
    }

    /**
     * SELECT * puts the 14 product columns at positions 0 to 13 and the weight table's columns at
     * 14 and 15, so column 15 is the weight. Each row gets the name and unit in the chosen
     * language, price from column 5, status 1, and column 1 as its fixed text. Returns null when
     * nothing matches; db stays open.
     */
    public List<Data> cartData(SQLiteDatabase db, boolean inUrdu, Context context) {
        List<Data> historyDataList = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + SERVER_TABLE[0] + "," + SERVER_TABLE[4] + " WHERE " + SERVER_COLUMN_PRODUCT[0]
                + "=" + SERVER_COLUMN_WEIGHT[0] + " AND " + SERVER_COLUMN_PRODUCT[9] + "=1;", null);
        cursor.moveToFirst();
        Data row;
        if (cursor.getCount() != 0) {
            double t = 0;
            do {
                row = new Data(cursor.getInt(0), inUrdu ? cursor.getString(4) : cursor.getString(3), cursor.getString(inUrdu?8:7), cursor.getInt(5));
                row.setWeight(cursor.getDouble(15));
                row.setStatus(1);
                row.setFixed(cursor.getString(1));
                // A row whose column 1 reads "22" sets "myLimit" to true; this method never sets
                // it back to false.
                if (row.getFixed().equals("22")) {
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("myLimit", true).apply();
                }
                // The total sums weight times price, e.g. 2 × 150 + 0.5 × 80 = 340.
                t += row.getWeight() * row.getPriceA();
                historyDataList.add(row);
            } while (cursor.moveToNext());
            // last entry carries the cart total in its weight
            row = new Data(t);
            historyDataList.add(row);
            cursor.close();
            return historyDataList;
        }
        cursor.close();
        return null;
    }

    /**
     * Returns products whose column 1 equals id and column 2 equals item, with item bound as text,
     * in sort-order sequence. An empty result makes the first read throw, the catch closes the
     * cursor, and an empty list is returned; db stays open.
     */
    public List<Data> readData(SQLiteDatabase db, boolean inUrdu, int id, int item) {
        List<Data> allData = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + SERVER_TABLE[0] + " WHERE " + SERVER_COLUMN_PRODUCT[1] + "=" + id +
                    " AND " + SERVER_COLUMN_PRODUCT[2] + "=? ORDER BY " + SERVER_COLUMN_PRODUCT[13] + " ;", new String[]{String.valueOf(item)});
            cursor.moveToFirst();
            do {
                // The unit text is prefixed with column 6 unless that is 1: 5 and "kg" give "5kg",
                // 0.5 and "kg" give "0.5kg", 1 and "kg" give "kg".
                Data row = new Data(cursor.getInt(0), inUrdu ? cursor.getString(4) : cursor.getString(3),
                        (cursor.getDouble(6) == 1 ? "" : BigDecimal.valueOf(cursor.getDouble(6)).stripTrailingZeros().toPlainString()) + (inUrdu ? cursor.getString(8) : cursor.getString(7)),
                        cursor.getInt(5), cursor.getInt(9), inUrdu ? cursor.getString(11) : cursor.getString(10));
                // Every product row starts with weight 1, whereas cart rows take their weight from
                // the weight table.
                row.setWeight(1);
                row.setPriceB(cursor.getInt(12));
                allData.add(row);
            } while (cursor.moveToNext());
            cursor.close();
        } catch (Exception e) {
            Log.e("FeedReaderHelper", e.toString());
            if (cursor != null) cursor.close();
        }
        return allData;
    }
}
