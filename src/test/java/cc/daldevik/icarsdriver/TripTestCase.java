package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.HomeScreenActivity;
import cc.daldevik.icarsdriver.activity.TripRequestDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.zip.GZIPOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The seeded driver on the home screen, with trips offered by the rider side and taken on through
 * the app's own screens.
 */
public abstract class TripTestCase extends AppTestCase {
    protected static final double PICKUP_LAT = 47.6114, PICKUP_LNG = -122.3377;
    protected static final double DROPOFF_LAT = 47.5815, DROPOFF_LNG = -122.3358;

    /**
     * Logs in, listening for pushes, opens the home screen, confirms the vehicle on the picker that
     * it opens, and waits for its first answers.
     */
    protected HomeScreenActivity startHome() throws InterruptedException {
        logInAndListen();
        home = Robolectric.buildActivity(HomeScreenActivity.class).setup();
        confirmVehicle();
        TextView messages = home.get().findViewById(R.id.text_view_messages);
        waitFor(() -> messages.length() > 0);
        return home.get();
    }

    /** The rider side asks for a trip for this driver (the template trip with the given fields). */
    protected TripRequest offerTrip(String fields) throws IOException {
        return ApiClient.getGson().fromJson(call("POST", "/stub/trips?driverId=drv1", fields), TripRequest.class);
    }

    /** The offered trip's push opens the queue screen over home, where it is accepted; home comes back. */
    protected void acceptOnQueueScreen() {
        home.pause();
        ActivityController<TripRequestDetailActivity> queue =
                Robolectric.buildActivity(TripRequestDetailActivity.class, nextStarted(TripRequestDetailActivity.class)).setup();
        queue.get().findViewById(R.id.acceptButton).performClick();
        waitFor(queue.get()::isFinishing);
        queue.pause().stop().destroy();
        nextStarted(HomeScreenActivity.class);
        home.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Posts a meter with the given points for the trip straight to the server; the app itself sends
     * its points only as it finalizes.
     */
    protected void postMeter(String tripId, String points) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (OutputStream gzip = new GZIPOutputStream(bytes)) {
            gzip.write(points.getBytes(StandardCharsets.UTF_8));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getBaseUrl() + "Drivers/drv1/TripRequest/"
                + tripId + "/Meter").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", LoginPrefs.getDecryptedToken(app.getSecretKey()));
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(("{\"geo_points_compressed\":\"" + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP)
                    + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, connection.getResponseCode());
    }

    /** The row at the position, once the list has laid it out. */
    protected static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Whether the service's intent is among those recorded since the last look (which are dropped). */
    protected static boolean among(Supplier<Intent> recorded, Class<?> service) {
        boolean found = false;
        for (Intent intent = recorded.get(); intent != null; intent = recorded.get()) {
            found |= intent.getComponent().getClassName().equals(service.getName());
        }
        return found;
    }

    /** Makes a call of the app and waits for its callback's result. */
    protected static <T> T result(Consumer<ApiClient.Callback<T>> call) {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicBoolean done = new AtomicBoolean();
        call.accept(new ApiClient.Callback<T>() {
            @Override
            public void onResult(T value) {
                result.set(value);
                done.set(true);
            }
        });
        waitFor(done::get);
        return result.get();
    }
}
