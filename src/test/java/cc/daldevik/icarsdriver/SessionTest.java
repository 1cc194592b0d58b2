/*
 * Covers how the app keeps a driver's session alive and how it resets it. Tests store credentials
 * or log in through the login screen. They then end the token on the server, or change the
 * password there, and check what the next request does. It either logs in again and is retried, or
 * resets the session by starting HomeScreenActivity with a cleared task, which then leads to the
 * login screen. The last tests check that after a reset or a sign-out, the next driver's Pusher
 * subscription receives only trips offered to them.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.NotificationCount;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.common.network.RequestCallback;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.MessageActivity;
import cc.daldevik.icarsdriver.activity.ProfileActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import com.pusher.client.connection.ConnectionState;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import retrofit2.Call;
import retrofit2.Response;

public class SessionTest extends AppTestCase {
    @Test
    public void aScreenBehindTheLoginWithOnlyTheStoredCredentialsLogsInAgain() {
        // Only the email and password are stored, with no token, so the screen's first request
        // must log in with them before the list can fill.
        LoginPrefs.saveEncryptedEmail(app.getSecretKey(), EMAIL);
        LoginPrefs.saveEncryptedPassword(app.getSecretKey(), PASSWORD);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertNotNull(LoginPrefs.getDecryptedToken(app.getSecretKey()));
        // No started activity means the screen did not send the driver to the login screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordThenTheRightOneShowsHome() {
        home = launch(null, EMAIL, "wrong-password");
        // The session is reset: home alone again, whose login check opens the login screen.
        Intent reset = nextStarted(HomeScreenActivity.class);
        // A refused login clears the task and starts home again, and that intent is then reused to
        // launch the next attempt.
        assertTrue((reset.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        home.pause().stop().destroy();
        home = launch(reset, EMAIL, PASSWORD);
        showsHome(home);
    }

    /** Logs the stored token out on the server, as an expiry there would. */
    private void expireToken() throws IOException {
        call("POST", "/Drivers/logout", null);
    }

    @Test
    public void anExpiredTokenLogsInAgainEachTimeItExpires() throws Exception {
        home = launch(null, EMAIL, PASSWORD);
        HomeScreenActivity screen = showsHome(home);
        confirmVehicle();
        // Two rounds show that re-login works more than once. Each round opens the messages screen
        // with a dead token, waits for its list to fill, and checks that the stored token changed.
        for (int i = 0; i < 2; i++) {
            String token = LoginPrefs.getDecryptedToken(app.getSecretKey());
            expireToken();
            MessageActivity messages = ProfileTest.follow(screen, R.id.text_view_messages, MessageActivity.class);
            RecyclerView list = messages.findViewById(R.id.list);
            waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
            assertNotEquals(token, LoginPrefs.getDecryptedToken(app.getSecretKey()));
        }

        // Home's refresh sends two requests at once; each logs in again and is retried.
        expireToken();
        TextView count = screen.findViewById(R.id.text_view_messages);
        // Blanking the count first means the wait passes only once a fresh response fills it again
        // after pause and resume.
        count.setText("");
        home.pause().resume();
        waitFor(() -> count.length() > 0);
        assertNotNull(LoginPrefs.getDecryptedToken(app.getSecretKey()));
    }

    @Test
    public void aRequestRetriedAfterALoginIsRetriedAgainAfterTheNextExpiry() throws IOException {
        logIn();
        // Takes the service's Retrofit interface by reflection, so a call can be built directly,
        // outside any screen.
        DriverService.ApiService service = ReflectionHelpers.getStaticField(DriverService.class, "apiService");
        Call<NotificationCount> call = service.countNotifications();
        AtomicInteger answers = new AtomicInteger();
        RequestCallback<NotificationCount> callback = new RequestCallback<NotificationCount>() {
            @Override
            public void handleResponse(Response<NotificationCount> response) {
                answers.incrementAndGet();
            }
        };
        // The request, then a Retry such as the error snackbar offers, with the same callback.
        for (int i = 1; i <= 2; i++) {
            expireToken();
            // A Retrofit Call runs only once, so each round enqueues a clone with the same
            // callback. After round i exactly i answers are expected, so each expiry must lead to
            // a re-login and a single delivered response.
            call.clone().enqueue(callback);
            // Copied into an effectively final local so the lambda can capture it.
            int answered = i;
            waitFor(() -> answers.get() == answered);
        }
    }

    /**
     * With driver 1 on home, changes their password on the server and expires the token: the next
     * request's re-login fails and the session is reset. Returns the reset's intent for home.
     */
    private Intent passwordChangedElsewhere() throws IOException {
        home = launch(null, EMAIL, PASSWORD);
        HomeScreenActivity screen = showsHome(home);
        confirmVehicle();
        // Changing the password on the server makes the stored password stale, so the re-login
        // after expireToken fails.
        call("PUT", "/Drivers/drv1", "{\"password\": \"changed789\"}");
        expireToken();

        // Opening messages sends the first request with the expired token, and its failed re-login
        // starts the reset.
        ProfileTest.follow(screen, R.id.text_view_messages, MessageActivity.class);
        Intent reset = nextStarted(HomeScreenActivity.class);
        home.pause().stop().destroy();
        return reset;
    }

    @Test
    public void aPasswordChangedElsewhereLeadsToTheLoginScreenWhereTheNewOneLogsIn() throws Exception {
        // The reset intent launches home, which leads to login, where the new password is typed;
        // it is then stored in place of the old one.
        home = launch(passwordChangedElsewhere(), EMAIL, "changed789");
        showsHome(home);
        assertEquals("changed789", LoginPrefs.getDecryptedPassword(app.getSecretKey()));
    }

    @Test
    public void afterAResetTheNextDriverGetsOnlyTheTripsOfferedToThem() throws Exception {
        Intent reset = passwordChangedElsewhere();
        // Waits for the reset to drop the Pusher connection before the second driver logs in.
        waitFor(() -> DriverService.pusherClient.getConnection().getState() == ConnectionState.DISCONNECTED);
        home = launch(reset, "second@example.com", "secret456");
        showsHome(home);
        waitForSubscribed("driver-drv2");

        // One trip is offered to each driver, and only drv2's may reach the queue.
        call("POST", "/stub/trips?driverId=drv1", "{}");
        TripRequest offered = ApiClient.getGson().fromJson(call("POST", "/stub/trips?driverId=drv2", "{}"), TripRequest.class);
        nextStarted(TripRequestDetailActivity.class);
        // The sleep and the main looper idle give a stray push for drv1 time to arrive and be
        // handled, so the check below would catch it.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        // The queue must hold exactly the one id offered to drv2.
        assertEquals(Collections.singleton(offered.getId()), LoginPrefs.getTripQueue().keySet());
    }

    @Test
    @Config(shadows = ProfileTest.RecordedTaskStackBuilder.class)
    public void afterSignOutASecondDriverGetsTheTripsOfferedToThem() throws Exception {
        home = launch(null, EMAIL, PASSWORD);
        HomeScreenActivity screen = showsHome(home);
        confirmVehicle();
        ProfileActivity profile = ProfileTest.follow(screen, R.id.button_profile, ProfileActivity.class);
        profile.findViewById(R.id.button_sign_out).performClick();
        Intent signedOut = nextStarted(HomeScreenActivity.class);
        home.pause().stop().destroy();

        home = launch(signedOut, "second@example.com", "secret456");
        showsHome(home);
        waitForSubscribed("driver-drv2");
        // This offer names no driver, and the second driver must still get it as a queue screen.
        call("POST", "/stub/trips", "{}");
        assertEquals(TripRequestDetailActivity.TRIP_QUEUE_ACTION, nextStarted(TripRequestDetailActivity.class).getAction());
    }
}
