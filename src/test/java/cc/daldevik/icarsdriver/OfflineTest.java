/*
 * Checks how an API request fails while the device reports no active network, and how the error's
 * Retry recovers it. After logging in, the test shows a MessageActivity and clears the shadow
 * ConnectivityManager's active network. It then fires two requests: a trip fetch, whose error
 * snackbar must carry no Retry, and a silent trip cancel, whose snackbar must. Restoring the saved
 * NetworkInfo before tapping Retry lets the retried cancel reach the server, which the test
 * confirms by fetching the trip until its status reads canceled.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.daldevik.common.models.TripRequest;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.activity.MessageActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OfflineTest extends AppTestCase {

    /**
     * Searches the view tree depth-first for the first TextView whose text equals the given string
     * exactly; contentEquals compares CharSequence content, so styled text still matches. It
     * returns null when nothing matches, which the waits and the assertNull rely on.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void anOfflineRequestFailsInASnackbarWithRetryWhereTheCallAsksForIt() {
        logIn();
        Activity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored before Retry; setting null makes
        // getActiveNetworkInfo report no connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        DriverService.fetchAvailableTrips(new ApiClient.Callback<List<TripRequest>>() {
            @Override
            public void onResult(List<TripRequest> result) {
            }
        });
        waitFor(() -> findText(root, "No internet connection") != null);
        assertNull(findText(root, "Retry"));

        DriverService.cancelTripRequestSilently("trip8", "Car trouble");
        waitFor(() -> findText(root, "Retry") != null);
        shadowOf(connectivity).setActiveNetworkInfo(network);
        findText(root, "Retry").performClick();

        // The retried cancel reaches the server: ask for the trip until it shows.
        AtomicReference<String> status = new AtomicReference<>("");
        AtomicBoolean asking = new AtomicBoolean();
        // The asking flag allows only one fetch in flight: compareAndSet starts a fetch only when
        // none is pending, and the callback clears the flag, so repeated polls do not stack up
        // requests. The status starts as an empty string so equals never sees null.
        waitFor(() -> {
            if (asking.compareAndSet(false, true)) {
                DriverService.fetchTripRequest("trip8", new ApiClient.Callback<TripRequest>() {
                    @Override
                    public void onResult(TripRequest result) {
                        status.set(result.getStatus());
                        asking.set(false);
                    }
                });
            }
            return status.get().equals("canceled");
        });
    }
}
