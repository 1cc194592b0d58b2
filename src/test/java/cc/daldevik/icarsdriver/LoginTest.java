/*
 * Drives the login screen through the inherited typeAndLogIn helper and checks what a login leaves
 * behind. The first test expects the activity to finish. It then reads the email, password and
 * token back only through LoginPrefs' decrypting getters with the application's secret key, and
 * scans the raw preferences to prove the plain email and password are not stored as values. It
 * also expects the location update service to be the first service started and the Pusher client
 * to reach CONNECTED. The second test covers validation done before any request and the server's
 * wrong-password message.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import com.pusher.client.connection.ConnectionState;

import org.junit.Test;

public class LoginTest extends AppTestCase {

    @Test
    public void logsInStoresTheSessionEncryptedStartsServicesAndConnectsPusher() {
        LoginActivity activity = typeAndLogIn(null, EMAIL, PASSWORD);
        waitFor(activity::isFinishing);

        assertEquals(EMAIL, LoginPrefs.getDecryptedEmail(app.getSecretKey()));
        assertEquals(PASSWORD, LoginPrefs.getDecryptedPassword(app.getSecretKey()));
        String token = LoginPrefs.getDecryptedToken(app.getSecretKey());
        assertTrue(token != null && !token.isEmpty());
        // containsValue compares whole stored values, so these pass only if neither plain string
        // is kept as any preference value; an encrypted copy differs and does not match.
        assertFalse(LoginPrefs.prefs.getAll().containsValue(EMAIL));
        assertFalse(LoginPrefs.prefs.getAll().containsValue(PASSWORD));
        // getNextStartedService removes entries from the recorded start queue, so this reads the
        // first service started since the test began.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DriverLocationUpdateService.class.getName(), service.getComponent().getClassName());
        waitFor(() -> DriverService.pusherClient.getConnection().getState() == ConnectionState.CONNECTED);
    }

    @Test
    public void refusesAMalformedFormLocallyAndShowsTheServersMessageForAWrongPassword() {
        typeAndLogIn(null, "not-an-email", PASSWORD);
        assertEquals(app.getString(R.string.login_error_validate), dialogMessage());
        typeAndLogIn(null, EMAIL, "");
        assertEquals(app.getString(R.string.login_error_validate), dialogMessage());

        LoginActivity activity = typeAndLogIn(null, EMAIL, "wrong-password");
        // The server's message replaces the progress dialog.
        waitFor(() -> "Wrong email or password".equals(dialogMessage()));
        // A refused login keeps the activity open and stores no token, so the decrypted token
        // stays null.
        assertFalse(activity.isFinishing());
        assertEquals(null, LoginPrefs.getDecryptedToken(app.getSecretKey()));
    }
}
