/*
 * Reads the weekly billing figures and the tip totals straight from the server with the driver's
 * token, then checks that the billing and tip screens show the same numbers. Chart pages are
 * matched by the date range the server reports rather than by pager index, and each bar is checked
 * against the week's highest day. The tip test withdraws what is owed and reads the server's
 * totals again.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.icarsdriver.activity.BillingActivity;
import cc.daldevik.icarsdriver.activity.HistoryActivity;
import cc.daldevik.icarsdriver.activity.ProfileActivity;
import cc.daldevik.icarsdriver.activity.TipActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The weekly billing chart and the tips, as the server computes them from the finalized meters.
 */
public class BillingTest extends AppTestCase {

    /** What the server answers the logged-in driver, read as another client would. */
    private JsonObject get(String path) throws IOException {
        // The base URL's port is the one startApp started the server on; a status of 400 or more
        // makes getInputStream throw, so a failing answer ends the test with an IOException
        // instead of parsing an error body.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", LoginPrefs.getDecryptedToken(app.getSecretKey()));
        try (InputStreamReader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        }
    }

    /**
     * The server's instant is moved into the JVM's default zone before it is cut to a day, so the
     * label only matches a page formatted with the same pattern in the same zone.
     */
    private static String day(JsonObject billing, String key) {
        return DateTimeFormatter.ofPattern("MM/dd/yy").format(
                Instant.parse(billing.get(key).getAsString()).atZone(ZoneId.systemDefault()));
    }

    /** The chart page showing the week that many weeks back, once its numbers have arrived. */
    private View page(BillingActivity billing, JsonObject week) {
        String dates = day(week, "fromDate") + " - " + day(week, "toDate");
        ViewGroup pager = billing.findViewById(R.id.pager);
        View[] found = new View[1];
        // The pager holds only some pages as children, and a page's date fills in once its request
        // answers, so the scan repeats on every turn of waitFor until a label matches; a one-slot
        // array lets the lambda hand the page back, and the last matching child wins.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                TextView date = pager.getChildAt(i).findViewById(R.id.text_view_date);
                if (dates.equals(date.getText().toString())) {
                    found[0] = pager.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Asserts the page's bars, each day scaled to the week's highest, and its total; returns the highest bar. */
    private static int assertChart(View page, JsonObject week) {
        JsonArray days = week.getAsJsonArray("week");
        // Every bar is relative to the week's largest day: with days of 30 and 45, max is 45 and
        // the bars read 66 (30/45*100 = 66.67, cut by the int cast) and 100.
        float max = 0;
        for (int i = 0; i < days.size(); i++) {
            max = Math.max(max, days.get(i).getAsFloat());
        }
        ViewGroup chart = page.findViewById(R.id.chart);
        assertEquals(7, chart.getChildCount());
        int highest = 0;
        for (int i = 0; i < days.size(); i++) {
            int progress = ((ProgressBar) chart.getChildAt(i).findViewById(R.id.bar)).getProgress();
            // A week without fares has max 0, and each bar is then expected at 0 instead of
            // dividing by zero.
            assertEquals(max == 0 ? 0 : (int) (days.get(i).getAsFloat() / max * 100), progress);
            highest = Math.max(highest, progress);
        }
        // The US locale keeps the decimal point a period, so 12.5 is expected as $12.50.
        assertEquals(String.format(Locale.US, "$%.2f", week.get("total").getAsDouble()),
                ((TextView) page.findViewById(R.id.text_view_total)).getText().toString());
        return highest;
    }

    @Test
    public void theChartPagesShowEachWeeksDaysDatesAndTotalAndOpenTipsAndHistory() throws IOException {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        BillingActivity billing = ProfileTest.follow(profile, R.id.text_view_billing, BillingActivity.class);
        // The pager opens on item 99, yet the pages below are found by their dates, not by index.
        assertEquals(99, ((ViewPager) billing.findViewById(R.id.pager)).getCurrentItem());

        JsonObject thisWeek = get("Drivers/getWeeklyBillingData?skipBack=0");
        JsonObject lastWeek = get("Drivers/getWeeklyBillingData?skipBack=1");
        // The seeded trips ended within the last nine days, so one of the two weeks has fares.
        assertEquals(100, Math.max(assertChart(page(billing, thisWeek), thisWeek),
                assertChart(page(billing, lastWeek), lastWeek)));

        billing.findViewById(R.id.text_view_tips).performClick();
        // The started activity is read right after the click, without waiting, so each tap must
        // start its screen at once.
        assertEquals(TipActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());
        billing.findViewById(R.id.text_view_history).performClick();
        assertEquals(HistoryActivity.class.getName(), shadowOf(billing).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTipTotalShowsAndIsWithdrawn() throws IOException {
        logIn();
        BillingActivity billing = Robolectric.buildActivity(BillingActivity.class).setup().get();
        TipActivity tips = ProfileTest.follow(billing, R.id.text_view_tips, TipActivity.class);
        TextView total = tips.findViewById(R.id.text_view_tips_total);
        // The amount owed is in cents and shown divided by 100, so 1250 would read $12.50.
        long owed = get("Drivers/getTips").get("tipsOwed").getAsLong();
        assertTrue(owed > 0);
        waitFor(() -> total.getText().toString().equals(String.format(Locale.US, "$%.2f", owed / 100f)));
        View withdraw = tips.findViewById(R.id.button_withdraw);
        assertTrue(withdraw.isEnabled());

        withdraw.performClick();
        // The total reaches $0.00 once the withdrawal's answer arrives on the main looper, and
        // only then is the button checked as disabled.
        waitFor(() -> total.getText().toString().equals("$0.00"));
        assertFalse(withdraw.isEnabled());
        JsonObject after = get("Drivers/getTips");
        assertEquals(0, after.get("tipsOwed").getAsLong());
        // The paid-out total equals exactly what was owed, so the seeded driver starts with
        // nothing paid out.
        assertEquals(owed, after.get("totalPayedOut").getAsLong());
        assertNotNull(after.get("lastPayout"));
    }
}
