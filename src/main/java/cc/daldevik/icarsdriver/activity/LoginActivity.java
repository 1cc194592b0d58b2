/*
 * Driver sign-in screen. The login button checks for a valid email format and a non-empty
 * password, then fetches the last known location and passes it with the credentials to
 * DriverService.restartServicesAndLogin, finishing the screen once a Driver comes back. Tapping
 * the password field's right-hand icon toggles whether the text is visible, the reference link
 * opens the sign-up page in a browser, and the app version is read from package info for display.
 */
package cc.daldevik.icarsdriver.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.location.LocationClient;
import cc.daldevik.common.location.Validators;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

public class LoginActivity extends AppCompatActivity {

    private final static String TAG = LoginActivity.class.getSimpleName();
    private EditText emailField;
    private EditText passwordField;
    Button loginButton;
    private TextView referenceView;
    private TextView versionView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailField = (EditText) findViewById(R.id.edit_text_email);
        passwordField = (EditText) findViewById(R.id.edit_text_password);
        loginButton = (Button) findViewById(R.id.driver_login);
        referenceView = (TextView) findViewById(R.id.reference);
        versionView = (TextView) findViewById(R.id.text_view_version_code);
        /**
         Touch listener for the password field for showing and hiding the password
         through a touch event on the right drawable
         */
        passwordField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only when the finger lifts means one tap toggles the field exactly once.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable; a touch counts
                    // as on the icon when its raw x lies within that drawable's width of the
                    // field's right edge.
                    if(event.getRawX() >= (passwordField.getRight() - passwordField.getCompoundDrawables()[2].getBounds().width())) {
                        // Plain TYPE_CLASS_TEXT means the text is currently visible, so it
                        // switches to the password variation with the eye icon; any other type
                        // becomes visible text with the lock icon.
                        if (passwordField.getInputType() == InputType.TYPE_CLASS_TEXT) {
                            passwordField.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD|InputType.TYPE_CLASS_TEXT);
                            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.eye, 0);
                            passwordField.invalidate();
                        } else {
                            passwordField.setInputType(InputType.TYPE_CLASS_TEXT);
                            passwordField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.lock, 0);
                            passwordField.invalidate();
                        }
                    }
                }
                // Returning false leaves the event to the EditText, so focus and cursor placement
                // still work on the same tap.
                return false;
            }
        });
        referenceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://rideshare.example/#/driverSignup"));
                startActivity(intent);
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(emailField.getText().toString(), passwordField.getText().toString());
            }
        });
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // The version is shown as v followed by versionName and then versionCode in brackets;
            // if the lookup fails, only the stack trace is printed and the view is left unchanged.
            versionView.setText(String.format("v%s (%d)", pInfo.versionName, pInfo.versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void login(final String email, final String password) {
        if (isFormValid()) {
            // The location is fetched first so the login call can carry it; nothing is sent to the
            // server until this callback fires.
            LocationClient.requestLastLocation(new ApiClient.Callback<Location>() {
                @Override
                public void onResult(Location result) {
                    DriverService.restartServicesAndLogin(email, password, result, new ApiClient.Callback<Driver>() {
                        @Override
                        public void onResult(Driver result) {
                            finish();
                        }
                    });
                }
            });
        } else {
            CommonUtils.showMessage(this, getString(R.string.login_error_validate));
        }
    }

    private boolean isFormValid() {
        // The email must pass Validators.isEmail, while the password only needs to be non-empty.
        return Validators.isEmail(emailField.getText().toString()) && !passwordField.getText().toString().isEmpty();
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so it never reveals
        // the activity underneath this screen.
        moveTaskToBack(true);
    }
}
