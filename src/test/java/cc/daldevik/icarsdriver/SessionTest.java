package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.NotificationCount;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.common.network.RequestCallback;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.MessageActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

public class SessionTest extends AppTestCase {

    @Test
    public void aScreenBehindTheLoginWithOnlyTheStoredCredentialsLogsInAgain() {
        LoginPrefs.saveEncryptedEmail(app.getSecretKey(), EMAIL);
        LoginPrefs.saveEncryptedPassword(app.getSecretKey(), PASSWORD);

        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        assertNotNull(LoginPrefs.getDecryptedToken(app.getSecretKey()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Logs the stored token out on the server, as an expiry there would. */
    private void expireToken() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(app.getBaseUrl() + "Drivers/logout").openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Authorization", LoginPrefs.getDecryptedToken(app.getSecretKey()));
        assertTrue(connection.getResponseCode() < 300);
    }

    @Test
    public void anExpiredTokenLogsInAgainOnceThenTheSessionIsReset() throws Exception {
        logIn();
        String firstToken = LoginPrefs.getDecryptedToken(app.getSecretKey());

        // The server forgets the token: the request is answered 401. The retry flag is static:
        // answers to earlier tests' requests may have left it set.
        expireToken();
        ReflectionHelpers.setStaticField(RequestCallback.class, "loginRetryPending", false);
        AtomicReference<NotificationCount> count = new AtomicReference<>();
        ApiClient.Callback<NotificationCount> callback = new ApiClient.Callback<NotificationCount>() {
            @Override
            public void onResult(NotificationCount result) {
                count.set(result);
            }
        };
        DriverService.fetchNotificationCount(callback);
        waitFor(() -> count.get() != null);
        assertNotEquals(firstToken, LoginPrefs.getDecryptedToken(app.getSecretKey()));

        expireToken();
        DriverService.fetchNotificationCount(callback);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(LoginPrefs.getDecryptedToken(app.getSecretKey()));
    }
}
