/*
 * Covers SignupActivity's phone sign-in and sign-up, whose screens live in a navigation host that
 * is queried afresh for the current fragment. Tests type a phone into the first screen and press
 * the login, user or restaurant button. They then enter the code the server recorded on the verify
 * screen. Outcomes are checked through toasts, the saved PreferenceHelper session, the next
 * fragment or the next started activity. server.stop and failWith drive the failure paths and the
 * later unlocking of the form.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;
import com.example.foodapp.fragments.FirstFragment;
import com.example.foodapp.fragments.SignUpFragment;
import com.example.foodapp.fragments.VerifyPhoneFragment;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SignupActivityTest extends AppTest {
    /**
     * Created by the first ask call, so later calls in the same test reuse one activity.
     */
    private SignupActivity activity;

    /**
     * Idles the main looper first so pending navigation is applied. It then returns the host's
     * primary navigation fragment, which is the screen on display.
     */
    private Fragment current() {
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private void type(int id, String text) {
        ((TextView) view(id)).setText(text);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Opens sign-up and asks for a code with the given button. */
    private void ask(String phone, int button) {
        if (activity == null) activity = Robolectric.setupActivity(SignupActivity.class);
        type(R.id.ed_phone, phone);
        view(button).performClick();
    }

    /** Asks for a code and, once on the verify screen, enters what the SMS carried. */
    private void verify(String phone, int button) {
        ask(phone, button);
        // Waits for navigation before reading lastCode, so it only works for numbers the server
        // actually sent a code to.
        waitFor(() -> current() instanceof VerifyPhoneFragment);
        type(R.id.ed_code, server.lastCode(phone));
        view(R.id.btn_code).performClick();
    }

    private PreferenceHelper prefs() {
        return new PreferenceHelper(activity);
    }

    @Test
    public void loginByCodeSavesSessionAndCloses() {
        // Logging in with a registered number stores the full session: id "1", username, resId
        // "0", city 44, profile image, phone and stateProfile true.
        verify("09121111111", R.id.btn_login);
        waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.text_enterIntoProgram), activity.toolbarTitle.getText().toString());
        PreferenceHelper prefs = prefs();
        assertEquals("1", prefs.getUserId());
        assertEquals("ali", prefs.preferences.getString("username", ""));
        assertEquals("0", prefs.getResId());
        assertEquals(44, prefs.getCityId());
        assertEquals("اصفهان", prefs.getCityName());
        assertTrue(prefs.getProfile().endsWith("user1.png"));
        assertEquals("09121111111", prefs.preferences.getString("phone", ""));
        assertTrue(prefs.preferences.getBoolean("stateProfile", false));
    }

    @Test
    public void askingForCodeShowsRefusalsAndUnlocksForm() {
        // A ten-digit number is refused at once, without waiting on any request.
        ask("0912111111", R.id.btn_login);
        assertEquals("شماره تلفن نامعتبر هست", toast());

        // These views are captured before the request and show the form locked while it runs:
        // loading visible, user and login buttons unclickable. After the not-registered reply they
        // are looked up again and found unlocked.
        View loading = view(R.id.loading), user = view(R.id.btn_user), login = view(R.id.btn_login);
        ask("09129999999", R.id.btn_login);
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertFalse(user.isClickable());
        assertFalse(login.isClickable());
        waitFor(() -> "شما ثبت نام نکردی لطفا ثبت نام کنید".equals(toast()));
        assertEquals(View.GONE, view(R.id.loading).getVisibility());
        assertTrue(view(R.id.btn_user).isClickable());
        assertTrue(view(R.id.btn_login).isClickable());

        // A registered number is refused for both user and restaurant sign-up. Resetting the toast
        // between the two makes the second wait need a fresh toast.
        ask("09121111111", R.id.btn_user);
        waitFor(() -> "شما قبلا ثبت نام کردی".equals(toast()));
        ShadowToast.reset();
        ask("09121111111", R.id.btn_resturant);
        waitFor(() -> "شما قبلا ثبت نام کردی".equals(toast()));

        // With the server down the request fails, the restaurant button becomes clickable again,
        // and the screen stays on FirstFragment. The toolbar back button then finishes the
        // activity.
        server.stop();
        ask("09125555555", R.id.btn_user);
        waitFor(() -> "مشکلی پیش آمد".equals(toast()));
        assertTrue(view(R.id.btn_resturant).isClickable());
        assertTrue(current() instanceof FirstFragment);
        activity.findViewById(R.id.button_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wrongCodeIsRefused() {
        ask("09121111111", R.id.btn_login);
        waitFor(() -> current() instanceof VerifyPhoneFragment);
        // "1234" is refused straight away. Next a five-digit code that differs from the sent one
        // is used: it is "22222" when the real code is "11111", otherwise "11111". The server
        // refuses it and btn_code stays visible.
        type(R.id.ed_code, "1234");
        view(R.id.btn_code).performClick();
        assertEquals("کد نامعتبر هست", toast());

        String code = server.lastCode("09121111111");
        type(R.id.ed_code, code.equals("11111") ? "22222" : "11111");
        view(R.id.btn_code).performClick();
        waitFor(() -> "کد اشتباه هست".equals(toast()));
        assertEquals(View.VISIBLE, view(R.id.btn_code).getVisibility());

        // With the server stopped even the right code fails. The activity stays open and the user
        // id remains "0".
        server.stop();
        type(R.id.ed_code, code);
        view(R.id.btn_code).performClick();
        waitFor(() -> "مجددا سعی کنید".equals(toast()));
        assertFalse(activity.isFinishing());
        assertEquals("0", prefs().getUserId());
    }

    @Test
    public void resendWorksAfterCountdown() {
        ask("09121111111", R.id.btn_login);
        waitFor(() -> current() instanceof VerifyPhoneFragment);
        String first = server.lastCode("09121111111");
        // After one second the timer reads 110 to 119 followed by the unit text, and the retry
        // link stays hidden. It appears after the next 120 seconds, when the timer layout hides.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(((TextView) view(R.id.txt_timer)).getText().toString().matches("11\\d ثانیه "));
        assertEquals(View.GONE, view(R.id.txt_send_code_retry).getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        assertEquals(View.VISIBLE, view(R.id.txt_send_code_retry).getVisibility());
        assertEquals(View.GONE, view(R.id.ly_id_timer).getVisibility());
        // A resend answered with 500 leaves the retry link visible. failWith(0) restores normal
        // replies, so the next resend restarts the timer, hides the link and records a new code,
        // which the login then uses.
        server.failWith(500);
        view(R.id.txt_send_code_retry).performClick();
        waitFor(() -> view(R.id.txt_send_code_retry).getVisibility() == View.VISIBLE);
        server.failWith(0);
        view(R.id.txt_send_code_retry).performClick();
        waitFor(() -> view(R.id.btn_code).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, view(R.id.ly_id_timer).getVisibility());
        assertEquals(View.GONE, view(R.id.txt_send_code_retry).getVisibility());
        String second = server.lastCode("09121111111");
        assertNotEquals(first, second);

        type(R.id.ed_code, second);
        view(R.id.btn_code).performClick();
        waitFor(activity::isFinishing);
        assertEquals("1", prefs().getUserId());
    }

    @Test
    public void testNumberLogsInWithFixedCodeAndNoCountdown() {
        // FirstFragment.testPhoneNumber is already registered for the user button. Login goes to
        // verify without the server recording a code, and no retry link appears even after 121
        // seconds.
        ask(FirstFragment.testPhoneNumber, R.id.btn_user);
        assertEquals("شما قبلا ثبت نام کردی", toast());
        ask(FirstFragment.testPhoneNumber, R.id.btn_login);
        assertTrue(current() instanceof VerifyPhoneFragment);
        assertNull(server.lastCode(FirstFragment.testPhoneNumber));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertEquals(View.GONE, view(R.id.txt_send_code_retry).getVisibility());

        // "11111" is refused. A 500 on "37785" gives a server-problem toast and keeps the activity
        // open. Retrying after failWith(0) logs in as "63a5" with city 44.
        type(R.id.ed_code, "11111");
        view(R.id.btn_code).performClick();
        waitFor(() -> "کد اشتباه هست".equals(toast()));
        server.failWith(500);
        type(R.id.ed_code, "37785");
        view(R.id.btn_code).performClick();
        waitFor(() -> "مشکلی در سرور اتفاق افتاد دوباره امتحان کنید".equals(toast()));
        assertFalse(activity.isFinishing());
        server.failWith(0);
        view(R.id.btn_code).performClick();
        waitFor(activity::isFinishing);
        assertEquals("63a5", prefs().getUserId());
        assertEquals(44, prefs().getCityId());
    }

    /** Verifies a new number for a user and returns the sign-up form. */
    private SignUpFragment signUpForm(String phone) {
        verify(phone, R.id.btn_user);
        // Waits for the sign-up screen before casting, since verify returns while the verify
        // screen may still be showing.
        waitFor(() -> current() instanceof SignUpFragment);
        return (SignUpFragment) current();
    }

    private void pickCity(String name, int id) {
        // citySelect starts CityActivity with statusSave true. The reply carrying nameCity and
        // idCity is fed back as its result.
        view(R.id.citySelect).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), picker.getComponent().getClassName());
        assertTrue(picker.getBooleanExtra("statusSave", false));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("nameCity", name).putExtra("idCity", id));
    }

    @Test
    public void userSignUpSavesUserAndCloses() {
        // The form shows the verified phone. After a city, username, full name and both boxes are
        // set, submit stores a nonzero user id and closes.
        signUpForm("09125555555");
        assertEquals("09125555555", ((TextView) view(R.id.ed_phone)).getText().toString());
        pickCity("شیراز", 60);
        assertEquals("شیراز", ((TextView) view(R.id.citySelect)).getText().toString());
        type(R.id.ed_username, "reza");
        type(R.id.ed_namefamily, "رضا نادری");
        ((CheckBox) view(R.id.checkBox)).setChecked(true);
        ((CheckBox) view(R.id.checkBox2)).setChecked(true);
        view(R.id.btn_submit).performClick();
        waitFor(activity::isFinishing);
        PreferenceHelper prefs = prefs();
        assertNotEquals("0", prefs.getUserId());
        assertEquals("reza", prefs.preferences.getString("username", ""));
        assertEquals(60, prefs.getCityId());
        assertEquals("شیراز", prefs.getCityName());
        assertEquals("09125555555", prefs.preferences.getString("phone", ""));
        assertTrue(prefs.preferences.getBoolean("stateProfile", false));
    }

    @Test
    public void signUpFormIsCheckedFieldByField() {
        SignUpFragment form = signUpForm("09125555555");
        view(R.id.textRules).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());
        view(R.id.textPrivacy).performClick();
        assertTrue(ShadowAlertDialog.getLatestDialog().isShowing());

        // submit is fetched once, since refusals don't navigate. The rules fire in order: city,
        // username (the padded " ab " is refused although it is four characters long), full name,
        // both boxes, then an eleven-digit referral code.
        View submit = view(R.id.btn_submit);
        submit.performClick();
        assertEquals("شهر را انتخاب کنید", toast());
        pickCity("شیراز", 60);
        type(R.id.ed_username, " ab ");
        submit.performClick();
        assertEquals("نام کاربری حداقل سه حرف باید باشد", toast());
        type(R.id.ed_username, "reza");
        type(R.id.ed_namefamily, "رض");
        submit.performClick();
        assertEquals("نام خانوادگی کامل نیست", toast());
        type(R.id.ed_namefamily, "رضا نادری");
        ((CheckBox) view(R.id.checkBox)).setChecked(true);
        submit.performClick();
        assertEquals("قوانین و حریم خصوصی را تایید کنید", toast());
        ((CheckBox) view(R.id.checkBox2)).setChecked(true);
        type(R.id.ed_intro, "0912111111");
        submit.performClick();
        assertEquals("کد معرف یازده رقم هست", toast());

        // An unknown eleven-digit code shows the progress dialog during the request and hides it
        // on refusal, and again on a 500. No user id is saved.
        type(R.id.ed_intro, "09129999999");
        submit.performClick();
        assertTrue(form.progressDialog.dialog.isShowing());
        waitFor(() -> "کد معرف نامعتبر هست".equals(toast()));
        assertFalse(form.progressDialog.dialog.isShowing());
        server.failWith(500);
        submit.performClick();
        waitFor(() -> "مشکلی پیش آمد".equals(toast()));
        assertFalse(form.progressDialog.dialog.isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("0", prefs().getUserId());
    }

    @Test
    public void restaurantCodeOpensRestaurantRegistration() {
        // A verified restaurant number finishes sign-up and starts SetResturantActivity with the
        // phone extra, without storing a user id.
        verify("09126666666", R.id.btn_resturant);
        waitFor(activity::isFinishing);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SetResturantActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("09126666666", started.getStringExtra("phone"));
        assertEquals("0", prefs().getUserId());
    }
}
