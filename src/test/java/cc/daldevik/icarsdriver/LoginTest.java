package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.api.DriverService;

import com.pusher.client.connection.ConnectionState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginTest extends AppTestCase {

    private LoginActivity typeAndLogIn(String email, String password) {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.edit_text_email)).setText(email);
        ((EditText) activity.findViewById(R.id.edit_text_password)).setText(password);
        activity.findViewById(R.id.driver_login).performClick();
        return activity;
    }

    @Test
    public void logsInStoresTheSessionEncryptedStartsServicesAndConnectsPusher() {
        LoginActivity activity = typeAndLogIn(EMAIL, PASSWORD);
        waitFor(activity::isFinishing);

        assertEquals(EMAIL, LoginPrefs.getDecryptedEmail(app.getSecretKey()));
        assertEquals(PASSWORD, LoginPrefs.getDecryptedPassword(app.getSecretKey()));
        String token = LoginPrefs.getDecryptedToken(app.getSecretKey());
        assertTrue(token != null && !token.isEmpty());
        assertFalse(LoginPrefs.prefs.getAll().containsValue(EMAIL));
        assertFalse(LoginPrefs.prefs.getAll().containsValue(PASSWORD));
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DriverLocationUpdateService.class.getName(), service.getComponent().getClassName());
        waitFor(() -> DriverService.pusherClient.getConnection().getState() == ConnectionState.CONNECTED);
    }

    @Test
    public void refusesAMalformedFormLocallyAndShowsTheServersMessageForAWrongPassword() {
        typeAndLogIn("not-an-email", PASSWORD);
        assertEquals(app.getString(R.string.login_error_validate), dialogMessage());
        typeAndLogIn(EMAIL, "");
        assertEquals(app.getString(R.string.login_error_validate), dialogMessage());

        LoginActivity activity = typeAndLogIn(EMAIL, "wrong-password");
        // The server's message replaces the progress dialog.
        waitFor(() -> "Wrong email or password".equals(dialogMessage()));
        assertFalse(activity.isFinishing());
        assertEquals(null, LoginPrefs.getDecryptedToken(app.getSecretKey()));
    }
}
