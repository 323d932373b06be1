/*
 * Drives the cart, the order form and order placement under Robolectric, seeding the local tables
 * through AppData and checking both the screens and the MySQL rows an order writes. The helpers
 * chain together: cartWith seeds a product with a cart weight and opens CartActivity, orderForm
 * taps the cart's order button and opens the InfoActivity that tap started, and fill types the
 * four form fields. placeOrder runs that whole path with valid data so other test classes can
 * start from a placed order. Tests that reach the server call Host.startProviders before opening
 * any screen.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Locale;

import pk.alravo.punjab.gujmart.activities.CartActivity;
import pk.alravo.punjab.gujmart.activities.InfoActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.activities.MapsActivity;
import pk.alravo.punjab.gujmart.host.GeocoderHost;
import pk.alravo.punjab.gujmart.host.Host;
import pk.alravo.punjab.gujmart.host.RefusingDriver;

/** Jobs 6 and 7: the cart and its minimum order, the order form, and the order in MySQL. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /** Puts two kilos of chicken at this price in the cart, as the list screens store it, and opens the cart. */
    static CartActivity cartWith(int price) {
        // The tbWeight row keyed by product 7 is what makes the product a cart line, and its 2.0
        // kilos times the price gives the line value, so a price of 700 gives 1400.
        AppData.run("INSERT INTO tbProduct VALUES (7,9,0,'Chicken','مرغی'," + price + ",1,'kg','کلو',1,'','',0,1);",
                "INSERT INTO tbWeight VALUES (7,2.0);");
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    /**
     * The tap only starts InfoActivity when the cart total meets the minimum order, so the cart
     * passed in must already be large enough.
     */
    static InfoActivity orderForm(CartActivity cart) {
        cart.findViewById(R.id.btn).performClick();
        return Robolectric.buildActivity(InfoActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
    }

    static void fill(InfoActivity info, String promo, String name, String phone, String address) {
        // The two arrays pair up by index: promo goes to ed6, name to ed2, phone to ed3 and
        // address to ed1.
        int[] fields = {R.id.ed6, R.id.ed2, R.id.ed3, R.id.ed1};
        String[] values = {promo, name, phone, address};
        for (int i = 0; i < fields.length; i++) ((EditText) info.findViewById(fields[i])).setText(values[i]);
    }

    /** Orders two kilos of chicken at this price as a user would; returns the screen that opens next. */
    static Intent placeOrder(int price) {
        // The providers must be running before the form is submitted, or the order cannot reach
        // the server.
        Host.startProviders();
        InfoActivity info = orderForm(cartWith(price));
        fill(info, "", "Ali", "03001234567", "Main Bazar");
        info.findViewById(R.id.btn2).performClick();
        return Host.nextScreen(info, 60);
    }

    @Test
    public void theMinimumOrderIs500Or1000WithRememberedChoices() {
        // Two kilos at 200 totals 400, which is below the default minimum of 500.
        CartActivity cart = cartWith(200);
        cart.findViewById(R.id.btn).performClick();
        // A null intent shows that the tap opened no screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(cart.getString(R.string.orderCheck) + "500"));

        // commit writes synchronously, so the cart built next already sees the remembered choice,
        // and that choice raises the minimum to 1000.
        PreferenceManager.getDefaultSharedPreferences(cart).edit().putBoolean("sysChoice", true).commit();
        CartActivity again = Robolectric.buildActivity(CartActivity.class).setup().get();
        again.findViewById(R.id.btn).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(cart.getString(R.string.orderCheck) + "1000"));
    }

    static void select(GridView grid, int row, boolean selected) {
        grid.setItemChecked(row, selected);
        // Idling the main looper lets the grid's selection callbacks run before the caller
        // inspects the rows.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cartRowsChangeTheTotalAndTheDatabase() {
        // Rice at 1 kg × 300 and sugar at 2 kg × 150 join chicken in the cart.
        AppData.run("INSERT INTO tbProduct VALUES (5,5,0,'Rice','چاول',300,1,'kg','کلو',1,'','',0,1);",
                "INSERT INTO tbProduct VALUES (6,5,0,'Sugar','چینی',150,1,'kg','کلو',1,'','',0,2);",
                "INSERT INTO tbWeight VALUES (5,1.0),(6,2.0);");
        CartActivity cart = cartWith(700);
        GridView grid = cart.findViewById(R.id.gridC);
        TextView total = cart.findViewById(R.id.mTxt1);
        // 300 + 300 + 2 × 700 = 2000.
        assertEquals("2000.0", total.getText().toString());

        // Row 2 is chicken; one previous tap raises it to 3 kg, so the total becomes 300 + 300 +
        // 2100 = 2700, and the new weight is written back to tbWeight.
        grid.getChildAt(2).findViewById(R.id.spinner_view_previous).performClick();
        assertEquals("2700.0", total.getText().toString());
        assertEquals("3.0", AppData.query("SELECT ProductWeight2 FROM tbWeight WHERE ProductID2=7"));
        // Three next taps bring the total to 950, and 950 − 600 = 350 is 0.5 kg of chicken.
        for (int i = 0; i < 3; i++) grid.getChildAt(2).findViewById(R.id.spinner_view_next).performClick();
        assertEquals("950.0", total.getText().toString());
        View lowered = grid.getChildAt(2).findViewById(R.id.delImg);
        assertEquals(View.VISIBLE, lowered.getVisibility());
        // Removing the row takes off its 350, drops the adapter to two rows and sets the product's
        // status to 0.
        lowered.performClick();
        assertEquals("600.0", total.getText().toString());
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("0", AppData.query("SELECT ProductStatus FROM tbProduct WHERE ProductID=7"));
        // Row 0 is still selected after row 1 is deselected, so row 1 keeps showing its checkbox,
        // now unticked.
        select(grid, 1, true);
        select(grid, 0, true);
        select(grid, 1, false);
        CheckBox unticked = grid.getChildAt(1).findViewById(R.id.cBox);
        assertEquals(View.VISIBLE, unticked.getVisibility());
        assertFalse(unticked.isChecked());
        // Once no row is selected, the delete icon returns on row 0.
        select(grid, 0, false);
        View delete = grid.getChildAt(0).findViewById(R.id.delImg);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Deleting rice leaves only sugar: 2 × 150 = 300.
        assertEquals("300.0", total.getText().toString());
        assertEquals("0", AppData.query("SELECT ProductStatus FROM tbProduct WHERE ProductID=5"));
        // The grid must lay out again before its children can be counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, grid.getChildCount());
        assertEquals("Sugar", ((TextView) grid.getChildAt(0).findViewById(R.id.txt1)).getText().toString());
        grid.getChildAt(0).findViewById(R.id.spinner_view_previous).performClick();
        assertEquals("3.0", AppData.query("SELECT ProductWeight2 FROM tbWeight WHERE ProductID2=6"));
        // Sugar goes from 2 to 3 kg, and 3 × 150 = 450.
        assertEquals("450.0", total.getText().toString());

        select(grid, 0, true);
        // The toolbar delete acts on the selected rows; with every row selected, the cart and
        // tbWeight end up empty.
        cart.getWindow().getDecorView().findViewById(R.id.action_delete).performClick();
        assertEquals("0.0", total.getText().toString());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, AppData.count("tbWeight"));
    }

    @Test
    public void aCategory22ProductOpensInTheCartAtQuantityOne() {
        AppData.run("INSERT INTO tbProduct VALUES (8,22,0,'Halwa Puri','حلوہ پوری',250,1,'plate','پلیٹ',1,'','',0,1);",
                "INSERT INTO tbWeight VALUES (8,1.0);");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();

        View row = ((GridView) cart.findViewById(R.id.gridC)).getChildAt(0);
        // The quantity shows as "1" rather than the stored 1.0.
        assertEquals("1", ((TextView) row.findViewById(R.id.spinner_view_current_value)).getText().toString());
        assertEquals("250.0", ((TextView) cart.findViewById(R.id.mTxt1)).getText().toString());
    }

    @Test
    public void theFormRefusesEachBadField() {
        InfoActivity info = orderForm(cartWith(700));
        // Each case lists promo, name, phone and address, then the field expected to carry the
        // error and the message expected on it.
        Object[][] cases = {
                {"abcd", "Ali", "03001234567", "Main Bazar", R.id.ed6, R.string.ePromo},
                {"", "", "03001234567", "Main Bazar", R.id.ed2, R.string.eName},
                {"PROMO1", "Ali", "0300123456", "Main Bazar", R.id.ed3, R.string.ePhone},
                {"", "Ali", "13001234567", "Main Bazar", R.id.ed3, R.string.ePhone},
                {"", "Ali", "03001234567", "", R.id.ed1, R.string.eAddress},
        };
        for (Object[] c : cases) {
            fill(info, (String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            info.findViewById(R.id.btn2).performClick();

            EditText field = info.findViewById((int) c[4]);
            assertEquals(info.getString((int) c[5]), String.valueOf(field.getError()));
            // Clearing the error keeps a stale message from satisfying the next case.
            field.setError(null);
            // An enabled button and a hidden loading view show that no order was started.
            assertTrue(info.findViewById(R.id.btn2).isEnabled());
            assertEquals(View.GONE, info.findViewById(R.id.loading_view).getVisibility());
        }
        // The cart's single weight row is still there, so no refused submission emptied the cart.
        assertEquals(1, AppData.count("tbWeight"));
    }

    @Test
    public void aValidOrderLandsInMysqlEmptiesTheCartAndPrefillsTheNextForm() throws Exception {
        Host.startProviders();
        InfoActivity info = orderForm(cartWith(700));
        fill(info, "", "Ali", "03001234567", "Main Bazar");
        View order = info.findViewById(R.id.btn2);
        // While the refusing driver is installed the first attempt fails, and the button is
        // re-enabled once that failure has been handled.
        try (AutoCloseable refused = RefusingDriver.install()) {
            order.performClick();
            assertTrue(Host.runUntil(order::isEnabled, 30));
        }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
        // The retry runs without the driver and succeeds.
        order.performClick();
        Intent next = Host.nextScreen(info, 60);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, AppData.count("tbWeight"));
        String rID = AppData.rID();
        try (Connection con = AppData.mysql();
             PreparedStatement st = con.prepareStatement("SELECT i.Name, i.Mobile, i.mSum, d.itemCode, d.itemQty, d.itemRate"
                     + " FROM tbInvoice i JOIN tbItemDetail d ON d.rID = i.rID WHERE i.rID = ?")) {
            st.setString(1, rID);
            ResultSet row = st.executeQuery();
            assertTrue(row.next());
            // The leading zero of the phone number is not kept in Mobile, and mSum is 2 × 700 =
            // 1400.0.
            assertEquals("Ali 3001234567 1400.0 7 2.0 700", row.getString(1) + " " + row.getString(2) + " "
                    + row.getString(3) + " " + row.getInt(4) + " " + row.getDouble(5) + " " + row.getInt(6));
        }
        // The server's order log must hold the new-order path for this app version and rID.
        assertTrue(Files.readAllLines(Path.of("stubs/run/orders.log")).contains("/neworder/87/" + rID));
        // A fresh form is filled from the name, phone and address saved with the last order.
        InfoActivity nextForm = Robolectric.buildActivity(InfoActivity.class).setup().get();
        assertEquals("Ali 03001234567 Main Bazar", ((TextView) nextForm.findViewById(R.id.ed2)).getText() + " "
                + ((TextView) nextForm.findViewById(R.id.ed3)).getText() + " " + ((TextView) nextForm.findViewById(R.id.ed1)).getText());
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Registers the address with GeocoderHost so that a reverse lookup of these coordinates
     * returns this line.
     */
    static void geocoderKnows(double latitude, double longitude, String line) {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        GeocoderHost.knows(address);
    }

    @Test
    @Config(shadows = GeocoderHost.class)
    public void theLocationAndAMapPickFillTheAddress() {
        Context app = RuntimeEnvironment.getApplication();
        // Location permissions and the enabled GPS provider are set up before the form is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        EditText address = info.findViewById(R.id.ed1);

        geocoderKnows(32.1877, 74.1945, "GT Road, Gujranwala");
        // A simulated fix at the known point fills the address field and stores the longitude as
        // the string "74.1945".
        shadowOf(locations).simulateLocation(at(32.1877, 74.1945));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GT Road, Gujranwala", address.getText().toString());
        assertEquals("74.1945", PreferenceManager.getDefaultSharedPreferences(app).getString("myLng", ""));

        // btn1 opens MapsActivity for a result; a location picked there comes back through
        // receiveResult and replaces the address with the second geocoded line.
        info.findViewById(R.id.btn1).performClick();
        Intent map = shadowOf(info).getNextStartedActivityForResult().intent;
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, map).setup().get();
        geocoderKnows(32.16, 74.18, "Satellite Town, Gujranwala");
        maps.onMyLocationClick(at(32.16, 74.18));
        assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
        shadowOf(info).receiveResult(map, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
        assertEquals("Satellite Town, Gujranwala", address.getText().toString());
    }
}
