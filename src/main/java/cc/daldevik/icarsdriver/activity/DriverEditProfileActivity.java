/*
 * Saves the edit-profile form for a driver. The inherited input fields are copied into a new
 * Driver with a Telephone and sent to the server, and only after that succeeds is a changed photo
 * uploaded. The screen finishes after the last request returns, so it stays open while either call
 * is pending.
 */
package cc.daldevik.icarsdriver.activity;

import okhttp3.ResponseBody;

import cc.daldevik.common.activity.EditProfileActivity;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.Telephone;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.api.DriverService;

public class DriverEditProfileActivity extends EditProfileActivity {

    @Override
    protected void saveProfile() {
        final Driver user = new Driver();
        user.setFirstName(firstNameInput.getText().toString());
        user.setLastName(lastNameInput.getText().toString());
        user.setEmail(emailInput.getText().toString());
        Telephone telephone = new Telephone();
        telephone.setNumber(phoneInput.getText().toString());
        user.setTelephone(telephone);
        DriverService.saveDriverProfile(user, new ApiClient.Callback<Driver>() {
            @Override
            public void onResult(Driver result) {
                // photoChanged and photoBitmap are inherited from EditProfileActivity; when the
                // photo is unchanged, no upload request is made.
                if (photoChanged) {
                    DriverService.uploadProfileImage(photoBitmap, new ApiClient.Callback<ResponseBody>() {
                        @Override
                        public void onResult(ResponseBody result) {
                            finish();
                        }
                    });
                } else {
                    finish();
                }
            }
        });
    }
}
