/*
 * Robolectric tests for the restaurant owner's edit panel, run against AppTest's local server.
 * Each activity is opened after an owner id and a restaurant id are written to preferences. The
 * tests then edit text fields, pick categories, hours, a logo and slides, and save. Results are
 * checked on screen, in toasts, and by reading the restaurant back through ApiClient. Further
 * tests cover field validation, a rejected referral code, load and save failures, an ended
 * subscription's payment link, the video dialogs, and recreating the panel while a picker is open.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.dialog.GuideVideoDialog;
import app.dialog.TimePickerDialog;
import app.dialog.VideoDialog;
import app.model.info.RestaurantDetails;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ResUserPannelActivityTest extends AppTest {

    /**
     * Writes the session before the activity is created, so its first load is for this user and
     * restaurant. Waiting for either the content or the error layout lets both success and failure
     * tests use this helper.
     */
    private ResUserPannelActivity open(String userId, String resId) {
        PreferenceHelper session = new PreferenceHelper(RuntimeEnvironment.getApplication());
        session.saveUser("owner", userId);
        session.saveResId(resId);
        ResUserPannelActivity a = Robolectric.setupActivity(ResUserPannelActivity.class);
        waitFor(() -> a.contentLayout.getVisibility() == View.VISIBLE || a.errorLayout.getVisibility() == View.VISIBLE);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Expects the image source dialog opened by the caller's click to be the latest dialog.
     * Choosing the gallery must start a pick with request code 163, and the test then returns the
     * image from imageUri(name) as if it had been picked.
     */
    private static void pickFromGallery(Activity a, String name) throws Exception {
        ShadowDialog.getLatestDialog().findViewById(R.id.select_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(163, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageUri(name)));
    }

    /**
     * Synchronous fetch through the app's own service. If the response carries no body, reading
     * infoRes throws NullPointerException.
     */
    private static RestaurantDetails info(String userId, String resId) throws Exception {
        return ApiClient.getInstance().createService().getInfo("resturant", userId, resId).execute().body().infoRes;
    }

    @Test
    public void panelLoadsTheRestaurantAndSavesCategoriesHoursPhotoAndSlides() throws Exception {
        ResUserPannelActivity a = open("2", "1");
        assertEquals("رستوران شهرزاد", text(a, R.id.ed_nameRest));
        assertEquals("رستوران", text(a, R.id.ed_place));
        // For user 2 and restaurant 1 the payment link stays hidden, unlike for restaurant 2 in
        // the subscription test.
        assertEquals(View.GONE, a.findViewById(R.id.show_pardakht_id).getVisibility());

        a.findViewById(R.id.txt_edit_place).performClick();
        // Choosing entries 0 and 1 of the "type" filter dialog sets the place field to "فست فود".
        chooseFilters(a, "type", 0, 1);
        assertEquals("فست فود", text(a, R.id.ed_place));

        a.findViewById(R.id.txt_edit_time).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hours dialog is found by its fragment tag "time". Its rootView is used to reach the
        // number pickers.
        View picker = ((TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("time")).rootView;
        ((NumberPicker) picker.findViewById(R.id.tme_StartMorning_id)).setValue(10);
        ((NumberPicker) picker.findViewById(R.id.tme_EndMorning_id)).setValue(15);
        picker.findViewById(R.id.btn_next).performClick();
        // After two presses of btn_next, the first range shows on the panel as "10 تا 15", and the
        // save sends it as s1_1 "10" and e1_1 "15".
        picker.findViewById(R.id.btn_next).performClick();
        assertEquals("10 تا 15", text(a, R.id.txt_start_hour1));

        // Storage permissions are granted before the image clicks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.ly_profile).performClick();
        pickFromGallery(a, "logo");
        a.findViewById(R.id.slider4).performClick();
        // slider4 holds no image, so its dialog hides the remove option. slider1 holds one, so
        // removing it makes the server store "0" for slide1.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.removeDelete).getVisibility());
        pickFromGallery(a, "hall");
        a.findViewById(R.id.slider1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.removeDelete).performClick();

        a.findViewById(R.id.button_savePannel_id).performClick();
        // A successful save finishes the activity. The checks after it read the stored values back
        // from the server, and expect the new photo id to be saved as the profile in preferences
        // too.
        waitFor(a::isFinishing);
        assertEquals("ثبت شد", ShadowToast.getTextOfLatestToast());
        RestaurantDetails res = info("2", "1");
        assertEquals("فست فود", res.type_res);
        assertEquals("ایرانی - کباب - خورشت", res.type_food);
        assertEquals("10", res.s1_1);
        assertEquals("15", res.e1_1);
        assertEquals("0", res.slide1);
        assertNotEquals("0", res.slide4);
        assertNotEquals("0", res.photo);
        assertEquals(res.photo, new PreferenceHelper(a).getProfile());
    }

    @Test
    public void endedSubscriptionShowsThePaymentLinkAndStaysUnpaid() throws Exception {
        // User 3 owns restaurant 2, whose subscription has ended, so the payment link is visible.
        ResUserPannelActivity a = open("3", "2");
        assertEquals(View.VISIBLE, a.findViewById(R.id.show_pardakht_id).getVisibility());
        a.findViewById(R.id.show_pardakht_id).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The link opens pay.php for this user id and the app's package name. Fetching it shows
        // the failed-payment text, and expire_status stays "1".
        assertEquals(ApiClient.baseUrl() + "pay.php?user_id=3&package=" + a.getPackageName(), pay.getDataString());
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(pay.getDataString()).build()).execute()
                .body().string().contains("پرداخت انجام نشد"));
        assertEquals("1", info("3", "2").expire_status);
    }

    @Test
    public void saveChecksEachFieldThenTheServerRefusesAnUnknownReferralCode() {
        ResUserPannelActivity a = open("3", "2");
        // Each rule holds the field id, a bad value, a good value and the toast expected for the
        // bad value.
        String[][] rules = {
                {"" + R.id.ed_phone2, "0313", "03132200012", "شماره تلفن صحیح نیست"},
                {"" + R.id.ed_nameRest, "فس", "فست فود ناژوان", "نام رستوران حداقل سه حرف هست"},
                {"" + R.id.ed_address, "ا", "اصفهان، ناژوان", "آدرس رستوران کوتاه هست"},
                {"" + R.id.ed_namefamily, " ", "رضا کریمی", "نام و نام خانوادگی  خالیه"},
                {"" + R.id.ed_username, "", "najvan", "نام کاربری خالیه"},
                {"" + R.id.ed_Identifier, "0912", "09199999999", "کد معرف یازده رقم هست"},
                {"" + R.id.ed_phone, "0913", "03132200011", "شماره همراه صحیح نیست"}};
        for (String[] rule : rules) {
            EditText field = a.findViewById(Integer.parseInt(rule[0]));
            field.setText(rule[1]);
            a.saveButton.performClick();
            assertEquals(rule[3], ShadowToast.getTextOfLatestToast());
            // Each field gets its good value back before the next rule, so at each save only the
            // field under test is invalid and the toast must name it.
            field.setText(rule[2]);
        }
        // With slide1Status "1" the save is refused for lacking a photo. Setting it back to "0"
        // passes the local checks.
        a.slide1Status = "1";
        a.saveButton.performClick();
        assertEquals("حداقل یک عکس انتخاب کنید", ShadowToast.getTextOfLatestToast());
        a.slide1Status = "0";
        a.saveButton.performClick();
        // Once the local checks pass, the server rejects the unknown referral code 09199999999.
        // The loading dialog closes and the panel stays open.
        waitFor(() -> "کد معرف نامعتبر هست".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.loadingDialogHelper.dialog.isShowing() && !a.isFinishing());
    }

    @Test
    public void failedLoadShowsRetryWhichLoadsAgain() throws Exception {
        server.stop();
        ResUserPannelActivity a = open("2", "1");
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        startServer();
        a.retryButton.performClick();
        waitFor(() -> a.contentLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        assertEquals("رستوران شهرزاد", text(a, R.id.ed_nameRest));
    }

    @Test
    public void panelOpensGuideVideoVideoAndMenu() {
        ResUserPannelActivity a = open("2", "1");
        a.findViewById(R.id.guideVideo).performClick();
        a.findViewById(R.id.showVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GuideVideoDialog).findFirst().orElse(null));
        assertNotNull(a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoDialog).findFirst().orElse(null));
        a.findViewById(R.id.ly_menu).performClick();
        assertEquals(EditMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverErrorStatusShowsRetryAndEndsTheSave() {
        // A 500 on load shows the error layout with the progress hidden. failWith(0) lets the next
        // open load normally, and the following 500 then hits only the save.
        server.failWith(500);
        ResUserPannelActivity failed = open("2", "1");
        assertEquals(View.VISIBLE, failed.errorLayout.getVisibility());
        assertEquals(View.GONE, failed.progressBar.getVisibility());
        server.failWith(0);
        ResUserPannelActivity a = open("2", "1");
        server.failWith(500);
        a.saveButton.performClick();
        waitFor(() -> "مشکلی پیش آمد".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.loadingDialogHelper.dialog.isShowing() && !a.isFinishing());
    }

    @Test
    public void unreadableSlideClosesTheProgress() throws Exception {
        ResUserPannelActivity a = open("2", "1");
        // Feeds a slide result for slider4 directly, with a file path the test never creates. The
        // save then ends with the generic error toast, the loading dialog closed and the panel
        // still open.
        a.currentSlider = "slider4";
        a.onActivityResult(163, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/gone.png")));
        a.saveButton.performClick();
        waitFor(() -> "مشکلی پیش آمد".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!a.loadingDialogHelper.dialog.isShowing() && !a.isFinishing());
    }

    @Test
    public void categoryPickerCarriesOnWhenThePanelIsRecreated() {
        PreferenceHelper session = new PreferenceHelper(RuntimeEnvironment.getApplication());
        session.saveUser("owner", "2");
        session.saveResId("1");
        // Built through a controller so that recreate() is available. The category picker is
        // opened, the activity is recreated, and a choice made afterwards must still reach the new
        // activity's field.
        ActivityController<ResUserPannelActivity> panel = Robolectric.buildActivity(ResUserPannelActivity.class).setup();
        waitFor(() -> panel.get().contentLayout.getVisibility() == View.VISIBLE);
        panel.get().findViewById(R.id.txt_edit_place).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.recreate();
        waitFor(() -> panel.get().contentLayout.getVisibility() == View.VISIBLE);
        chooseFilters(panel.get(), "type", 0, 1);
        assertEquals("فست فود", text(panel.get(), R.id.ed_place));
    }
}
