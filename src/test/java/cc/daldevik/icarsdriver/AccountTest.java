/*
 * Drives the account screens through Robolectric and checks both what each screen shows and what a
 * fresh login returns afterwards. Small helpers type into fields, build activities, write test
 * pictures and check the cropped photo; asynchronous work is awaited with waitFor before any
 * assertion. Most tests begin with logIn, so LoginPrefs holds a session. The photo tests answer
 * the picker dialog, the camera and the crop app with fake results and register a fake media
 * scanner, and the vehicle tests read VehicleHolder rows from the SelectVehicleActivity list.
 */
package cc.daldevik.icarsdriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cc.daldevik.common.LoginPrefs;
import cc.daldevik.common.models.Driver;
import cc.daldevik.common.models.Vehicle;
import cc.daldevik.icarsdriver.activity.ChangePasswordActivity;
import cc.daldevik.icarsdriver.activity.DriverEditProfileActivity;
import cc.daldevik.icarsdriver.activity.LoginActivity;
import cc.daldevik.icarsdriver.activity.ProfileActivity;
import cc.daldevik.icarsdriver.activity.SelectVehicleActivity;
import cc.daldevik.icarsdriver.adapter.VehicleAdapter;
import cc.daldevik.icarsdriver.viewholder.VehicleHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Editing the profile and its photo, the password and the vehicle driven today.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountTest extends AppTestCase {

    /**
     * Replaces the whole text of the field; the cast fails if the id is not an EditText in that
     * activity's layout.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Null when the field has no error set, and callers compare that null as well as the message.
     */
    private static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * setup runs create, start, post-create, resume and visible, so the form's fields are filled
     * before a test reads them.
     */
    private static DriverEditProfileActivity openEditProfile() {
        return Robolectric.buildActivity(DriverEditProfileActivity.class).setup().get();
    }

    /** A picture with a red centred square between blue margins, as a camera or gallery gives it. */
    private static void writePicture(File file, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        // The square's side is the shorter dimension: a 400x300 picture gets a 300x300 square with
        // 50 px blue bands left and right, and a 300x500 one gets 100 px bands above and below.
        int side = Math.min(width, height);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f, red);
        // Creates the cache or pictures folder when needed, since FileOutputStream cannot create a
        // missing parent.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the red and blue stay exact; the quality of 100 is ignored for
            // PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Requires a 300x300 result and samples three corners, two pixels in, plus the centre; a blue
     * band left by a wrong crop shows up at a corner as low red or high blue.
     */
    private static void assertRedSquare(Bitmap bitmap) {
        assertEquals(300, bitmap.getWidth());
        assertEquals(300, bitmap.getHeight());
        for (int[] p : new int[][] {{2, 2}, {297, 297}, {2, 297}, {150, 150}}) {
            int pixel = bitmap.getPixel(p[0], p[1]);
            // The pixel in hex is the failure message; the bounds of 200 and 60 allow for small
            // colour shifts from scaling.
            assertTrue(Integer.toHexString(pixel), Color.red(pixel) > 200 && Color.blue(pixel) < 60);
        }
    }

    /** Saves the edited profile with its new photo; the server then serves that photo back. */
    private void saveAndAssertPhotoUploaded(DriverEditProfileActivity edit) throws IOException {
        // The preview must already show the cropped square before the save.
        assertRedSquare(((BitmapDrawable) ((ImageView) edit.findViewById(R.id.image_round)).getDrawable()).getBitmap());
        // Kept so the check below can prove that the save replaced the stored image URL.
        String before = LoginPrefs.getLoginResponse().getUser().getImageURL();
        // Fires the done menu item the same way the action bar would.
        shadowOf(edit).clickMenuItem(R.id.action_done);
        waitFor(edit::isFinishing);
        // A fresh login reads the profile back from the server, not from the local copy.
        String imageUrl = logIn().getImageURL();
        assertFalse(imageUrl.equals(before));
        // Downloads the image from its new URL and checks that the upload itself, not only the
        // preview, is the cropped square.
        try (InputStream in = new URL(imageUrl).openStream()) {
            assertRedSquare(BitmapFactory.decodeStream(in));
        }
    }

    /** Taps the photo and one of the picker's buttons; returns the request that answer sent. */
    private static Intent pickPhoto(DriverEditProfileActivity edit, int button) {
        // Tapping the round image opens the picker dialog; in these tests its positive button
        // starts the camera and its negative one the gallery.
        edit.findViewById(R.id.image_round).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the queued main-looper work so the started activity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // receiveResult later needs this same intent to route the answer back to the screen.
        return shadowOf(edit).getNextStartedActivityForResult().intent;
    }

    @Test
    public void editProfileSavesValidFieldsOnTheServerAndShowsThemBack() {
        logIn();
        DriverEditProfileActivity edit = openEditProfile();
        // The form opens holding the logged-in driver's first name.
        assertEquals("Dana", ((EditText) edit.findViewById(R.id.firstName)).getText().toString());
        type(edit, R.id.firstName, "Danielle");
        type(edit, R.id.lastName, "Lindqvist"); // the phone is left as shown
        shadowOf(edit).clickMenuItem(R.id.action_done);
        waitFor(edit::isFinishing);
        // The screen reports success to whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // A newly built profile screen reads the saved values and joins first and last name with a
        // space.
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertEquals("Danielle Lindqvist", ((TextView) profile.findViewById(R.id.profileName)).getText().toString());
        // Non-digits are stripped because the shown number is formatted; it also carries a leading
        // 1 that the stored number below lacks.
        assertEquals("12065550101", ((TextView) profile.findViewById(R.id.phone)).getText().toString().replaceAll("\\D", ""));
        Driver saved = logIn();
        assertEquals("Lindqvist", saved.getLastName());
        // The server keeps the number without that leading digit.
        assertEquals("2065550101", saved.getTelephone().getNumber());
    }

    @Test
    public void validationChecksFirstNameLastNameEmailThenPhoneAndStopsAtTheFirstFailure() {
        logIn();
        DriverEditProfileActivity edit = openEditProfile();
        // Every field starts invalid, so each pass of the loop below fixes exactly one of them.
        type(edit, R.id.firstName, "A");
        type(edit, R.id.lastName, "Jo Ann");
        type(edit, R.id.email, "driver@example");
        type(edit, R.id.phone, "call me");

        // The arrays line up by index: field i must show error i and is then fixed with value i,
        // in the order validation checks the fields.
        String[] errors = {"Invalid first name", "Invalid last name", "Invalid email address", "Invalid phone number"};
        int[] fields = {R.id.firstName, R.id.lastName, R.id.email, R.id.phone};
        String[] fixes = {"Al", "Ann", "jo.ann@example.com", "+1 (206) 555-0177"};
        for (int i = 0; i < fields.length; i++) {
            // Errors are cleared before each check so only the messages set by this call are seen.
            for (int field : fields) {
                ((EditText) edit.findViewById(field)).setError(null);
            }
            // Validation stops at the first bad field, so on pass i only field i carries an error;
            // on pass 1, for example, the first name is already fixed and only the last name
            // fails.
            assertFalse(edit.validateInputs());
            for (int j = 0; j < fields.length; j++) {
                assertEquals(i == j ? errors[i] : null, error(edit, fields[j]) == null ? null : error(edit, fields[j]).toString());
            }
            type(edit, fields[i], fixes[i]);
        }
        // Once all four fields are fixed the form passes.
        assertTrue(edit.validateInputs());
    }

    @Test
    public void aGalleryPhotoIsCroppedToACentredSquareScaledAndUploaded() throws IOException {
        logIn();
        DriverEditProfileActivity edit = openEditProfile();
        // The negative button opens the gallery picker, which asks for any image type.
        Intent pick = pickPhoto(edit, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        File picked = new File(edit.getCacheDir(), "picked.png");
        // A 400x300 picture, so the screen must cut a centred 300x300 square before scaling.
        writePicture(picked, 400, 300);
        // A file Uri as the data is the gallery's answer.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // A second pick that is no image leaves the first photo shown.
        File notAnImage = new File(edit.getCacheDir(), "notes.txt");
        // Plain text bytes that cannot decode as an image.
        Files.write(notAnImage.toPath(), "not an image".getBytes());
        shadowOf(edit).receiveResult(pickPhoto(edit, DialogInterface.BUTTON_NEGATIVE), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(notAnImage)));
        // The photo saved must still be the one from the first pick.
        saveAndAssertPhotoUploaded(edit);
    }

    @Test
    public void aCropAppThatReturnsTheCroppedBitmapGivesThePhoto() {
        logIn();
        // Granted up front so no permission request interrupts the camera path.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers the fake media scanner under the MediaStore authority for the camera path
        // below.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        DriverEditProfileActivity edit = openEditProfile();
        // The camera answers with no data, and the screen then starts a crop activity.
        shadowOf(edit).receiveResult(pickPhoto(edit, DialogInterface.BUTTON_POSITIVE), Activity.RESULT_OK, null);

        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A 400x400 all-red bitmap in the data extra stands for the crop app's result;
        // assertRedSquare then requires it at 300x300.
        Bitmap cropped = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertRedSquare(((BitmapDrawable) ((ImageView) edit.findViewById(R.id.image_round)).getDrawable()).getBitmap());
    }

    /**
     * The device's media scanner, as far as Android asks it when a file Uri is handed to a camera
     * (apps below API 30): the scanned file keeps its path.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aCameraPhotoIsTakenIntoTheCameraFileCroppedScaledAndUploaded() throws IOException {
        logIn();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        DriverEditProfileActivity edit = openEditProfile();

        Intent capture = pickPhoto(edit, DialogInterface.BUTTON_POSITIVE);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is told where to write through EXTRA_OUTPUT; that path is the file the test
        // fills in.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The file sits in the app's own external pictures folder.
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getParentFile());
        assertTrue(photo.getName(), photo.getName().matches("JPEG_\\d{8}_\\d{6}\\.jpg"));

        // A 300x500 portrait picture, so the crop must remove 100 px from the top and from the
        // bottom.
        writePicture(photo, 300, 500);
        shadowOf(app).checkActivities(true); // no crop app here: the screen crops the camera file itself
        // The camera returns no data, so the screen must read the file it named.
        shadowOf(edit).receiveResult(capture, Activity.RESULT_OK, null);
        saveAndAssertPhotoUploaded(edit);
    }

    private static ChangePasswordActivity changePassword(String current, String password, String confirmation) {
        // Builds a fresh screen, fills all three fields and presses save; it returns without
        // waiting, so callers wait or read the dialog themselves.
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        type(screen, R.id.currentPassword, current);
        type(screen, R.id.newPassword, password);
        type(screen, R.id.confirmPassword, confirmation);
        screen.findViewById(R.id.saveButton).performClick();
        return screen;
    }

    @Test
    public void aChangedPasswordIsSavedOnTheServerAndTakenByTheNextLogin() {
        logIn();
        ChangePasswordActivity screen = changePassword(PASSWORD, "new-secret-7", "new-secret-7");
        waitFor(screen::isFinishing);
        // The new password is kept encrypted in LoginPrefs, and decrypting it with the app's key
        // must give it back.
        assertEquals("new-secret-7", LoginPrefs.getDecryptedPassword(app.getSecretKey()));

        // A real login through the login screen with the new password must succeed, which shows as
        // that screen finishing.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_text_email, EMAIL);
        type(login, R.id.edit_text_password, "new-secret-7");
        login.findViewById(R.id.driver_login).performClick();
        waitFor(login::isFinishing);
    }

    @Test
    public void aWrongCurrentPasswordOrAMismatchShowsItsMessageAndChangesNothing() {
        logIn();
        ChangePasswordActivity wrong = changePassword("not-my-password", "new-secret-7", "new-secret-7");
        assertEquals("Current password is incorrect", dialogMessage());
        ChangePasswordActivity mismatch = changePassword(PASSWORD, "new-secret-7", "new-secret-8");
        assertEquals("New passwords do not match", dialogMessage());

        // Neither screen finishes, and the stored password stays the old one.
        assertFalse(wrong.isFinishing() || mismatch.isFinishing());
        assertEquals(PASSWORD, LoginPrefs.getDecryptedPassword(app.getSecretKey()));
        assertEquals("Dana", logIn().getFirstName()); // the old password still logs in
    }

    private static VehicleHolder row(SelectVehicleActivity activity, int position) {
        // Rows are laid out asynchronously, so this waits until the list holds a holder at the
        // position; position 0 is the greeting header and vehicles start at 1.
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (VehicleHolder) list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void profilesVehicleRowListsTheVehiclesAndTheOneChosenShowsOnTheProfile() {
        logIn();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        SelectVehicleActivity select = ProfileTest.follow(profile, R.id.text_view_vehicle_select, SelectVehicleActivity.class);
        assertEquals(SelectVehicleActivity.ACTION_SELECT_VEHICLE, select.getIntent().getAction());
        // Only the header row has a greeting view.
        assertEquals("Hi Dana,", row(select, 0).greetingView.getText().toString());
        assertEquals("Camry", row(select, 1).nameView.getText().toString());
        VehicleHolder transit = row(select, 2);
        assertEquals("VAN5678", transit.plateView.getText().toString());

        // Tapping a row reveals its choose button, which must be visible before it can be clicked.
        transit.itemView.performClick();
        transit.chooseButton.performClick();
        waitFor(select::isFinishing);
        // The choice is stored locally and, after the new login, also on the server as the last
        // vehicle.
        assertEquals("veh2", LoginPrefs.getSelectedVehicle().getId());
        assertEquals("veh2", LoginPrefs.getLoginResponse().getLastVehicle().getId()); // from the new login
        profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The profile shows the vehicle's name and plate joined by a dash.
        assertEquals("Transit - VAN5678", ((TextView) profile.findViewById(R.id.text_view_vehicle_select)).getText().toString());
    }

    @Test
    public void tappingAVehicleRowTogglesItsChooseButtonAndHidesTheOtherRows() {
        logIn();
        SelectVehicleActivity select = Robolectric.buildActivity(SelectVehicleActivity.class,
                new Intent(SelectVehicleActivity.ACTION_SELECT_VEHICLE)).setup().get();
        // The buttons are kept so their visibility can be read after other rows are tapped.
        View first = row(select, 1).chooseButton, second = row(select, 2).chooseButton;
        row(select, 1).itemView.performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        // Opening another row closes the first one.
        row(select, 2).itemView.performClick();
        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // A second tap on the same row closes it again.
        row(select, 2).itemView.performClick();
        assertEquals(View.GONE, second.getVisibility());

        // A row reused for the next vehicle, as scrolling reuses it, shows that vehicle's own look
        // and no selection.
        Vehicle taken = new Vehicle();
        // A vehicle carrying another driver's id gets the not-empty choose text when bound.
        taken.setDriver_id("drv2");
        // Adapter positions are offset by the header row, so position 1 binds the taken vehicle
        // and 2 the empty one.
        VehicleAdapter adapter = new VehicleAdapter(select, Arrays.asList(taken, new Vehicle()));
        // One holder is built and then bound twice, as when scrolling reuses a row.
        VehicleHolder holder = adapter.onCreateViewHolder(new FrameLayout(select), 0);
        // The layout's text colour, read before any binding changes it.
        int freeColor = holder.chooseButton.getCurrentTextColor();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(select.getString(R.string.choose_vehicle_not_empty), holder.chooseButton.getText().toString());
        // Opens this row's selection before it is rebound.
        holder.itemView.performClick();
        adapter.onBindViewHolder(holder, 2);
        assertEquals(select.getString(R.string.choose_vehicle), holder.chooseButton.getText().toString());
        // Rebinding restores the layout colour and hides the button again.
        assertEquals(freeColor, holder.chooseButton.getCurrentTextColor());
        assertEquals(View.GONE, holder.chooseButton.getVisibility());
    }

    @Test
    public void afterLoginThePickerOffersTheSelectedVehicleToConfirmOrTheListToChange() {
        // This test logs in through the app's launch flow, after which home starts a vehicle
        // picker.
        home = launch(null, EMAIL, PASSWORD);
        showsHome(home);
        Intent picker = nextStarted(SelectVehicleActivity.class);
        SelectVehicleActivity select = Robolectric.buildActivity(SelectVehicleActivity.class, picker).setup().get();
        VehicleHolder only = row(select, 1);
        assertEquals("Camry", only.nameView.getText().toString());
        // With a vehicle already selected the list shows just that one, with the still-vehicle
        // text, for the driver to confirm.
        assertEquals(app.getString(R.string.still_vehicle), only.chooseButton.getText().toString());
        only.chooseButton.performClick();
        waitFor(select::isFinishing);
        // Pausing and resuming home must not start the picker again once a vehicle is confirmed.
        home.pause().resume();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        ProfileActivity profile = ProfileTest.follow(home.get(), R.id.button_profile, ProfileActivity.class);
        assertEquals("Camry - ABC1234", ((TextView) profile.findViewById(R.id.text_view_vehicle_select)).getText().toString());

        // Add vehicle lists them all; the Camry, driven by this driver, is not marked as another's.
        select = Robolectric.buildActivity(SelectVehicleActivity.class, picker).setup().get();
        // The add-vehicle button widens the list to every vehicle.
        row(select, 1).addVehicleButton.performClick();
        assertEquals("Transit", row(select, 2).nameView.getText().toString());
        // This driver's own vehicle gets the plain choose text, not the one for a vehicle held by
        // another driver.
        assertEquals(app.getString(R.string.choose_vehicle), row(select, 1).chooseButton.getText().toString());
    }

    @Test
    public void afterLoginADriverWithoutAVehiclePicksOneFromTheList() {
        // A second account that has no vehicle yet.
        home = launch(null, "second@example.com", "secret456");
        showsHome(home);
        SelectVehicleActivity select = Robolectric.buildActivity(SelectVehicleActivity.class,
                nextStarted(SelectVehicleActivity.class)).setup().get();
        // Row 1 is the first vehicle of the full list.
        VehicleHolder accord = row(select, 1);
        assertEquals("Accord", accord.nameView.getText().toString());
        accord.itemView.performClick();
        accord.chooseButton.performClick();
        waitFor(select::isFinishing);
        assertEquals("veh3", LoginPrefs.getLoginResponse().getLastVehicle().getId()); // entered on the server
        // The profile reached from home shows the newly picked vehicle's name and plate.
        ProfileActivity profile = ProfileTest.follow(home.get(), R.id.button_profile, ProfileActivity.class);
        assertEquals("Accord - HND4321", ((TextView) profile.findViewById(R.id.text_view_vehicle_select)).getText().toString());
    }
}
