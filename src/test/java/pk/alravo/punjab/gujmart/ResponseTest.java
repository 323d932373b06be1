/*
 * Checks HistoryActivity and FeedbackActivity against an order placed through
 * OrderTest.placeOrder, where a sent text lands in that invoice's Comments column in MySQL. send
 * types into ed1, taps btn2, waits until the button is enabled again and returns whatever screen
 * was started, while comments reads the stored text back by rID. RecordingDriver and
 * RefusingDriver are installed around sends to watch the JDBC connections or make them fail.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import pk.alravo.punjab.gujmart.activities.FeedbackActivity;
import pk.alravo.punjab.gujmart.activities.HistoryActivity;
import pk.alravo.punjab.gujmart.activities.MainActivity;
import pk.alravo.punjab.gujmart.host.Host;
import pk.alravo.punjab.gujmart.host.RecordingDriver;
import pk.alravo.punjab.gujmart.host.RefusingDriver;

/** Jobs 8 and 9: the last order's history, and a response or feedback added to it in MySQL. */
@RunWith(RobolectricTestRunner.class)
public class ResponseTest {
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String comments(String rID) throws Exception {
        try (Connection con = AppData.mysql();
             PreparedStatement st = con.prepareStatement("SELECT Comments FROM tbInvoice WHERE rID = ?")) {
            st.setString(1, rID);
            ResultSet row = st.executeQuery();
            assertTrue(row.next());
            return row.getString(1);
        }
    }

    /** Fills the text field, taps send and returns the screen it opens, or null. */
    static Intent send(Activity screen, String response) {
        ((EditText) screen.findViewById(R.id.ed1)).setText(response);
        View button = screen.findViewById(R.id.btn2);
        button.performClick();
        // The button is re-enabled once the send has finished, whether it succeeded or not; a null
        // result then means that no screen was opened.
        assertTrue(Host.runUntil(button::isEnabled, 30));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void historyShowsTheLastOrderAndSendsAResponse() throws Exception {
        OrderTest.placeOrder(700);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        GridView lines = history.findViewById(R.id.gridH);
        TextView line = (TextView) lines.getAdapter().getView(0, null, lines).findViewById(R.id.txt4);
        // The history line shows the rate of 700 per kilo, while the total is 2 × 700 = 1400.0.
        assertEquals("Rs. 700", line.getText().toString());
        assertEquals("1400.0", text(history, R.id.mTxt1));
        String rID = text(history, R.id.mTxt2);
        assertEquals(AppData.rID(), rID);

        // Rb2 switches the screen to sending a response, which needs a non-empty text.
        history.findViewById(R.id.Rb2).performClick();
        assertNull(send(history, ""));
        assertEquals(history.getString(R.string.deliverComments), String.valueOf(((EditText) history.findViewById(R.id.ed1)).getError()));
        Intent next = send(history, "Please ring twice");

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Please ring twice", comments(rID));
        // A sent response clears the local tbHistory table.
        assertEquals(0, AppData.count("tbHistory"));
    }

    @Test
    public void historyWithoutAnOrderHasNothingToTrack() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        history.findViewById(R.id.Rb2).performClick();

        assertNull(send(history, "Where is my order?"));
        // With no order placed, the noTrack toast appears and no screen opens.
        assertEquals(history.getString(R.string.noTrack), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsAddedToTheLastOrderOrRefusedWithoutTheServer() throws Exception {
        OrderTest.placeOrder(700);
        String rID = AppData.rID();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        assertNull(send(feedback, ""));
        assertEquals(feedback.getString(R.string.deliverComments), String.valueOf(((EditText) feedback.findViewById(R.id.ed1)).getError()));

        List<Connection> opened = new ArrayList<>();
        try (AutoCloseable recording = RecordingDriver.install(opened)) {
            assertEquals(MainActivity.class.getName(), send(feedback, "Fresh and quick.").getComponent().getClassName());
        }
        // Exactly one connection was opened for the feedback, and it was closed afterwards.
        assertEquals(1, opened.size());
        assertTrue(opened.get(0).isClosed());
        assertEquals("Fresh and quick.", comments(rID));
        try (AutoCloseable refused = RefusingDriver.install()) {
            FeedbackActivity offline = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
            // A refused connection leaves the screen open and shows the netCon toast.
            assertNull(send(offline, "Again."));
            assertEquals(offline.getString(R.string.netCon), ShadowToast.getTextOfLatestToast());
        }
    }
}
