package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import pk.alravo.punjab.gujmart.activities.CartActivity;
import pk.alravo.punjab.gujmart.activities.InfoActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.host.Host;
import pk.alravo.punjab.gujmart.utils.FeedReaderHelper;

/** Jobs 6 and 7: the cart and its minimum order, the order form, and the order in MySQL. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    final FeedReaderHelper helper = new FeedReaderHelper(RuntimeEnvironment.getApplication());

    CartActivity cartWith(int price) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO tbProduct VALUES (7,9,0,'Chicken','مرغی'," + price + ",1,'kg','کلو',1,'','',0,1);");
        db.execSQL("INSERT INTO tbWeight VALUES (7,2.0);");
        helper.close();
        return Robolectric.buildActivity(CartActivity.class).setup().get();
    }

    @Test
    public void aTotalUnderTheMinimumIsRefused() {
        CartActivity cart = cartWith(200);

        cart.findViewById(R.id.btn).performClick();

        assertNull(shadowOf(cart).getNextStartedActivity());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(cart.getString(R.string.orderCheck) + "500"));
    }

    @Test
    public void aValidOrderLandsInMysqlAndEmptiesTheCart() throws Exception {
        Host.startProviders();
        CartActivity cart = cartWith(700);
        assertEquals("1400.0", ((TextView) cart.findViewById(R.id.mTxt1)).getText().toString());
        cart.findViewById(R.id.btn).performClick();
        Intent form = shadowOf(cart).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, form).setup().get();
        ((EditText) info.findViewById(R.id.ed2)).setText("Ali");
        EditText phone = info.findViewById(R.id.ed3);
        phone.setText("0300123456");
        ((EditText) info.findViewById(R.id.ed1)).setText("Main Bazar");

        info.findViewById(R.id.btn2).performClick();
        assertEquals(info.getString(R.string.ePhone), phone.getError().toString());
        phone.setText("03001234567");
        info.findViewById(R.id.btn2).performClick();
        Intent next = Host.nextScreen(info, 60);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), "tbWeight"));
        String rID = helper.singleValue(helper.getReadableDatabase(), "rID");
        try (Connection con = DriverManager.getConnection(RuntimeEnvironment.getApplication().getString(R.string.url),
                "gujmart", "gujmart");
             PreparedStatement st = con.prepareStatement("SELECT i.Name, i.Mobile, i.mSum, d.itemCode, d.itemQty, d.itemRate"
                     + " FROM tbInvoice i JOIN tbItemDetail d ON d.rID = i.rID WHERE i.rID = ?")) {
            st.setString(1, rID);
            ResultSet row = st.executeQuery();
            assertTrue(row.next());
            assertEquals("Ali 3001234567 1400.0 7 2.0 700", row.getString(1) + " " + row.getString(2) + " "
                    + row.getString(3) + " " + row.getInt(4) + " " + row.getDouble(5) + " " + row.getInt(6));
        }
        assertTrue(Files.readAllLines(Path.of("stubs/run/orders.log")).contains("/neworder/87/" + rID));
    }
}
