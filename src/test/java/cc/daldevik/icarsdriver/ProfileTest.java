/*
 * Exercises the driver profile screen after a login and the screens reached from it. Each test
 * logs in, builds a ProfileActivity, and either reads its views or taps one. follow turns a tap
 * into the next activity by taking the intent Robolectric recorded and building that activity from
 * it, so screens chain the way the platform would open them. status makes a raw authorized GET
 * against the app's base URL, so sign-out can be checked on the server side. The
 * RecordedTaskStackBuilder shadow lets the activities started by sign-out's task stack be
 * recorded.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.AboutActivity;
import cc.daldevik.common.activity.AboutMenuActivity;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.ProfileActivity;
import cc.daldevik.icarsdriver.activity.SettingsActivity;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/**
 * The profile screen and the screens it opens: settings and about.
 */
public class ProfileTest extends AppTestCase {

    /**
     * Reads a TextView's text by id as a String; the cast fails if the id belongs to another kind
     * of view.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the activity that the tap started, as Android would open it. */
    static <T extends Activity> T follow(Activity from, int id, Class<T> type) {
        // performClick runs the click listener synchronously, so the started intent is already
        // recorded when the next line asks for it; getNextStartedActivity also removes it from the
        // queue.
        from.findViewById(id).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the recorded intent hands its action and extras to the new activity, and
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** The HTTP status of an authorized GET, as the app's own requests would get it. */
    int status(String path, String token) throws IOException {
        // The token goes into the Authorization header as is, with no scheme prefix.
        // getResponseCode reports 4xx statuses as values, which the 401 check after sign-out
        // needs.
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getBaseUrl() + path).openConnection();
        connection.setRequestProperty("Authorization", token);
        return connection.getResponseCode();
    }

    @Test
    public void showsTheDriversDetailsSelectedVehicleVersionAndDownloadedPhoto() {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Dana Lind", text(profile, R.id.profileName));
        assertEquals(EMAIL, text(profile, R.id.email));
        // Stripping every non-digit makes the check independent of how the phone number is
        // formatted for display.
        assertEquals("12065550101", text(profile, R.id.phone).replaceAll("\\D", ""));
        assertEquals("Camry - ABC1234", text(profile, R.id.text_view_vehicle_select));
        assertEquals("v1.0 (1)", text(profile, R.id.text_view_version_code));
        ImageView image = profile.findViewById(R.id.image_view_profile);
        // The photo arrives asynchronously, so the test waits until the view's drawable becomes a
        // BitmapDrawable before reading its pixels.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The stand-in's default photo: 8 by 8, grey 0x9e.
        assertEquals(8, shown.getWidth());
        assertEquals(0xFF9E9E9E, shown.getPixel(4, 4));
    }

    @Test
    public void supportInvokesTheBugReporterAndHelpOpensTheHelpAddress() {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Clearing the log first makes index 0 below the first Instabug entry that the tap
        // produced.
        ShadowLog.clear();
        profile.findViewById(R.id.text_view_support).performClick();
        assertTrue(ShadowLog.getLogsForTag("Instabug").get(0).msg.startsWith("bug report asked for"));

        profile.findViewById(R.id.text_view_help).performClick();
        Intent help = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals(Uri.parse(app.getString(R.string.help_videos_address)), help.getData());
    }

    /**
     * Robolectric records no activity that a TaskStackBuilder starts (Context.startActivitiesAsUser
     * passes it by): this starts them through the source context's startActivities, which it records.
     */
    @Implements(TaskStackBuilder.class)
    public static class RecordedTaskStackBuilder {
        @RealObject
        private TaskStackBuilder builder;

        @Implementation
        protected void startActivities(Bundle options) {
            // mSourceContext is a private field of the platform's TaskStackBuilder, read by
            // reflection. The context's shadow records startActivities, so the test can read the
            // started intents.
            Context source = ReflectionHelpers.getField(builder, "mSourceContext");
            source.startActivities(builder.getIntents(), options);
        }
    }

    @Test
    @Config(shadows = RecordedTaskStackBuilder.class)
    public void signOutStopsServicesLogsOutOnTheServerClearsTheSessionAndReturnsToLogin() throws IOException {
        logIn();
        String token = LoginPrefs.getDecryptedToken(app.getSecretKey());
        assertEquals(200, status("Drivers/getTips", token));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // Drains the stopped services recorded before sign-out, so the three reads after it see
        // only the stops that sign-out caused, in order.
        while (shadowOf(app).getNextStoppedService() != null) {
            // only the stops of the sign-out count
        }

        profile.findViewById(R.id.button_sign_out).performClick();
        // Sign-out finishes only after a server round trip, so the test waits for a started
        // activity rather than reading it at once.
        waitFor(() -> shadowOf(profile).peekNextStartedActivity() != null);
        Intent home = shadowOf(profile).getNextStartedActivity();
        assertEquals(HomeScreenActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // The stops are read in the order they were recorded: ETA, then location, then trip meter.
        assertEquals(DriverETAUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(DriverLocationUpdateService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(TripMeterService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        // The same token that got 200 before now gets 401, showing that the session ended on the
        // server and not only on the device.
        assertEquals(401, status("Drivers/getTips", token));
        assertNull(LoginPrefs.getDecryptedToken(app.getSecretKey()));
        assertNull(LoginPrefs.getDecryptedEmail(app.getSecretKey()));
        assertNull(LoginPrefs.getLoginResponse());

        // Home, built from the sign-out intent, finds no session and goes on to LoginActivity.
        HomeScreenActivity screen = Robolectric.buildActivity(HomeScreenActivity.class, home).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsKeepVoiceInLoginPrefsAndAnnounceWhenTurnedOn() {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        SettingsActivity settings = follow(profile, R.id.text_view_settings, SettingsActivity.class);
        CompoundButton voice = settings.findViewById(R.id.switch_voice);
        // The speech shadow is taken once, so both taps are checked against the same TextToSpeech
        // instance.
        ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // Voice starts enabled. The first tap turns it off and must speak nothing; the second
        // turns it back on and must speak the voice_on string.
        assertTrue(voice.isChecked());

        voice.performClick();
        assertFalse(LoginPrefs.isVoiceEnabled());
        assertNull(speech.getLastSpokenText());
        voice.performClick();
        assertTrue(LoginPrefs.isVoiceEnabled());
        assertEquals(app.getString(R.string.voice_on), speech.getLastSpokenText());
    }

    @Test
    public void aboutShowsTheServersAboutContent() {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        AboutMenuActivity menu = follow(profile, R.id.text_view_about, AboutMenuActivity.class);
        AboutActivity about = follow(menu, R.id.text_view_about, AboutActivity.class);
        WebView webView = about.findViewById(R.id.webview);
        // The about content is loaded asynchronously, so the test waits for the first loadData
        // call on the WebView.
        waitFor(() -> shadowOf(webView).getLastLoadData() != null);
        // getLastLoadData keeps the HTML passed to loadData, and it is compared here in full.
        assertEquals("<h2>Harbor Cars Driver</h2><p>Stand-in content for running without the backend.</p>",
                shadowOf(webView).getLastLoadData().data);
    }
}
