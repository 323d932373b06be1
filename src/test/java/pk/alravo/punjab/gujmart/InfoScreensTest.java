/*
 * Each test fills a table through AppData, builds the screen with Robolectric and reads its grid
 * through row(), which the other test classes reuse. row() builds a fresh view for a position
 * without a convertView, so it works whether or not the grid has laid out its children.
 */
package pk.alravo.punjab.gujmart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import pk.alravo.punjab.gujmart.activities.ContactUsActivity;
import pk.alravo.punjab.gujmart.activities.NoticeActivity;
import pk.alravo.punjab.gujmart.activities.TermsActivity;
import pk.alravo.punjab.gujmart.utils.Functions;

/** Jobs 10 to 12: contact us, notices and terms, from the rows the sync stores in SQLite. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {
    /**
     * Returns the text of the view with id text in the row at position i.
     */
    static String row(GridView grid, int i, int text) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(text)).getText().toString();
    }

    @Test
    public void contactRowsShowAndEachTapStartsItsIntent() {
        // Six rows go in but the grid lists five, so one of them is not displayed.
        AppData.run("INSERT INTO tbContactUs VALUES ('Developer','Made by the app developers'),('Web','shop.example'),"
                + "('Email','orders@shop.example'),('Address','Main Bazar<br/>Gujranwala'),('Phone','03451234567'),('Version','87');");
        ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
        GridView grid = contact.findViewById(R.id.gridU);
        assertEquals(5, grid.getAdapter().getCount());
        // The <br/> in the stored text shows as a line break.
        assertEquals("Main Bazar\nGujranwala", row(grid, 3, R.id.contentTxt));

        // Tapping each row in turn starts one intent, checked as action plus data. The web, email
        // and phone intents build their data from the stored row text.
        String[] expected = {Intent.ACTION_VIEW + " http://www.creators.example", Intent.ACTION_VIEW + " https://shop.example/",
                Intent.ACTION_SENDTO + " mailto:orders@shop.example",
                Intent.ACTION_VIEW + " http://maps.google.com/maps?q=loc:0.0,0.0 (EXAMPLE STORE)",
                Intent.ACTION_DIAL + " tel: +92 3451234567"};
        for (int i = 0; i < expected.length; i++) {
            View view = grid.getAdapter().getView(i, null, grid);
            grid.performItemClick(view, i, i);
            Intent intent = shadowOf(contact).getNextStartedActivity();
            assertEquals(expected[i], intent.getAction() + " " + intent.getData());
        }
    }

    @Test
    public void noticesShowNewestFirstAndAreMarkedReadAfterTwoSeconds() {
        // The date part of Functions.timeString(), before its underscore, so the second notice is
        // dated today.
        String today = Functions.timeString().split("_")[0];
        AppData.run("INSERT INTO tbNotifyBack (nTitle,nContent,nTime,nType,nStatus) VALUES "
                + "('Rates','New rates','December 1, 2025_09:00:00',4,1),('Eid','Shop open on Eid','" + today + "_10:30:00',4,0);");
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        GridView grid = notices.findViewById(R.id.gridU);
        // Today's notice sorts first and shows only its time; the older one shows date and time on
        // two lines.
        assertEquals("Eid Shop open on Eid 10:30:00", row(grid, 0, R.id.nTitle) + " " + row(grid, 0, R.id.nContent) + " "
                + row(grid, 0, R.id.nTime));
        assertEquals("December 1, 2025\n09:00:00", row(grid, 1, R.id.nTime));
        assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.newImg).getVisibility());
        assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.newImg).getVisibility());

        // After two seconds on the main looper the mark goes away. A freshly built screen shows it
        // gone too, so the read state is stored, not only drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.GONE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.newImg).getVisibility());
        Activity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        GridView read = again.findViewById(R.id.gridU);
        assertEquals(View.GONE, read.getAdapter().getView(0, null, read).findViewById(R.id.newImg).getVisibility());
    }

    @Test
    public void withoutNoticesThePlaceholderShows() {
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        GridView grid = notices.findViewById(R.id.gridU);

        // With tbNotifyBack empty the adapter still holds one placeholder row with a fixed title.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Gujranwala Mart", row(grid, 0, R.id.nTitle));
    }

    @Test
    public void termsShowTheSettingRowsAsParagraphs() {
        AppData.run("INSERT INTO tbSetting VALUES ('Orders','Orders are delivered the same day.'),('Payment','Pay cash on delivery.'),"
                + "('Returns','Return a damaged item at delivery.'),('Prices','Prices may change without notice.');");
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        GridView grid = terms.findViewById(R.id.gridU);

        // Each tbSetting row becomes one paragraph at its own position, showing the second column.
        assertEquals("Orders are delivered the same day.", row(grid, 0, R.id.contentTxt));
        assertEquals("Return a damaged item at delivery.", row(grid, 2, R.id.contentTxt));
    }
}
