/*
 * Checks runtime permissions before running an action and, when any is missing, asks the activity
 * that BaseApplication reports as current. The callback runs only when the permissions are already
 * granted; after a request it is not called, and the outcome reaches that activity's
 * onRequestPermissionsResult with request code 0 for location and 1 for storage or camera.
 * Location also needs the GPS provider on, otherwise a non-cancelable dialog sends the user to
 * location settings. With no current activity, requests and the dialog are skipped without notice.
 */
package cc.daldevik.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

public class PermissionHelper {
    private static AlertDialog gpsDialog;

    public static void checkLocationPermission(PermissionCallback callback) {
        LocationManager manager =
                (LocationManager) BaseApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean gpsStatus = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // GPS is checked first, so a disabled provider shows the dialog even when permission is
        // already granted.
        if (gpsStatus) {
            // Permissions are requested only if both fine and coarse are denied; with coarse
            // granted and fine denied, the callback still runs.
            if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {
                askLocationPermissions();
            } else {
                callback.onGranted();
            }
        } else {
            showGpsDisabledDialog();
        }
    }

    public static void checkStoragePermission(PermissionCallback callback) {
        if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            askStoragePermission();
        } else {
            callback.onGranted();
        }
    }

    public static void checkStorageAndCameraPermission(PermissionCallback callback) {
        // Both storage read and camera must be granted; if either one is missing, both are
        // requested together.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            askStorageAndCameraPermission();
        }
    }

    public static void checkCallPermission(PermissionCallback callback) {
        // When the call permission is not granted, nothing happens: no request is made and the
        // callback is not invoked.
        if (ActivityCompat.checkSelfPermission(BaseApplication.getAppContext(),
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        }
    }

    private static void askStoragePermission() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    1);
        }
    }

    private static void askStorageAndCameraPermission() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA},
                    1);
        }
    }

    private static void askLocationPermissions() {
        Activity activity = BaseApplication.getInstance().getCurrentActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    0);
        }
    }

    private static void showGpsDisabledDialog() {
        // The static dialog reference keeps a second copy from stacking while one is showing; once
        // dismissed, a new dialog is built on the next call.
        if (gpsDialog == null || !gpsDialog.isShowing()) {
            Activity activity = BaseApplication.getInstance().getCurrentActivity();
            if (activity != null) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Your GPS is disabled, you must enable it to use the Tripwell driver app.")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(@SuppressWarnings("unused") final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                // Opens the system location settings screen from the activity that
                                // showed the dialog.
                                activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
                gpsDialog = builder.create();
                gpsDialog.show();
            }
        }
    }

    public interface PermissionCallback {
        /**
         * Declares SecurityException so implementations can make permission-guarded calls, such as
         * location requests, without catching it.
         */
        void onGranted() throws SecurityException;
    }
}
