/*
 * Drives restaurant registration in SetResturantActivity against the AppTest server. start() first
 * sends and verifies an OTP for PHONE through ApiService, then builds the activity with that
 * phone. filled() sets every field and picker result directly, so tests can go straight to
 * submitting. The tests walk the city, time, filter, photo, map and permission flows, and check
 * that submit reports broken rules in a fixed order. After a successful submit they read the saved
 * session, and the restaurant record fetched back from the server.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.api.ApiService;
import app.dialog.MapDialogFragment;
import app.dialog.TimePickerDialog;
import app.model.info.RestaurantDetails;
import app.ui.listeners.RestaurantAuthCallback;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.google.gson.JsonObject;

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

public class SetResturantActivityTest extends AppTest {
    private static final String PHONE = "09135555555";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The storage permission pair that the photo upload flow requests and that the tests grant.
     */
    private final String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The location permission pair that the map flow requests before it opens the map dialog.
     */
    private final String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The verify call uses the code the server recorded for PHONE through lastCode, so the send
     * has to come before it. The activity is only built after both calls have returned.
     */
    private SetResturantActivity start() throws Exception {
        ApiService api = ApiClient.getInstance().createService();
        api.sendOtp("send_otp", "res", PHONE).execute();
        api.verifyOtp("verify_otp", server.lastCode(PHONE), PHONE).execute();
        return Robolectric.buildActivity(SetResturantActivity.class,
                new Intent(app, SetResturantActivity.class).putExtra("phone", PHONE)).setup().get();
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Fills the text fields and both consent boxes. It sets the location by calling
     * onLocationSelected as the map dialog would, without opening the dialog.
     */
    private static void typeFields(SetResturantActivity a) {
        a.placeNameEdit.setText("کافه آزمایشی");
        a.nameEdit.setText("مالک کافه");
        a.usernameEdit.setText("cafe");
        a.phone2Edit.setText("03132200099");
        a.addressEdit.setText("اصفهان، خیابان آزمایش");
        a.termsCheckBox.setChecked(true);
        a.privacyCheckBox.setChecked(true);
        a.onLocationSelected(32.64, 51.66);
    }

    /** Every field filled in directly, as the pickers leave them; the photo comes back from the gallery. */
    private SetResturantActivity filled() throws Exception {
        return filled(start());
    }

    /**
     * Sets what the pickers would otherwise leave behind: city 44, eight selected options 10
     * through 17, and one name each in the food, type and position lists. Eight is the count the
     * time picker leaves in the recreation test. A fresh ImagePickerDialog is assigned before an
     * image Uri result is delivered under request code 163, which skips the permission and gallery
     * steps.
     */
    private static SetResturantActivity filled(SetResturantActivity a) throws Exception {
        typeFields(a);
        a.cityId = 44;
        for (int i = 0; i < 8; i++) a.selectedOptions.add(10 + i);
        a.foodNames.add("کافی شاپ");
        a.typeNames.add("قهوه");
        a.positionNames.add("صبحانه");
        a.permissionHelper = new app.dialog.ImagePickerDialog(a);
        a.onActivityResult(163, Activity.RESULT_OK, new Intent().setData(imageUri("shop")));
        return a;
    }

    @Test
    public void registrationTakesEveryStepThenSavesSessionAndOpensUnpaidPaymentPage() throws Exception {
        SetResturantActivity a = start();
        assertEquals(PHONE, a.phoneEdit.getText().toString());
        typeFields(a);

        // The city row starts CityActivity for result with request code 2 and statusSave true.
        // Feeding back idCity and nameCity shows the selected-city marker.
        a.findViewById(R.id.ly_submitRestaurant_zero).performClick();
        ShadowActivity.IntentForResult city = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        assertEquals(2, city.requestCode);
        assertTrue(city.intent.getBooleanExtra("statusSave", false));
        shadowOf(a).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("idCity", 44).putExtra("nameCity", "اصفهان"));
        assertEquals(View.VISIBLE, shown(a, R.id.point_city_selected));

        a.findViewById(R.id.ly_submitRestaurant_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the morning start picker is set, to 9. Two next presses close the time dialog, and
        // the saved record later holds "9" in s1_1.
        View picker = ((TimePickerDialog) a.getSupportFragmentManager().findFragmentByTag("time")).rootView;
        ((NumberPicker) picker.findViewById(R.id.tme_StartMorning_id)).setValue(9);
        picker.findViewById(R.id.btn_next).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.point_selected));

        a.findViewById(R.id.ly_submitRestaurant_two).performClick();
        chooseFilters(a, "type", 3);
        a.findViewById(R.id.ly_submitRestaurant_three).performClick();
        chooseFilters(a, "food", 0, 1);
        a.findViewById(R.id.ly_submitRestaurant_four).performClick();
        chooseFilters(a, "position", 4);
        a.findViewById(R.id.ly_submitRestaurant_five).performClick();
        chooseFilters(a, "meal", 0);
        // After the four filter rows, the place-type counter reads "1" and the food-category
        // counter reads "2". These match one index passed for "type" and two for "food".
        assertEquals("1", ((TextView) a.findViewById(R.id.txt_place_type)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.txt_cat_food)).getText().toString());

        a.findViewById(R.id.upload_img).performClick();
        // The upload button first requests storage permission under code 222. Granting it and
        // replaying the result opens the source dialog, whose gallery button starts an ACTION_PICK
        // for result.
        assertEquals(222, shadowOf(a).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(storage);
        a.onRequestPermissionsResult(222, storage, new int[] {0, 0});
        ShadowDialog.getLatestDialog().findViewById(R.id.select_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(imageUri("cafe")));
        assertEquals(View.GONE, shown(a, R.id.img_add));

        a.findViewById(R.id.textRules).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Submit shows the loading view at once. The test then waits for the activity to finish,
        // which happens after the server accepts the registration.
        a.findViewById(R.id.submit_work).performClick();
        assertEquals(View.VISIBLE, shown(a, R.id.loading));
        waitFor(a::isFinishing);

        PreferenceHelper session = new PreferenceHelper(a);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        // The next activity is an ACTION_VIEW of pay.php carrying the new user id and the package
        // name. Fetching that URL returns the unpaid message, since no payment was made.
        assertEquals(ApiClient.baseUrl() + "pay.php?user_id=" + session.getUserId() + "&package=" + a.getPackageName(), pay.getDataString());
        assertEquals("cafe", session.preferences.getString("username", ""));
        assertEquals(44, session.getCityId());
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(pay.getDataString()).build()).execute()
                .body().string().contains("پرداخت انجام نشد"));

        // The server record confirms what was sent. expire_status is "1", and type_food holds two
        // names joined with " - ", one for each chosen food index. slide1 is no longer "0", so the
        // photo was uploaded.
        RestaurantDetails res = ApiClient.getInstance().createService()
                .getInfo("resturant", session.getUserId(), session.getResId()).execute().body().infoRes;
        assertEquals("1", res.expire_status);
        assertEquals("کافه آزمایشی", res.res_name);
        assertEquals("کافی شاپ", res.type_res);
        assertEquals("ایرانی - فرنگی", res.type_food);
        assertEquals("صبحانه", res.type_meal);
        assertEquals("9", res.s1_1);
        assertNotEquals("0", res.slide1);
    }

    @Test
    public void signedInUserWithoutRestaurantRegistersOneFromHome() throws Exception {
        // Presets the city, the GuideMainActivity flag, user "1" and a phone before MainActivity
        // starts. The add-restaurant dialog button then starts SetResturantActivity, which shows
        // the session phone.
        PreferenceHelper session = new PreferenceHelper(app);
        session.saveCity("اصفهان", 44);
        session.preferences.edit().putBoolean("GuideMainActivity", true).commit();
        session.saveUser("ali", "1");
        session.savePhone("09121111111");
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("idCity", 44).putExtra("nameCity", "اصفهان")).setup().get();
        waitFor(() -> home.loadingBar.getVisibility() != View.VISIBLE);
        home.addRestaurantButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialogAddRestaraut).performClick();
        // The intent MainActivity started is reused unchanged, so the registration screen gets
        // exactly the extras home put on it.
        SetResturantActivity a = Robolectric.buildActivity(SetResturantActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("09121111111", a.phoneEdit.getText().toString());
        filled(a).findViewById(R.id.submit_work).performClick();
        waitFor(a::isFinishing);

        // The payment URL carries the existing user id "1" rather than a newly created one.
        assertEquals(ApiClient.baseUrl() + "pay.php?user_id=1&package=" + a.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        RestaurantDetails res = ApiClient.getInstance().createService()
                .getInfo("resturant", "1", session.getResId()).execute().body().infoRes;
        assertEquals("کافه آزمایشی", res.res_name);
        assertEquals("cafe", res.username);
        assertEquals("1", res.expire_status);
    }

    @Test
    public void mapDialogStartsAtDeviceLocationAndDraggingMovesTheChosenPoint() throws Exception {
        SetResturantActivity a = start();
        a.findViewById(R.id.KenBurnsView_map).performClick();
        // Without location permission, the first map click only requests it under code 220. The
        // second click comes after granting it and seeding a GPS last-known fix at 32.65, 51.67.
        assertEquals(220, shadowOf(a).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(location);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.65);
        here.setLongitude(51.67);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        a.findViewById(R.id.KenBurnsView_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The map dialog is taken as the first fragment in the support manager. The looper is
        // idled again so the map setup runs before the loading bar and camera are read.
        MapDialogFragment map = (MapDialogFragment) a.getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, map.loadingBar.getVisibility());
        assertEquals(32.65, map.googleMap.getCameraPosition().target.latitude, 1e-9);

        long t = SystemClock.uptimeMillis();
        // A 200 px horizontal drag from x 100 to x 300 moves the chosen point. Its longitude must
        // land between 51.5 and 51.66, below the 51.67 start, while the latitude stays at 32.65.
        map.mapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        map.mapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 300, 100, 0));
        map.mapView.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 300, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(map.longitude < 51.66 && map.longitude > 51.5);
        assertEquals(32.65, map.latitude, 1e-9);

        // Submit copies the dialog's latitude and longitude to the activity exactly, hence the
        // zero tolerance.
        map.dialogView.findViewById(R.id.submit_btn).performClick();
        assertEquals(map.latitude, a.latitude, 0);
        assertEquals(map.longitude, a.longitude, 0);
    }

    @Test
    public void submitChecksEachRuleInTurn() throws Exception {
        SetResturantActivity a = start();
        // An empty submit gives the fill-in toast and gives each listed required view the
        // bg_red_stroke background.
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("لطفا فیلد های مورد نظر را کامل کنید", ShadowToast.getTextOfLatestToast());
        for (int id : new int[] {R.id.ED_placeName, R.id.ED_name, R.id.ED_username, R.id.ED_address, R.id.ly_submitRestaurant_zero,
                R.id.ly_submitRestaurant_one, R.id.ly_submitRestaurant_two, R.id.ly_submitRestaurant_three, R.id.ly_submitRestaurant_five}) {
            assertEquals(R.drawable.bg_red_stroke, shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId());
        }

        // Starting from a filled form, each rule is broken and then restored before the next, so
        // every toast isolates one check. The order is location (0, 0), privacy box, a four-digit
        // phone2, a four-digit referral code, then no photo. Submit stays visible after a refused
        // submit.
        a = filled();
        a.onLocationSelected(0, 0);
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("موقعیت جغرافیایی رستوران را ثبت کنید", ShadowToast.getTextOfLatestToast());
        a.onLocationSelected(32.64, 51.66);
        a.privacyCheckBox.setChecked(false);
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("قوانین و حریم خصوصی را لطفا قبول کنید", ShadowToast.getTextOfLatestToast());
        a.privacyCheckBox.setChecked(true);
        a.phone2Edit.setText("0313");
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("شماره تماس صحیح نیست", ShadowToast.getTextOfLatestToast());
        a.phone2Edit.setText("03132200099");
        a.registrationCodeEdit.setText("0912");
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("کد معرف یازده رقم هست", ShadowToast.getTextOfLatestToast());
        a.photoUri = null;
        a.findViewById(R.id.submit_work).performClick();
        assertEquals("یک عکس انتخاب کنید.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, shown(a, R.id.submit_work));
    }

    @Test
    public void unknownReferralCodeIsRefusedAndTheFormUnlocks() throws Exception {
        SetResturantActivity a = filled();
        // An eleven-digit unknown referral code passes the local checks and is refused by the
        // server. Loading hides, submit returns, and resId stays "0".
        a.registrationCodeEdit.setText("09199999999");
        a.findViewById(R.id.submit_work).performClick();
        waitFor(() -> "کد معرف نامعتبر هست".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, shown(a, R.id.loading));
        assertEquals(View.VISIBLE, shown(a, R.id.submit_work));
        assertEquals("0", new PreferenceHelper(a).getResId());
    }

    @Test
    public void deniedPermissionsLeadToTheAppSettings() throws Exception {
        SetResturantActivity a = start();
        // Two upload clicks without any grant lead to an AlertDialog. Its positive button starts
        // the app details settings screen for result under code 221.
        a.findViewById(R.id.upload_img).performClick();
        a.findViewById(R.id.upload_img).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(221, settings.requestCode);
    }

    @Test
    public void serverErrorOnUploadOrRegistrationUnlocksTheForm() throws Exception {
        SetResturantActivity a = filled();
        server.failWith(500);
        a.findViewById(R.id.submit_work).performClick();
        waitFor(() -> shown(a, R.id.loading) == View.GONE);
        assertEquals("خطا در ارتباط", ShadowToast.getTextOfLatestToast());
        // With the server still failing with 500, showLoading is called and registerRestaurant is
        // enqueued with an empty JsonObject through RestaurantAuthCallback. This checks that the
        // callback's failure path on its own hides loading and restores submit.
        SetResturantActivity.showLoading(a);
        ApiClient.getInstance().createService().registerRestaurant(new JsonObject()).enqueue(new RestaurantAuthCallback(a));
        waitFor(() -> shown(a, R.id.loading) == View.GONE);
        assertEquals(View.VISIBLE, shown(a, R.id.submit_work));
    }

    @Test
    public void timeAndMapDialogsCarryOnWhenTheScreenIsRecreated() {
        // Built without start(), so no OTP round trip happens. recreate() replaces the activity
        // while the time dialog is open, and the dialog is fetched again from the new instance.
        // Its two next presses leave eight options on the recreated activity.
        ActivityController<SetResturantActivity> screen = Robolectric.buildActivity(SetResturantActivity.class,
                new Intent(app, SetResturantActivity.class).putExtra("phone", PHONE)).setup();
        screen.get().findViewById(R.id.ly_submitRestaurant_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        View picker = FoodActivityTest.shown(screen.get(), TimePickerDialog.class).rootView;
        picker.findViewById(R.id.btn_next).performClick();
        picker.findViewById(R.id.btn_next).performClick();
        assertEquals(8, screen.get().selectedOptions.size());

        // The device location is seeded before the map click. The map dialog likewise survives
        // recreation and submits latitude 32.65 to the new activity.
        SearchActivityTest.locate(32.65, 51.67);
        screen.get().findViewById(R.id.KenBurnsView_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.recreate();
        MapDialogFragment map = FoodActivityTest.shown(screen.get(), MapDialogFragment.class);
        shadowOf(Looper.getMainLooper()).idle();
        map.dialogView.findViewById(R.id.submit_btn).performClick();
        assertEquals(32.65, screen.get().latitude, 1e-9);
    }
}
