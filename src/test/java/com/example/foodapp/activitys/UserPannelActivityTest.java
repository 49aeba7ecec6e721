/*
 * Tests the user profile screen under Robolectric against the test server from AppTest. Each test
 * signs in a user id through preferences and opens UserPannelActivity, which loads that user's
 * profile into its fields. The tests then drive the activity through its flows: city selection,
 * photo selection and the storage permission path, field validation, saving, and the error layout
 * with retry. Activity results, permission results and dialog buttons are fed in through
 * Robolectric shadows. Each call to open() replaces the activity field, so the text and type
 * helpers always act on the newest instance.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class UserPannelActivityTest extends AppTest {
    /**
     * Read and write storage permissions, passed together in permission requests and results; only
     * the first one is used for the rationale flag.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private UserPannelActivity activity;

    /**
     * Stores the user under the id the activity loads; user "1" has no introducer code, while user
     * "2" has one that is shown locked.
     */
    private static void signIn(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("x", userId);
    }

    /**
     * Waits until either the content layout or the error layout is visible, so tests with a
     * failing server also return.
     */
    private UserPannelActivity open() {
        activity = Robolectric.setupActivity(UserPannelActivity.class);
        waitFor(() -> activity.ly.getVisibility() == View.VISIBLE || activity.errorLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The cast works for the EditText fields as well as for plain TextViews.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, without key events, so validation only runs when save is clicked.
     */
    private void type(int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    /**
     * Answers the activity most recently started for a result with RESULT_OK and the given data.
     */
    private void result(int requestCode, Intent data) {
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, data);
    }

    /**
     * Clicks a button on the newest AlertDialog, then runs the work the click posted to the main
     * looper before the test goes on.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads the title from appcompat's alertTitle view in the newest dialog.
     */
    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void profileEditWithCityAndGalleryPhotoIsSavedAndShownAtHome() throws Exception {
        signIn("1");
        open();
        assertEquals("علی رضایی", text(R.id.ed_family));
        assertEquals("09121111111", text(R.id.ed_mobile));
        assertEquals("ali", text(R.id.ed_username));
        assertEquals("اصفهان", text(R.id.txt_city));
        assertEquals("", text(R.id.ed_Introduced));
        assertEquals(View.GONE, activity.loading.getVisibility());

        activity.findViewById(R.id.changeCity).performClick();
        // The city screen is started with statusSave set to true.
        assertTrue(shadowOf(activity).peekNextStartedActivity().getBooleanExtra("statusSave", false));
        // Returns city id 60 along with its name; the id is checked in preferences after the save.
        result(1006, new Intent().putExtra("nameCity", "شیراز").putExtra("idCity", 60));
        assertEquals("شیراز", text(R.id.txt_city));

        // Granting storage first makes the photo click open the picker directly, with no
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.findViewById(R.id.img_user_ly).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.select_gallery).performClick();
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).peekNextStartedActivity().getAction());
        // The picker closes once the gallery result has been handled.
        result(163, new Intent().setData(imageUri("face")));
        assertFalse(picker.isShowing());

        type(R.id.ed_family, "علی رضوی");
        type(R.id.ed_username, "ali2");
        activity.findViewById(R.id.button_savePannel).performClick();
        // The wait ends when the save toast appears; by then the progress dialog must be
        // dismissed.
        waitFor(() -> "ثبت شد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.dialog.isShowing());
        PreferenceHelper prefs = activity.session;
        assertEquals("ali2", prefs.preferences.getString("username", ""));
        assertEquals(60, prefs.getCityId());
        assertEquals("شیراز", prefs.getCityName());
        // Reads the first two bytes at the stored profile URL, which shows that the uploaded photo
        // can be fetched from the server.
        try (InputStream photo = new URL(prefs.getProfile()).openStream()) {
            assertEquals(0xFF, photo.read());
            assertEquals(0xD8, photo.read());
        }

        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(activity, MainActivity.class)
                .putExtra("idCity", 60).putExtra("nameCity", "شیراز")).setup().get();
        // A freshly built MainActivity shows the saved username.
        assertEquals("ali2", home.userNameText.getText().toString());
        // Reopening loads the profile from the server again, so the new name and city were stored
        // there and not only on the screen.
        open();
        assertEquals("علی رضوی", text(R.id.ed_family));
        assertEquals("شیراز", text(R.id.txt_city));
    }

    @Test
    public void storagePermissionAsksThenExplainsThenSendsToSettings() {
        signIn("1");
        open();
        View photo = activity.findViewById(R.id.img_user_ly);
        photo.performClick();
        // Without the permissions, the first click requests them with code 220 and shows no
        // dialog.
        assertEquals(220, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(220, STORAGE, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial while the rationale flag is false shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        // A new activity is opened, so it has no requested permission recorded yet; with the
        // rationale flag true, the click shows the explanation dialog instead of requesting.
        open();
        photo = activity.findViewById(R.id.img_user_ly);
        photo.performClick();
        assertEquals("درخواست مجوز", dialogTitle());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(220, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], false);
        // With the flag false again, after this instance has already asked, the click shows the
        // dialog that leads to settings rather than a fresh request, unlike the first click at the
        // start of this test.
        photo.performClick();
        assertEquals("تایید دستی مجوزها", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent targets this app's details page through a package URI.
        assertEquals(activity.getPackageName(), settings.getData().getSchemeSpecificPart());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(220, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // The picker keeps its remove option hidden in this state.
        assertEquals(View.GONE, picker.findViewById(R.id.removeDelete).getVisibility());
        picker.findViewById(R.id.select_camera).performClick();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).peekNextStartedActivity().getAction());
        // Gives the content resolver a stream for the image URI ending in "/1", where the captured
        // bitmap is expected to be written.
        shadowOf(activity.getContentResolver()).registerOutputStream(
                Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), new ByteArrayOutputStream());
        // A 40 by 30 bitmap in the "data" extra stands for the camera result; handling it sets
        // selectedImageUri and closes the picker.
        result(263, new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        assertNotNull(activity.selectedImageUri);
        assertFalse(picker.isShowing());
    }

    @Test
    public void saveChecksFieldsAndShowsServerRefusal() {
        signIn("1");
        open();
        View save = activity.findViewById(R.id.button_savePannel);
        // Two characters are rejected as a full name.
        type(R.id.ed_family, "عل");
        save.performClick();
        assertEquals("نام و نام خانوادگی رو صحیح وارد کنید", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_family, "علی رضایی");
        // The trailing space makes the username invalid.
        type(R.id.ed_username, "al ");
        save.performClick();
        assertEquals("نام کاربری رو صحیح وارد کنید", ShadowToast.getTextOfLatestToast());
        type(R.id.ed_username, "ali");
        // Four digits fail the eleven-digit rule, so the server is never asked.
        type(R.id.ed_Introduced, "0912");
        save.performClick();
        assertEquals("کد معرف یازده رقم هست", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass the local check; the server then refuses this code and the progress
        // dialog is closed.
        type(R.id.ed_Introduced, "09129999999");
        save.performClick();
        waitFor(() -> "کد معرف نامعتبر هست".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.dialog.isShowing());

        activity.findViewById(R.id.changeCity).performClick();
        // The result carries a city name but no idCity, so the save asks for a city to be chosen.
        result(1006, new Intent().putExtra("nameCity", "شیراز"));
        save.performClick();
        assertEquals("شهر را انتخاب کنید", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedLoadShowsErrorAndRetryLoadsWithIdentifierLocked() throws Exception {
        server.stop();
        // User "2" has an introducer code, which should appear after the retry.
        signIn("2");
        open();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loading.getVisibility());
        startServer();
        // The retry hides the error layout at once, before the reload finishes.
        activity.findViewById(R.id.error_btn_retry).performClick();
        assertEquals(View.GONE, activity.errorLayout.getVisibility());
        waitFor(() -> activity.ly.getVisibility() == View.VISIBLE);
        assertEquals("09121111111", text(R.id.ed_Introduced));
        // The loaded introducer code cannot be edited, because the field is made non-focusable.
        assertFalse(activity.edIntroduction.isFocusable());
    }

    @Test
    public void serverErrorStatusShowsRetryAndEndsTheSave() {
        signIn("1");
        server.failWith(500);
        open();
        assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
        assertEquals(View.GONE, activity.loading.getVisibility());
        // The second open runs after failWith(0); the save below then meets a 500, which must show
        // the error toast and close the progress dialog.
        server.failWith(0);
        open();
        server.failWith(500);
        activity.findViewById(R.id.button_savePannel).performClick();
        waitFor(() -> "خطایی پیش آمد".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.progressDialog.dialog.isShowing());
    }
}
