/*
 * Runs one remote MySQL operation over JDBC off the UI thread and mirrors the fetched rows into
 * the local SQLite database through FeedReaderHelper. The first argument picks the mode. "tehsil"
 * loads products for one category and location, and "update" appends to an invoice's comments.
 * "refresh" adds contact-us rows and reloads products and categories. A first argument containing
 * "first_check" reloads products, categories, contact-us and settings. Otherwise, with more
 * arguments, the task places an order. errStr, shared between doInBackground and dataProduct,
 * starts empty in onPreExecute, collects the last failure and is handed to
 * TaskResultHandler.ReadData on the UI thread; empty means success.
 */
package pk.alravo.punjab.gujmart.asyncTasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import pk.alravo.punjab.gujmart.BuildConfig;
import pk.alravo.punjab.gujmart.R;
import pk.alravo.punjab.gujmart.utils.Data;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;
import pk.alravo.punjab.gujmart.varsReserved.ReaderContract;

public class SQLAsyncTask extends AsyncTask<String, Void, String> {
    private TaskResultHandler<String> tHand;
    /**
     * Static, so every instance shares these; each constructor overwrites them with the same
     * string resources.
     */
    private static String url;
    private static String user;
    private static String pass;
    private String errStr;
    private FeedReaderHelper dataBaseHelper;
    private WeakReference<Context> myRef;

    /**
     * Runs on the caller's thread, and the referenced Context must still exist here, since get()
     * is dereferenced three times.
     */
    public SQLAsyncTask(WeakReference<Context> contextRef, TaskResultHandler<String> tHand) {
        this.tHand = tHand;
        myRef = contextRef;
        url = myRef.get().getResources().getString(R.string.url);
        user = myRef.get().getResources().getString(R.string.user);
        pass = myRef.get().getResources().getString(R.string.pass);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        errStr = "";
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // errStr reaches the handler through doInBackground's return value.
        tHand.ReadData(result);
    }

