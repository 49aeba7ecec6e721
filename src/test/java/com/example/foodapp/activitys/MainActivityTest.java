/*
 * Tests the home screen against the AppTest server. Each test starts with city 44 saved and the
 * tour marked seen, and open() builds the home with the city extras and waits for the loading bar
 * to go. Tests drive cards, headers, pull-to-refresh, the drawer and its items through select(),
 * dialogs through ShadowDialog, and location permission flows. Results are checked through the
 * intent the home started, read and class-checked with next(), or through view visibility. find()
 * and findText() search the whole window for views without ids, such as the tour overlay or drawer
 * texts.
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
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The helper works on the same application preferences the activity reads, so values saved
     * here are seen by screens built later in the test.
     */
    private final PreferenceHelper prefs = new PreferenceHelper(app);
    /**
     * Both location permissions, passed together to onRequestPermissionsResult and to
     * grantPermissions.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Before
    public void savedCity() {
        prefs.saveCity("اصفهان", 44);
        prefs.preferences.edit().putBoolean("GuideMainActivity", true).commit();
    }

    /** Home as the city picker opens it (no lists in the extras), loaded from the server. */
    private MainActivity open() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("idCity", 44).putExtra("nameCity", "اصفهان");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The wait is on the loading bar leaving VISIBLE, not on content, so it also returns after
        // a failed load or when the install dialog blocks the page.
        waitFor(() -> home.loadingBar.getVisibility() != View.VISIBLE);
        return home;
    }

    /**
     * position is an index among laid-out child views, not an adapter position, so 0 is the first
     * visible card.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Pops the next queued started intent and asserts its target class. If nothing was started,
     * the call fails with a NullPointerException before the assert.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Fires a drawer menu item as if it were tapped, then idles so posted work, such as showing a
     * dialog, runs.
     */
    private static void select(MainActivity home, int item) {
        home.navigationView.getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the tree depth-first, parent before children, and returns the first view that matches,
     * or null if none does.
     */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), match);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * contentEquals compares the TextView's CharSequence whatever its concrete type, so spanned
     * text still matches.
     */
    private static View findText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(),
                v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
    }

    @Test
    public void homeShowsEachSectionsListAndACardOpensItsRestaurant() {
        MainActivity home = open();
        assertEquals(View.VISIBLE, home.contentScroll.getVisibility());
        // For city 44 the server's home data gives 8 categories and 4 special places.
        assertEquals(8, home.categoryRecycler.getAdapter().getItemCount());
        RecyclerView special = home.findViewById(R.id.recyclerView_sugest_id);
        assertEquals(4, special.getAdapter().getItemCount());
        // text() reads laid-out rows, so these lines check the first card of each discount list.
        assertEquals("آبمیوه بستنی زاینده رود", text(home.discountFoodRecycler, 0, R.id.food_name));
        assertEquals("25%", text(home.discountFoodRecycler, 0, R.id.descount_txt));
        assertEquals("رستوران دریایی نقش جهان", text(home.discountLocationRecycler, 0, R.id.food_name));
        assertEquals("20%", text(home.discountLocationRecycler, 0, R.id.descount_txt));

        // Tapping a card opens the restaurant page with its id and title as extras, the same
        // extras FoodActivityTest.open() sends.
        special.getChildAt(0).performClick();
        Intent food = next(home, FoodActivity.class);
        assertEquals("1", food.getStringExtra("resturanet_id"));
        assertEquals("رستوران شهرزاد", food.getStringExtra("title"));
        home.discountLocationRecycler.getChildAt(0).performClick();
        assertEquals("5", next(home, FoodActivity.class).getStringExtra("resturanet_id"));
    }

    @Test
    public void moreHeadersOpenTheirListScreens() {
        MainActivity home = open();
        // Each header starts one screen, which next() pops and checks by class.
        home.findViewById(R.id.sugest_id).performClick();
        next(home, MoreSpecialActivity.class);
        home.findViewById(R.id.relative_discountFood_id).performClick();
        next(home, MoreFoodActivity.class);
        home.findViewById(R.id.relative_discountLocation_id).performClick();
        next(home, MoreLocationActivity.class);
    }

    @Test
    public void pullToRefreshReloadsTheLists() throws Exception {
        // Passing the three lists and an expire status as extras makes the home use them instead
        // of loading, so it starts on the empty layout.
        Bundle empty = new Bundle();
        for (String key : new String[]{"Special", "DiscountFood", "DiscountResturanet"}) empty.putParcelableArrayList(key, new ArrayList<>());
        empty.putString("expire_status", "0");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtras(empty)).setup().get();
        assertEquals(View.VISIBLE, home.emptyLayout.getVisibility());

        // The drag runs from y 10 to 600 in 30-pixel steps with rising event times, so releasing
        // it starts a refresh.
        long t = SystemClock.uptimeMillis();
        home.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) home.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        home.swipeRefresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(home.swipeRefresh.isRefreshing());
        // Robolectric ends the spinner's view animation without View.onAnimationEnd, which the circle reports on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // onAnimationEnd is protected in View, so it is reached by reflection and invoked on the
        // layout's child at index 1.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(home.swipeRefresh.getChildAt(1));
        // The refresh reloads from the server: discount food then has 4 items and the empty layout
        // is hidden.
        waitFor(() -> home.contentScroll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.emptyLayout.getVisibility());
        assertEquals(4, home.discountFoodRecycler.getAdapter().getItemCount());
        assertFalse(home.swipeRefresh.isRefreshing());
        assertEquals(View.GONE, home.loadingBar.getVisibility());
    }

    @Test
    public void noNetworkShowsRetryAndRetryReloads() throws Exception {
        server.stop();
        MainActivity home = open();
        // A failed load shows the retry layout and disables pull-to-refresh.
        assertEquals(View.VISIBLE, home.noNetLayout.getVisibility());
        assertFalse(home.swipeRefresh.isEnabled());

        startServer();
        // The click hides the retry layout and shows the loading bar at once, before any reply
        // arrives.
        home.retryButton.performClick();
        assertEquals(View.GONE, home.noNetLayout.getVisibility());
        assertEquals(View.VISIBLE, home.loadingBar.getVisibility());
        waitFor(() -> home.contentScroll.getVisibility() == View.VISIBLE);
        assertEquals(4, home.discountLocationRecycler.getAdapter().getItemCount());
        assertTrue(home.swipeRefresh.isEnabled());
    }

    @Test
    public void newerServerVersionShowsTheInstallDialog() {
        // Version 999 from the server makes the home show a non-cancelable install dialog, while
        // the content stays hidden and refresh stays off.
        server.setVersion(999);
        MainActivity home = open();
        assertFalse(SplashActivityTest.installDialog(home).isCancelable());
        assertEquals(View.GONE, home.contentScroll.getVisibility());
        assertFalse(home.swipeRefresh.isEnabled());
    }

    /** Lets the drawer's slide run until it is open (or closed). */
    private static void settleDrawer(MainActivity home, boolean open) {
        for (int i = 0; i < 100 && home.drawerLayout.isDrawerOpen(5) != open; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            home.drawerLayout.computeScroll();
        }
        assertEquals(open, home.drawerLayout.isDrawerOpen(5));
    }

    private static void openDrawer(MainActivity home) {
        home.drawerButton.performClick();
        settleDrawer(home, true);
    }

    @Test
    public void signedOutDrawerOffersSignUpAndShowsThePolicies() {
        MainActivity home = open();
        openDrawer(home);
        // Signed out, the expiry message looked up by its text is absent, and the panel and exit
        // items are hidden.
        assertNull(findText(home, "لطفا در قسمت تکمیل ثبت نام، اشتراک را تمدید کنید"));
        assertFalse(home.navigationView.getMenu().findItem(R.id.drawer_userpannel).isVisible());
        assertFalse(home.navigationView.getMenu().findItem(R.id.drawer_exit).isVisible());
        home.joinOrEnterButton.performClick();
        next(home, SignupActivity.class);

        select(home, R.id.drawer_favorites);
        // Favorites needs an account, so instead of starting a screen it shows the sign-up prompt,
        // whose button opens sign-up and closes the prompt.
        assertNull(shadowOf(home).getNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSignUp).performClick();
        next(home, SignupActivity.class);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        select(home, R.id.drawer_ghavanin);
        // Terms and privacy reuse one dialog layout, and only its title text differs.
        assertEquals("قوانین و مقررات برنامه", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleGhavanin)).getText().toString());
        select(home, R.id.drawer_harimkhosisi);
        assertEquals("حریم خصوصی", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titleGhavanin)).getText().toString());
        select(home, R.id.drawer_shares);
        // Share starts a chooser whose inner intent carries the store link as text, while rate and
        // contact open their links directly.
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("https://cafebazaar.ir/app/com.example.foodapp",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        select(home, R.id.drawer_rate_app);
        assertEquals("https://cafebazaar.ir/app/com.example.foodapp", shadowOf(home).getNextStartedActivity().getDataString());
        select(home, R.id.drawer_connect_us);
        assertEquals("https://www.foodguide.example/support.php", shadowOf(home).getNextStartedActivity().getDataString());

        // The first back closes the open drawer without leaving the screen; only the second back
        // finishes the activity.
        home.onBackPressed();
        settleDrawer(home, false);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void signedInDrawerOpensTheUsersScreensAndSignsOut() {
        // Saving a user before open() gives the signed-in drawer: the name is shown, the join
        // button is hidden, and the panel and favorites items open screens.
        prefs.saveUser("user", "63a5");
        MainActivity home = open();
        assertEquals("user", home.userNameText.getText().toString());
        assertEquals(View.GONE, home.joinOrEnterButton.getVisibility());
        select(home, R.id.drawer_userpannel);
        next(home, UserPannelActivity.class);
        select(home, R.id.drawer_favorites);
        next(home, MoreInterestsAcrivity.class);

        select(home, R.id.drawer_exit);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming exit closes the dialog, resets the stored user id to "0" and restores the
        // signed-out drawer without reopening the screen.
        confirm.findViewById(R.id.yes).performClick();
        assertFalse(confirm.isShowing());
        assertEquals("0", prefs.getUserId());
        assertEquals(View.VISIBLE, home.joinOrEnterButton.getVisibility());
        assertFalse(home.navigationView.getMenu().findItem(R.id.drawer_exit).isVisible());
    }

    @Test
    public void chosenCityRetitlesTheItemAndReloads() {
        MainActivity home = open();
        // Menu item 1 carries the saved city name in its title.
        assertEquals("انتخاب شهر(اصفهان)", home.navigationView.getMenu().getItem(1).getTitle().toString());
        select(home, R.id.drawer_chooseCity);
        // The picker is started for a result with statusSave true, and receiveResult then delivers
        // the chosen city as if the user had picked it.
        ShadowActivity.IntentForResult city = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CityActivity.class.getName(), city.intent.getComponent().getClassName());
        assertTrue(city.intent.getBooleanExtra("statusSave", false));

        shadowOf(home).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("nameCity", "تهران").putExtra("idCity", 1));
        // The returned city is saved and the title updated, and the lists reload for city 1, which
        // has 2 special places.
        assertEquals(1, prefs.getCityId());
        assertEquals("انتخاب شهر(تهران)", home.navigationView.getMenu().getItem(1).getTitle().toString());
        waitFor(() -> home.contentScroll.getVisibility() == View.VISIBLE);
        assertEquals(2, ((RecyclerView) home.findViewById(R.id.recyclerView_sugest_id)).getAdapter().getItemCount());
    }

    @Test
    public void expiredOwnerSeesTheRenewPromptAndTheirPanel() {
        // User "3" with the saved restaurant id "2" gets the owner view. The red circle and the
        // expiry message show, the panel item opens PanelActivity instead of UserPannelActivity,
        // and complete-register opens ResUserPannelActivity.
        prefs.saveUser("najvan", "3");
        prefs.saveResId("2");
        MainActivity home = open();
        assertEquals(View.VISIBLE, home.redCircleAnimation.getVisibility());
        openDrawer(home);
        assertNotNull(findText(home, "لطفا در قسمت تکمیل ثبت نام، اشتراک را تمدید کنید"));
        select(home, R.id.drawer_userpannel);
        next(home, PanelActivity.class);
        home.completeRegisterButton.performClick();
        next(home, ResUserPannelActivity.class);

        home.addRestaurantButton.performClick();
        // For this user the add-restaurant dialog hides its add button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.button_dialogAddRestaraut).getVisibility());
    }

    @Test
    public void addRestaurantOverlayPromptsSignUpOrOpensRegistration() {
        MainActivity home = open();
        // The overlay opens without starting a screen, and tapping its background view closes it.
        home.addRestaurantButton.performClick();
        Dialog overlay = ShadowDialog.getLatestDialog();
        assertTrue(overlay.isShowing());
        assertNull(shadowOf(home).getNextStartedActivity());
        overlay.findViewById(R.id.relative_AddRestaurantDialog_id).performClick();
        assertFalse(overlay.isShowing());

        home.addRestaurantButton.performClick();
        overlay = ShadowDialog.getLatestDialog();
        // Signed out, the add button closes the overlay and raises the sign-up prompt.
        overlay.findViewById(R.id.button_dialogAddRestaraut).performClick();
        assertFalse(overlay.isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnSignUp));

        // The user is saved without reopening the home, so the signed-in check happens at click
        // time.
        prefs.saveUser("user", "63a5");
        home.addRestaurantButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_dialogAddRestaraut).performClick();
        next(home, SetResturantActivity.class);
    }

    @Test
    public void searchBoxAsksForLocationThenOpensPlainSearch() {
        MainActivity home = open();
        home.findViewById(R.id.search_icon).performClick();
        // The tap requests location with code 220. Robolectric also records the request as a
        // started REQUEST_PERMISSIONS intent, which is popped here so later checks see only later
        // intents.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(220, request.requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        // Results of -1 are PERMISSION_DENIED, so nothing opens.
        home.onRequestPermissionsResult(220, LOCATION, new int[]{-1, -1});
        assertNull(shadowOf(home).getNextStartedActivity());

        shadowOf(app).grantPermissions(LOCATION);
        // With both permissions granted (0 is PERMISSION_GRANTED), plain search opens without the
        // "near" extra that the nearby button adds.
        home.onRequestPermissionsResult(220, LOCATION, new int[]{0, 0});
        assertFalse(next(home, SearchActivity.class).hasExtra("near"));
    }

    @Test
    public void nearbyAskedBeforeLeadsToSettingsThenOpensNearSearch() {
        // With "PermissionLocation" true, the button shows a dialog that points to settings
        // instead of requesting the permission again.
        prefs.preferences.edit().putBoolean("PermissionLocation", true).commit();
        MainActivity home = open();
        home.floatingActionButton.performClick();
        assertNull(shadowOf(home).getLastRequestedPermission());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.intent.getAction());
        // The settings intent opens this app's details page and is started for a result.
        assertEquals("package:com.example.foodapp", settings.intent.getDataString());

        shadowOf(app).grantPermissions(LOCATION);
        // With the permission granted, the button skips the dialogs and opens search with near set
        // to "1".
        home.floatingActionButton.performClick();
        assertEquals("1", next(home, SearchActivity.class).getStringExtra("near"));
    }

    @Test
    public void categoryTapGoesThroughTheRationaleToSearchByType() {
        // Forcing the rationale flag makes the tap show an alert first, and only its positive
        // button issues the request with code 220.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
        MainActivity home = open();
        home.categoryRecycler.getChildAt(1).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(home).getLastRequestedPermission());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(220, shadowOf(home).getLastRequestedPermission().requestCode);

        shadowOf(app).grantPermissions(LOCATION);
        home.onRequestPermissionsResult(220, LOCATION, new int[]{0, 0});
        // The category at child index 1 passes its name as the search "type" extra.
        assertEquals("فست فود", next(home, SearchActivity.class).getStringExtra("type"));
    }

    @Test
    public void guideTourRunsOnceAndIsRemembered() {
        // Clears the flag set in @Before so the tour runs on this open.
        prefs.preferences.edit().putBoolean("GuideMainActivity", false).commit();
        MainActivity home = open();
        View[] targets = {home.findViewById(R.id.search_icon_box), home.drawerButton, home.addRestaurantButton, home.floatingActionButton};
        for (View target : targets) {
            // One second of simulated time lets each step's overlay appear before it is searched
            // for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            View tour = find(home.getWindow().getDecorView(), v -> v instanceof TapTargetView);
            int[] at = new int[2];
            target.getLocationInWindow(at);
            // The tap lands on the target's center in window coordinates; for example, a 48×48
            // icon at (960, 40) gives (984, 64).
            float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
            long t = SystemClock.uptimeMillis();
            tour.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            tour.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the fourth tap the flag is saved and the overlay is gone.
        assertTrue(prefs.preferences.getBoolean("GuideMainActivity", false));
        assertNull(find(home.getWindow().getDecorView(), v -> v instanceof TapTargetView));

        // A second home reads the saved flag, so no tour appears.
        MainActivity again = open();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(find(again.getWindow().getDecorView(), v -> v instanceof TapTargetView));
    }

    @Test
    public void errorStatusShowsRetry() {
        // An HTTP 500 reply leads to the same retry layout as a stopped server, with the content
        // hidden.
        server.failWith(500);
        MainActivity home = open();
        assertEquals(View.VISIBLE, home.noNetLayout.getVisibility());
        assertEquals(View.GONE, home.contentScroll.getVisibility());
    }
}
