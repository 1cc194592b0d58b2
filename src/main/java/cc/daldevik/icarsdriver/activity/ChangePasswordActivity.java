/*
 * Lets the driver change the password after re-entering the current one. On save, the typed
 * current password is compared with the locally stored one, which is decrypted with the
 * application's secret key. The new password must also equal its confirmation. Only then is a
 * Driver carrying just the new password sent to the server. Once the server answers, the new
 * password is stored encrypted and the screen closes, and each failed check shows its own message
 * instead.
 */
package cc.daldevik.icarsdriver.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import cc.daldevik.common.BaseApplication;
import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

public class ChangePasswordActivity extends AppCompatActivity {

    private EditText newPasswordField, confirmPasswordField, currentPasswordField;
    private View saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_change_password);

        newPasswordField = (EditText) findViewById(R.id.newPassword);
        confirmPasswordField = (EditText) findViewById(R.id.confirmPassword);
        currentPasswordField = (EditText) findViewById(R.id.currentPassword);
        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String newPassword = newPasswordField.getText().toString();
                // The check is made against the locally saved copy, so no server call is made for
                // a wrong current password.
                String currentPassword = LoginPrefs.getDecryptedPassword(BaseApplication.getInstance().getSecretKey());
                if (currentPassword.equals(currentPasswordField.getText().toString())) {
                    if (newPassword.equals(confirmPasswordField.getText().toString())) {

                        Driver user = new Driver();
                        user.setPassword(newPassword);
                        DriverService.saveDriverProfile(user, new ApiClient.Callback<Driver>() {
                            @Override
                            public void onResult(Driver result) {
                                // The local copy is replaced only inside the success callback, so
                                // the stored password changes only after the server has accepted
                                // the new one.
                                LoginPrefs.saveEncryptedPassword(BaseApplication.getInstance().getSecretKey(), newPassword);
                                finish();
                            }
                        });
                    } else {
                        CommonUtils.showMessage(ChangePasswordActivity.this, "New passwords do not match");
                    }
                } else {
                    CommonUtils.showMessage(ChangePasswordActivity.this, "Current password is incorrect");
                }
            }
        });
    }
}
