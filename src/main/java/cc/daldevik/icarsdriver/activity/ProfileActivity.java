/*
 * Driver profile hub. It shows the driver's name, email, phone, selected vehicle, app version and
 * photo, and sends taps on to password change, vehicle selection, billing, settings, support,
 * about, help videos and profile editing. onCreate finds the views and wires the listeners.
 * initContent then fills in the values from the stored login response and selected vehicle in
 * LoginPrefs and downloads the profile image. Signing out stops the driver services before
 * restarting the app at the home screen in a cleared task.
 */
package cc.daldevik.icarsdriver.activity;

import android.app.TaskStackBuilder;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import okhttp3.ResponseBody;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.activity.AboutMenuActivity;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.common.network.ApiClient;
import cc.daldevik.icarsdriver.R;
import cc.daldevik.icarsdriver.api.DriverService;

import com.instabug.library.Instabug;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileActivity extends BaseDriverActivity {

    private TextView nameView, emailView, phoneView, changePasswordView, vehicleView,
            billingView, settingsView, supportView, aboutView, helpView;
    private View signOutButton;
    private Button editProfileButton;
    private TextView versionView;
    ImageView profileImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        editProfileButton = (Button) findViewById(R.id.editProfile);
        nameView = (TextView) findViewById(R.id.profileName);
        emailView = (TextView) findViewById(R.id.email);
        phoneView = (TextView) findViewById(R.id.phone);
        changePasswordView = (TextView) findViewById(R.id.text_view_change_password);
        vehicleView = (TextView) findViewById(R.id.text_view_vehicle_select);
        billingView = (TextView) findViewById(R.id.text_view_billing);
        settingsView = (TextView) findViewById(R.id.text_view_settings);
        supportView = (TextView) findViewById(R.id.text_view_support);
        aboutView = (TextView) findViewById(R.id.text_view_about);
        helpView = (TextView) findViewById(R.id.text_view_help);
        signOutButton = findViewById(R.id.button_sign_out);
        versionView = (TextView) findViewById(R.id.text_view_version_code);
        // The cast confirms the layout uses a circular image view, while the field keeps only the
        // ImageView type.
        profileImage = (CircleImageView)findViewById(R.id.image_view_profile);

        changePasswordView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, ChangePasswordActivity.class));
            }
        });
        vehicleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, SelectVehicleActivity.class);
                // The action marks this as a request to pick a vehicle when SelectVehicleActivity
                // starts.
                intent.setAction(SelectVehicleActivity.ACTION_SELECT_VEHICLE);
                startActivity(intent);
            }
        });
        billingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, BillingActivity.class));
            }
        });

        settingsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, SettingsActivity.class));
            }
        });
        supportView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the support prompt of the imported bug-reporting library.
                Instabug.invoke();
            }
        });
        aboutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, AboutMenuActivity.class));
            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.help_videos_address))));
            }
        });
        signOutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation waits for stopServices to call back, so the home screen starts only
                // after the services have been stopped.
                DriverService.stopServices(new ApiClient.Callback<ResponseBody>() {
                    @Override
                    public void onResult(ResponseBody result) {
                        Intent intent = new Intent(ProfileActivity.this, HomeScreenActivity.class);
                        // NEW_TASK together with CLEAR_TASK removes every activity in the task,
                        // including this one, so back cannot return to the signed-in screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        TaskStackBuilder.create(ProfileActivity.this)
                                .addNextIntent(intent)
                                .startActivities();
                    }
                });
            }
        });
        editProfileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 tags the result that comes back from the edit screen.
                startActivityForResult(new Intent(ProfileActivity.this, DriverEditProfileActivity.class), 3);
            }
        });
    }

    @Override
    protected void initContent() {
        loadProfile();
    }

    private void loadProfile() {
        DriverLoginResponse loginResponse = LoginPrefs.getLoginResponse();
        // Without a saved login response, no field is filled in and no image is downloaded.
        if (loginResponse != null) {
            Driver user = loginResponse.getUser();
            nameView.setText(String.format("%s %s", user.getFirstName(), user.getLastName()));
            emailView.setText(user.getEmail());
            // A missing telephone leaves the field empty; otherwise Telephone's own toString
            // supplies the text.
            phoneView.setText(user.getTelephone() != null ? user.getTelephone().toString() : "");
            Vehicle vehicle = LoginPrefs.getSelectedVehicle();
            // The vehicle is shown through the this_dash_that template as its name and plate
            // number.
            vehicleView.setText(String.format(getString(R.string.this_dash_that), vehicle.getName(), vehicle.getPlateNumber()));
            PackageInfo pInfo;
            try {
                pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionView.setText(String.format("v%s (%d)", pInfo.versionName, pInfo.versionCode));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            CommonUtils.downloadBitmap(user.getImageURL(), new ApiClient.Callback<Bitmap>() {
                @Override
                public void onResult(final Bitmap bitmap) {
                    // The bitmap is set through runOnUiThread so the view is touched on the main
                    // thread, whichever thread delivers the download callback.
                    ProfileActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            profileImage.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        }
    }
}
