/*
 * Lets a logged-in user edit name, email, phone and avatar, with the save step left to subclasses
 * through saveProfile. initContent fills the fields from the stored login response and downloads
 * the current avatar unless a new photo was already picked. Tapping the avatar opens a dialog that
 * either launches the camera after PermissionHelper's check or opens the gallery. A camera result
 * (101) goes to a crop intent (2); crop and gallery (0) results are decoded by loadPhotoFromUri
 * into a 300×300 square photoBitmap, setting photoChanged. The done menu item saves only after
 * validateInputs passes.
 */
package cc.daldevik.common.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import cc.daldevik.common.CommonUtils;
import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.PermissionHelper;
import cc.daldevik.common.R;
import cc.daldevik.common.location.CameraFileHelper;
import cc.daldevik.common.location.Validators;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.DriverLoginResponse;
import cc.daldevik.common.network.ApiClient;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public abstract class EditProfileActivity extends AuthActivity  {

    /**
     * Set by launchCamera and read again by startCrop, both as the crop source and for the
     * fallback decode.
     */
    protected File cameraFile = null;
    protected EditText firstNameInput;
    protected EditText lastNameInput;
    protected EditText emailInput;
    protected EditText phoneInput;
    protected ImageView avatarView;
    private AlertDialog pickerDialog;
    /**
     * Holds the picked photo at 300×300; the previous bitmap is recycled each time a new one
     * replaces it.
     */
    protected Bitmap photoBitmap;
    /**
     * initContent runs on every resume; this flag keeps it from overwriting a newly picked photo
     * with the downloaded avatar.
     */
    protected boolean photoChanged;
    public final int cameraRequestCode = 101;
    final int cropRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        firstNameInput = (EditText) findViewById(R.id.firstName);
        lastNameInput = (EditText) findViewById(R.id.lastName);
        emailInput = (EditText) findViewById(R.id.email);
        phoneInput = (EditText) findViewById(R.id.phone);
        avatarView = (ImageView) findViewById(R.id.image_round);
        // Built once and reused on every tap of the avatar.
        pickerDialog = new AlertDialog.Builder(this)
                .setTitle("Edit Profile Picture")
                .setCancelable(true)
                .setPositiveButton("Take a Picture", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // launchCamera runs from onGranted; onRequestPermissionsResult also
                        // launches it when request code 1 comes back granted.
                        PermissionHelper.checkStorageAndCameraPermission(new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() throws SecurityException {
                                launchCamera();
                            }
                        });
                    }
                })
                .setNegativeButton("Choose from Gallery ", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        startActivityForResult(intent, 0);
                    }
                })
                .create();
    }

    @Override
    protected void initContent() {
        DriverLoginResponse user = LoginPrefs.getLoginResponse();
        // With no stored login response, the fields stay empty and the avatar gets no click
        // listener.
        if (user != null) {
            Driver driver = user.getUser();
            firstNameInput.setText(driver.getFirstName());
            lastNameInput.setText(driver.getLastName());
            emailInput.setText(driver.getEmail());
            phoneInput.setText(driver.getTelephone() != null ? driver.getTelephone().getNumber() : "");
            avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickerDialog.show();
                }
            });
            if (!photoChanged) {
                CommonUtils.downloadBitmap(driver.getImageURL(), new ApiClient.Callback<Bitmap>() {
                    @Override
                    public void onResult(final Bitmap bitmap) {
                        // The download callback arrives on a worker thread, so the view update is
                        // posted to the UI thread; a failed download passes null, which clears the
                        // image.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                avatarView.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_accept, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean mainHandled = false;

        if (item.getItemId() == R.id.action_done) {
            // A failed check still consumes the menu item; the error is shown on the first bad
            // field.
            if (validateInputs()) {
                // The result is set before saveProfile is called.
                setResult(RESULT_OK);
                saveProfile();
            }
            mainHandled = true;
        } else {
            mainHandled = super.onOptionsItemSelected(item);
        }
        return mainHandled;
    }

    protected abstract void saveProfile();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. A camera result leads to the crop step. Gallery results
        // are read from the returned Uri, and crop results from it or from the returned bitmap.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    loadPhotoFromUri(data);
                    break;
                case cropRequestCode:
                    loadPhotoFromUri(data);
                    break;
                case cameraRequestCode:
                    startCrop(data);
                    break;
            }
        }
        // super runs for every result, so AuthActivity's check for request code 0 also sees
        // gallery results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A crop that returns its data gives the bitmap as the "data" extra and no Uri. The previous
     * bitmap is recycled only once a new one is decoded, so data that cannot be decoded leaves the
     * photo as it was. The image is cut to a centered square, scaled to 300×300, and marked as
     * changed.
     */
    private void loadPhotoFromUri(Intent data) {
        try {
            Uri selectedImage = data.getData();
            Bitmap picked = data.getParcelableExtra("data");
            InputStream in;
            in = selectedImage != null ? getContentResolver().openInputStream(selectedImage) : null;
            if (in != null) {
                picked = BitmapFactory.decodeStream(in);
                in.close();
            }
            if (picked != null) {
                if (photoBitmap != null) {
                    photoBitmap.recycle();
                }
                photoBitmap = cropToSquare(picked);
                // A 600×800 image becomes 600×600 in cropToSquare, then 300×300 here.
                photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 300, 300, true);
                avatarView.setImageBitmap(photoBitmap);
                photoChanged = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void launchCamera() {
        cameraFile = CameraFileHelper.createImageFile();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT makes the camera write the full image to cameraFile, which is why startCrop
        // reads that file rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        startActivityForResult(intent, cameraRequestCode);
    }

    /**
     * Cuts a centred square whose side is the shorter edge. For 800×600: x = 400 − 300 = 100,
     * giving the 600×600 square from x 100 to 700. For 600×800 the same sum gives y = 100 instead.
     */
    private Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap.getWidth() >= bitmap.getHeight()) {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2,
                    0,
                    bitmap.getHeight(),
                    bitmap.getHeight()
            );

        } else {

            bitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2,
                    bitmap.getWidth(),
                    bitmap.getWidth()
            );
        }
        return bitmap;
    }

    /**
     * Asks for a 1:1 crop at 400×400. If starting the intent throws, for example when no activity
     * handles it, cameraFile is decoded directly instead; a file that cannot be decoded leaves the
     * photo as it was.
     */
    private void startCrop(Intent data) {
        try {
            Intent cropIntent = new Intent("com.android.camera.action.CROP");
            cropIntent.setDataAndType(Uri.fromFile(cameraFile), "image/*");
            cropIntent.putExtra("crop", "true");
            cropIntent.putExtra("outputX", 400);
            cropIntent.putExtra("outputY", 400);
            cropIntent.putExtra("aspectX", 400);
            cropIntent.putExtra("aspectY", 400);
            // return-data sends the cropped bitmap back as the "data" extra, which
            // loadPhotoFromUri reads when no Uri is returned.
            cropIntent.putExtra("return-data", true);
            startActivityForResult(cropIntent, cropRequestCode);
        } catch (Exception anfe) {
            try {
                InputStream in;
                in = getContentResolver().openInputStream(Uri.fromFile(cameraFile));
                Bitmap taken = in != null ? BitmapFactory.decodeStream(in) : null;
                if (in != null) {
                    in.close();
                }
                if (taken != null) {
                    if (photoBitmap != null) {
                        photoBitmap.recycle();
                    }
                    photoBitmap = cropToSquare(taken);
                    photoBitmap = cropToSquare(photoBitmap);
                    photoBitmap = Bitmap.createScaledBitmap(photoBitmap, 300, 300, true);
                    avatarView.setImageBitmap(photoBitmap);
                    photoChanged = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Only the first grant result is checked.
                boolean isPermissionsGranted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
                if (isPermissionsGranted) {
                    launchCamera();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Checks stop at the first failure, in the order first name, last name, email, phone, so only
     * one field shows an error at a time; with a bad email and a bad phone, only the email is
     * marked.
     */
    public boolean validateInputs() {
        boolean valid = false;
        if (!Validators.isLettersOnly(firstNameInput.getText().toString())) {
            firstNameInput.setError("Invalid first name");
        } else if (!Validators.isLettersOnly(lastNameInput.getText().toString())) {
            lastNameInput.setError("Invalid last name");
        } else if (!Validators.isEmail(emailInput.getText().toString())) {
            emailInput.setError("Invalid email address");
        } else if (!Validators.isPhone(phoneInput.getText().toString())) {
            phoneInput.setError("Invalid phone number");
        } else {
            valid = true;
        }
        return valid;
    }
}