    @Override
    protected final String doInBackground(String... strings) {
        Connection con = null;
        try {
            // Loads the MySQL driver so DriverManager can find it; a missing driver is caught
            // below and becomes the error string.
            Class.forName("com.mysql.jdbc.Driver");
            con = DriverManager.getConnection(url, user, pass);

            ResultSet res;
            PreparedStatement st;
            String query;
            Statement stmt;

            // Arguments: strings[1] is the CategoryID and strings[2] the LocationID. Rows are
            // added on top of whatever the local product table holds.
            if (strings[0].equals("tehsil")) {
                query = "SELECT ProductID,CategoryID,LocationID,ProductName,ProductNameUrdu,ProductSalePrice,"
                        + "ProductWeight,ProductUnit,ProductUnitUrdu,ProductNote,ProductNoteUrdu,DiscountedFrom FROM tbProductApp "
                        + "Where ProductStatus=1 "
                        + "AND CategoryID=? AND LocationID=? Order By CategoryID,ProductOrder;";
                st = con.prepareStatement(query);
                st.setString(1, strings[1]);
                st.setString(2, strings[2]);
                res = st.executeQuery();
                dataBaseHelper = new FeedReaderHelper(myRef.get());

                while (res.next()) {
                    String unit = res.getString(8);
                    String unitUrdu = res.getString(9);
                    int weight = res.getInt(7);
                    // A weight other than 1 prefixes both units; for example, weight 5 and unit
                    // "kg" give "5 kg", while weight 1 leaves "kg".
                    if (weight != 1) {
                        unit = weight + " " + unit;
                        unitUrdu = weight + " " + unitUrdu;
                    }
                    // A failed row is logged and skipped
                    try {
                        // Numbers are inlined and the six texts are bound to the ? marks in array
                        // order: name, Urdu name, unit, Urdu unit, note, Urdu note. The literals 1
                        // and 0 fill product columns 6 and 9. Thirteen values match thirteen
                        // columns; ProductOrder is neither selected nor written here.
                        dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
                                ReaderContract.SERVER_COLUMN_PRODUCT[0] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[1] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[2] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[3] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[4] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[5] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[6] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[7] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[8] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[9] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[10] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[11] + ","
                                        + ReaderContract.SERVER_COLUMN_PRODUCT[12],
                                res.getInt(1) + "," + res.getInt(2) + "," + res.getInt(3) + ",?,?," + res.getInt(6)
                                        + ",1,?,?,0,?,?," + res.getInt(12),
                                new String[]{res.getString(4), res.getString(5), unit, unitUrdu,
                                        res.getString(10), res.getString(11)});
                    } catch (Exception e) {
                        Log.e("single", e.toString());
                    }
                }

                dataBaseHelper.close();
                res.close();
                st.close();
            } else if (strings[0].equals("update")) {
                // Appends strings[1] to the comments of invoice strings[2], treating NULL as
                // empty; nothing is stored locally.
                String statement = "UPDATE tbInvoice SET Comments = CONCAT(IFNULL(Comments,''), ?) WHERE rID=?;";
                st = con.prepareStatement(statement);
                st.setString(1, strings[1]);
                st.setString(2, strings[2]);
                st.executeUpdate();
                st.close();
            } else if (strings[0].equals("refresh")) {
                dataBaseHelper = new FeedReaderHelper(myRef.get());
                query = "SELECT cTitle,cDetail FROM tbContactUs;";
                st = con.prepareStatement(query);
                res = st.executeQuery();
                while (res.next()) {
                    // No deleteData runs in this branch, so contact-us rows are added to those
                    // already stored.
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[2],
                            ReaderContract.SERVER_COLUMN_CONTACT_US[0] + "," + ReaderContract.SERVER_COLUMN_CONTACT_US[1],
                            "?,?", new String[]{res.getString(1), res.getString(2)});
                }
                res.close();
                st.close();
                //Reload Products
                dataProduct(con);
                dataBaseHelper.close();
            } else if (strings[0].contains("first_check")) {
                dataBaseHelper = new FeedReaderHelper(myRef.get());
                // A failure inside dataProduct is recorded in errStr, but this branch still goes
                // on to contact-us and settings.
                dataProduct(con);//Get Products

                //Get Contact Us
                query = "SELECT cTitle,cDetail FROM tbContactUs;";
                st = con.prepareStatement(query);
                res = st.executeQuery();
                // The table is cleared only after the server query succeeds, so a failed query
                // leaves the old contact-us rows in place.
                dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[2]);
                while (res.next()) {
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[2],
                            ReaderContract.SERVER_COLUMN_CONTACT_US[0] + "," + ReaderContract.SERVER_COLUMN_CONTACT_US[1],
                            "?,?", new String[]{res.getString(1), res.getString(2)});
                }
                res.close();
                st.close();

                //Get Settings
                query = "SELECT sTitle,sDescription FROM tbSetting;";
                st = con.prepareStatement(query);
                res = st.executeQuery();
                dataBaseHelper.deleteData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[1]);
                while (res.next()) {
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[1],
                            ReaderContract.SERVER_COLUMN_SETTING[0] + "," + ReaderContract.SERVER_COLUMN_SETTING[1],
                            "?,?", new String[]{res.getString(1), res.getString(2)});
                }
                dataBaseHelper.close();
                res.close();
                st.close();
            } else if (strings.length > 1) {
                int iCode = 0;
                String statement = "INSERT INTO tbInvoice (rDate,DeviceID,Name,Mobile,Email,LocationAddress,"
                        + "LocationLongitude,LocationLatitude,PromoCode,Comments,mSum) VALUES (?,?,?,?,?,?,?,?,?,?,?);";
                st = con.prepareStatement(statement);
                // Argument index for each column, in column order
                int[] order = {7, 0, 1, 2, 3, 4, 5, 6, 8, 9, 10};
                for (int k = 0; k < order.length; k++) {
                    st.setString(k + 1, strings[order[k]]);
                }
                st.executeUpdate();
                st.close();
                //Get Latest rID
                query = "SELECT rID FROM tbInvoice WHERE DeviceID =? ORDER BY rID DESC LIMIT 1;";
                st = con.prepareStatement(query);
                st.setString(1, strings[0]);
                res = st.executeQuery();
                if (res.next()) {
                    iCode = res.getInt(1);
                }
                res.close();
                st.close();
                //Save update rID to SQLite
                dataBaseHelper = new FeedReaderHelper(myRef.get());
                // Stores the pair ('rID', iCode) in the local info table, with values inlined and
                // no bind array.
                dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[3],
                        ReaderContract.SERVER_COLUMN_INFO[0] + "," + ReaderContract.SERVER_COLUMN_INFO[1], "'rID','" + iCode + "'");

                // The cart is read, then the local database is closed before the remote item
                // inserts.
                List<Data> cartItems = dataBaseHelper.cartData(dataBaseHelper.getWritableDatabase());
                dataBaseHelper.close();
                stmt = con.createStatement();

                for (Data item : cartItems) {
                    // Per cart item, status goes to tehsilID, ID to itemCode, weight to itemQty
                    // and price A to itemRate, all written as quoted literals.
                    statement = "INSERT INTO tbItemDetail (rID,tehsilID,itemCode,itemQty,itemRate) VALUES ('"
                            + iCode + "','" + item.getStatus() + "','" + item.getID() + "','" + item.getWeight() + "','"
                            + item.getPriceA() + "');";
                    stmt.executeUpdate(statement);
                }
                stmt.close();

                HttpsURLConnection httpURLConnection = null;
                // Notification failures are logged here and never reach errStr, so the order
                // already written still counts as success.
                try {
                    // The path carries the app's version code and the new invoice ID.
                    URL mURL = new URL("https://orders.example/neworder/" + BuildConfig.VERSION_CODE + "/" + iCode);
                    httpURLConnection = (HttpsURLConnection) mURL.openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    httpURLConnection.setConnectTimeout(60000);
                    // getInputStream sends the request. The first character read is not logged;
                    // each later code is, ending with -1.
                    InputStreamReader reader = new InputStreamReader(httpURLConnection.getInputStream());

                    Log.e("TryOut7", "" + httpURLConnection.getResponseCode());
                    int data = reader.read();
                    while (data != -1) {
                        data = reader.read();
                        Log.e("TryOut2", "" + data);
                    }

                } catch (Exception e) {
                    Log.e("TryOut", e.toString());
                } finally {
                    if (httpURLConnection != null)
                        httpURLConnection.disconnect();
                }
            }

        } catch (Exception e) {
            // Any failure stops the rest of the current mode; earlier writes, local or remote,
            // stay.
            Log.e("Error ", e.toString());
            errStr = "Error:\t" + e.toString();
        } finally {
            try {
                // Runs on every path, so the connection is released even after a failure.
                if (con != null) con.close();
            } catch (Exception e) {
                Log.e("Error ", e.toString());
            }
        }
        return errStr;
    }

    /**
     * Loads all active products, ordered by category and ProductOrder, then all active categories
     * into local table 7. It needs dataBaseHelper to be created by the caller and leaves closing
     * it to the caller. A failed row is skipped, while a failed query stops the method and sets
     * errStr without throwing.
     */
    private void dataProduct(Connection con) {
        try {
            String query = "SELECT ProductID,CategoryID,LocationID,ProductName,ProductNameUrdu,ProductSalePrice,"
                    + "ProductWeight,ProductUnit,ProductUnitUrdu,ProductNote,ProductNoteUrdu,DiscountedFrom,ProductOrder FROM tbProductApp "
                    + "Where ProductStatus=1 Order By CategoryID,ProductOrder;";
            PreparedStatement st = con.prepareStatement(query);
            ResultSet res = st.executeQuery();

            while (res.next()) {
                String unit = res.getString(8);
                String unitUrdu = res.getString(9);
                int weight = res.getInt(7);
                if (weight != 1) {
                    unit = weight + " " + unit;
                    unitUrdu = weight + " " + unitUrdu;
                }
                // A failed row is logged and skipped
                try {
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[0],
                            ReaderContract.SERVER_COLUMN_PRODUCT[0] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[1] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[2] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[3] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[4] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[5] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[6] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[7] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[8] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[9] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[10] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[11] + ","
                                    + ReaderContract.SERVER_COLUMN_PRODUCT[12] + "," + ReaderContract.SERVER_COLUMN_PRODUCT[13],
                            res.getInt(1) + "," + res.getInt(2) + "," + res.getInt(3) + ",?,?," + res.getInt(6)
                                    + ",1,?,?,0,?,?," + res.getInt(12)+","+res.getInt(13),
                            new String[]{res.getString(4), res.getString(5), unit, unitUrdu,
                                    res.getString(10), res.getString(11)});
                } catch (Exception e) {
                    Log.e("single", e.toString());
                }
            }

            res.close();
            st.close();

            //Get Categories
            query = "Select CategoryID,CategoryName,CategoryNameUrdu,CategoryOrder FROM tbCategory WHERE CategoryStatus=1 ORDER BY CategoryOrder;";
            st = con.prepareStatement(query);
            res = st.executeQuery();

            while (res.next()) {
                try {
                    dataBaseHelper.insertData(dataBaseHelper.getWritableDatabase(), ReaderContract.SERVER_TABLE[7],
                            ReaderContract.SERVER_COLUMN_CATEGORY[0] + "," + ReaderContract.SERVER_COLUMN_CATEGORY[1] + "," + ReaderContract.SERVER_COLUMN_CATEGORY[2] + "," + ReaderContract.SERVER_COLUMN_CATEGORY[3],
                            res.getInt(1) + ",?,?," + res.getInt(4),
                            new String[]{res.getString(2), res.getString(3)});
                } catch (Exception e) {
                    Log.e("single", e.toString());
                }
            }

            res.close();
            st.close();
        } catch (Exception e) {
            Log.e("Error2 ", e.toString());
            errStr = "Error:\t" + e.toString();
        }
    }
}
