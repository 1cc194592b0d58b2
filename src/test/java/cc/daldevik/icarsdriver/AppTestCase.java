package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.SelectVehicleActivity;
import cc.daldevik.icarsdriver.api.DriverService;
import cc.daldevik.stubserver.StubServer;

import com.pusher.client.channel.Channel;
import com.pusher.client.connection.ConnectionState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app as it starts, against a fresh stand-in server on the port the app's settings name, with
 * location granted and a position at the seeded driver's pickups. Robolectric keeps the app's
 * static state between tests, so the stored preferences are emptied first.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static final String EMAIL = "driver@example.com";
    protected static final String PASSWORD = "secret123";

    protected DaldeVikDriverApplication app;
    protected StubServer server;
    /** The login screen that typeAndLogIn used last. */
    protected LoginActivity login;
    /** The home screen of the test, closed after it since its broadcast receivers would outlive it. */
    protected ActivityController<HomeScreenActivity> home;
    private int port;

    @Before
    public void startApp() throws IOException {
        app = (DaldeVikDriverApplication) RuntimeEnvironment.getApplication();
        LoginPrefs.prefs.edit().clear().commit();
        // Screens of earlier tests stay registered for broadcasts and counted as showing.
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(BaseApplication.class, "currentActivity", null);
        ReflectionHelpers.setStaticField(BaseApplication.class, "startedActivityCount", 0);
        ReflectionHelpers.setStaticField(BaseApplication.class, "resumedActivityCount", 0);
        server = new StubServer();
        port = server.start(Uri.parse(app.getBaseUrl()).getPort());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        moveTo(47.6097, -122.3331);
    }

    /**
     * Answers still on their way land now rather than in the next test, which shares the app's
     * static state; the Pusher client, static too, is left disconnected and without the driver
     * channel, as a new start has it.
     */
    @After
    public void stopServer() throws InterruptedException {
        try {
            if (home != null) {
                home.pause().stop().destroy();
            }
            for (int i = 0; i < 25; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            disconnectPusher();
        } finally {
            // Otherwise every later test would find the port taken.
            server.stop();
        }
    }

    /** The client disconnects only from CONNECTED, so a connection being made or remade is awaited. */
    private static void disconnectPusher() {
        waitFor(() -> {
            ConnectionState state = DriverService.pusherClient.getConnection().getState();
            if (state == ConnectionState.CONNECTED) {
                DriverService.pusherClient.disconnect();
            }
            return state == ConnectionState.DISCONNECTED;
        });
        Channel channel = ReflectionHelpers.getStaticField(DriverService.class, "pusherChannel");
        if (channel != null) {
            DriverService.pusherClient.unsubscribe(channel.getName());
            ReflectionHelpers.setStaticField(DriverService.class, "pusherChannel", null);
        }
    }

    /** Logs in and waits until the driver's push channel is subscribed again. */
    protected void logInAndListen() throws InterruptedException {
        logIn();
        waitFor(() -> DriverService.pusherClient.getConnection().getState() == ConnectionState.CONNECTED);
        // Re-subscribing follows the connection on the client's event thread.
        Thread.sleep(200);
        waitForSubscribed("driver-drv1");
    }

    /** Waits until the push client is subscribed to the named channel. */
    protected static void waitForSubscribed(String name) {
        waitFor(() -> {
            Channel channel = DriverService.pusherClient.getChannel(name);
            return channel != null && channel.isSubscribed();
        });
    }

    /**
     * Opens home as the intent names it (the launcher's, when null); with nobody logged in, its
     * login check opens the login screen, where this types the credentials and taps Log in.
     */
    protected ActivityController<HomeScreenActivity> launch(Intent intent, String email, String password) {
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            assertEquals(HomeScreenActivity.class.getName(), intent.getComponent().getClassName());
        }
        ActivityController<HomeScreenActivity> home = Robolectric.buildActivity(HomeScreenActivity.class, intent).setup();
        typeAndLogIn(nextStarted(LoginActivity.class), email, password);
        return home;
    }

    /** Types the credentials into the login screen that the intent opens and taps Log in. */
    protected LoginActivity typeAndLogIn(Intent intent, String email, String password) {
        login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) login.findViewById(R.id.edit_text_password)).setText(password);
        login.findViewById(R.id.driver_login).performClick();
        return login;
    }

    /** Once the login screen that home opened closes, home gets its result, comes back and shows its counts. */
    protected HomeScreenActivity showsHome(ActivityController<HomeScreenActivity> home) {
        waitFor(login::isFinishing);
        home.pause();
        shadowOf(home.get()).receiveResult(login.getIntent(), Activity.RESULT_CANCELED, null);
        home.resume();
        TextView messages = home.get().findViewById(R.id.text_view_messages);
        waitFor(() -> messages.length() > 0);
        return home.get();
    }

    /** On the vehicle picker that home opened after a login, taps the selected vehicle's "still driving". */
    protected void confirmVehicle() {
        SelectVehicleActivity picker = Robolectric.buildActivity(SelectVehicleActivity.class,
                nextStarted(SelectVehicleActivity.class)).setup().get();
        RecyclerView list = picker.findViewById(R.id.list);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.button_choose).performClick();
        waitFor(picker::isFinishing);
    }

    /** The next activity started for the given class, once it is, skipping others. */
    protected Intent nextStarted(Class<?> activity) {
        AtomicReference<Intent> found = new AtomicReference<>();
        waitFor(() -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(activity.getName())) {
                found.set(intent);
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Reports a position through the device's location manager. */
    protected void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        shadowOf(manager).simulateLocation(location);
    }

    /** Runs the main looper until the condition holds, as the network answers arrive. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logs the seeded driver in as the login screen does. */
    protected Driver logIn() {
        final AtomicReference<Driver> driver = new AtomicReference<>();
        Location location = ((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        DriverService.restartServicesAndLogin(EMAIL, PASSWORD, location, new ApiClient.Callback<Driver>() {
            @Override
            public void onResult(Driver result) {
                driver.set(result);
            }
        });
        waitFor(() -> driver.get() != null);
        return driver.get();
    }

    /**
     * Calls the stand-in server directly, as the rider side or another client would, with the
     * driver's stored token when there is one.
     */
    protected String call(String method, String path, String body) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
            connection.setRequestMethod(method);
            String token = LoginPrefs.getDecryptedToken(app.getSecretKey());
            if (token != null) {
                connection.setRequestProperty("Authorization", token);
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The message of the dialog showing last. */
    protected static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
