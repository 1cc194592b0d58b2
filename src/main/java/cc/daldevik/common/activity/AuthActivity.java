/*
 * Gives subclasses a login gate that runs on every resume and calls initContent once the user
 * counts as authenticated. A stored token passes at once. With no token but a stored email, data
 * is fetched first and onAuthenticated runs in the callback. With neither, BaseApplication's main
 * activity class is started with request code 0, and when that returns with a token now stored,
 * Instabug is built with the screenshot gesture.
 */
package cc.daldevik.common.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.network.ApiClient;

import com.instabug.library.Instabug;
import com.instabug.library.invocation.InstabugInvocationEvent;

public abstract class AuthActivity extends AppCompatActivity {
    @Override
    protected void onResume() {
        super.onResume();
        ensureLoggedIn();
    }

    /**
     * Runs from onResume and again when permission request 0 is granted, so initContent can run
     * several times during one activity's life.
     */
    public void ensureLoggedIn() {
        String token = LoginPrefs.getDecryptedToken(BaseApplication.getInstance().getSecretKey());
        if (token == null) {
            String email = LoginPrefs.getDecryptedEmail(BaseApplication.getInstance().getSecretKey());
            if (email == null) {
                startActivityForResult(new Intent(this, BaseApplication.getInstance().getMainActivityClass()), 0);
            } else {
                // The fetched result is ignored; only the callback's arrival triggers
                // onAuthenticated.
                BaseApplication.getInstance().fetchData(new ApiClient.Callback() {
                    @Override
                    public void onResult(Object result) {
                        onAuthenticated();
                    }
                });
            }
        } else {
            onAuthenticated();
        }
    }

    /**
     * A subclass that overrides this without calling super skips initContent.
     */
    protected void onAuthenticated() {
        initContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && LoginPrefs.getDecryptedToken(BaseApplication.getInstance().getSecretKey()) != null) {


            new Instabug.Builder(getApplication(), BaseApplication.getInstance().getApiKey())
                    .setInvocationEvent(InstabugInvocationEvent.SCREENSHOT_GESTURE)
                    .build();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 0: {
                // If request is cancelled, the result arrays are empty.
                boolean isPermissionGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermissionGranted) {
                    ensureLoggedIn();
                }
            }
        }
    }

    protected abstract void initContent();

}
