/*
 * Exercises the four list screens built on BaseListActivity against the seed server: favourites,
 * discounted foods, discounted restaurants and city specials. They are set up for a signed-in user
 * "63a5" in city 44 who has six favourites. The tests cover the first page of four rows plus a
 * footer, rows opening FoodActivity with resturanet_id and title extras, paging by scroll, footer
 * retry after a failed page, a first-page error with retry and back, and an error status. SCREENS
 * and TOTALS are parallel, so index s of one always pairs with index s of the other.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.BaseListActivity;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MoreListsTest extends AppTest {
    static final List<Class<? extends BaseListActivity>> SCREENS = Arrays.asList(MoreInterestsAcrivity.class,
            MoreFoodActivity.class, MoreLocationActivity.class, MoreSpecialActivity.class);
    /** Rows of each screen in the seed: favourites, discounted foods and restaurants, specials of city 44. */
    static final int[] TOTALS = {6, 5, 5, 6};
    /**
     * Shared with the favourites test, which reads the "state" and "position" keys that
     * FoodActivity and the list leave behind.
     */
    PreferenceHelper prefs;

    @Before
    public void signIn() throws Exception {
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        // The user and city are stored before any screen is built, so every screen's first request
        // is made for this user and city 44.
        prefs.saveUser("user", "63a5");
        prefs.saveCity("اصفهان", 44);
        // commit() writes synchronously, unlike apply(), so the flag is on disk before a screen
        // reads it.
        prefs.preferences.edit().putBoolean("GuideFoodActivity", true).commit();
        like();
    }

    /** Gives the signed-in user six favourites on the server, as the restaurant page's like does. */
    void like() throws Exception {
        // Each like is a synchronous Retrofit execute() on the test thread, so all six exist
        // before a screen loads. Six likes match TOTALS[0].
        for (String id : new String[] {"1", "3", "4", "5", "6", "2"})
            ApiClient.getInstance().createService().sendLike("like", id, "63a5").execute();
    }

    /** Takes the server down, or brings it back on the same port with a fresh seed and the favourites. */
    void serverUp(boolean up) throws Exception {
        // The port is read before stop so start can reuse it. A restart reseeds the server and
        // drops the favourites, so like() runs again to keep the favourites total at 6.
        int port = server.port();
        server.stop();
        if (up) {
            server.start(port);
            like();
        }
    }

    static RecyclerView list(BaseListActivity a) {
        return a.findViewById(R.id.main_recycler);
    }

    static int rows(BaseListActivity a) {
        return list(a).getAdapter().getItemCount();
    }

    static View row(BaseListActivity a, int position) {
        // Idling the main looper for 100 ms lets pending layout finish. Otherwise the view holder
        // can be null right after a scroll or data change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list(a).findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens a screen as the app does (no extras) and waits for its first page: four rows and the footer. */
    static <T extends BaseListActivity> ActivityController<T> open(Class<T> screen) {
        ActivityController<T> c = Robolectric.buildActivity(screen).setup();
        waitFor(() -> rows(c.get()) == 5);
        // The progress bar must already be hidden once the first page is in.
        assertEquals(View.GONE, c.get().findViewById(R.id.main_progress).getVisibility());
        return c;
    }

    /** Taps a row and returns the restaurant page it starts. */
    static Intent tap(BaseListActivity a, int position) {
        row(a, position).performClick();
        // getNextStartedActivity consumes the queued intent, so each tap's intent can be read only
        // once.
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(FoodActivity.class.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void favouriteRowOpensRestaurantAndUnlikingThereRemovesIt() {
        ActivityController<MoreInterestsAcrivity> c = open(MoreInterestsAcrivity.class);
        MoreInterestsAcrivity a = c.get();
        assertEquals("علاقه مندی ها", text(a.getWindow().getDecorView(), R.id.txt_toolbar));
        assertEquals("رستوران شهرزاد", text(row(a, 0), R.id.food_name));
        // In this seed the row at position 2 shows "-" in the discount field.
        assertEquals("-", text(row(a, 2), R.id.descount_txt));
        Intent food = tap(a, 1);
        assertEquals("3", food.getStringExtra("resturanet_id"));
        assertEquals("کافه گلستان", food.getStringExtra("title"));

        // The list is paused and stopped as when FoodActivity covers it. The like toggle there
        // unlikes restaurant 3, and the test waits until "state" is true in the shared preferences
        // before returning to the list.
        c.pause().stop();
        FoodActivity page = Robolectric.buildActivity(FoodActivity.class, food).setup().get();
        waitFor(() -> page.findViewById(R.id.ly_nestedScroll).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.ly_like_id).performClick();
        waitFor(() -> prefs.preferences.getBoolean("state", false));
        page.finish();
        c.restart().resume();

        // The count falls from 5 to 4 and the row after the tapped one moves up to position 1. So
        // the list drops the tapped row itself, and "position" is reset to -1 once it has been
        // used.
        assertEquals(4, rows(a));
        assertEquals("آبمیوه بستنی زاینده رود", text(row(a, 1), R.id.food_name));
        assertEquals(-1, prefs.preferences.getInt("position", 0));
    }

    @Test
    public void discountFoodsOfTheCityOpenTheRestaurant() {
        MoreFoodActivity a = open(MoreFoodActivity.class).get();
        assertEquals("25%", text(row(a, 0), R.id.descount_txt));
        assertEquals("4", tap(a, 0).getStringExtra("resturanet_id"));
    }

    @Test
    public void discountRestaurantsOfTheCityOpenTheRestaurant() {
        MoreLocationActivity a = open(MoreLocationActivity.class).get();
        assertEquals("رستوران دریایی نقش جهان", text(row(a, 0), R.id.food_name));
        assertEquals("20%", text(row(a, 0), R.id.descount_txt));
        assertEquals("5", tap(a, 0).getStringExtra("resturanet_id"));
    }

    @Test
    public void specialsOfTheCityOpenTheRestaurant() {
        MoreSpecialActivity a = open(MoreSpecialActivity.class).get();
        // The specials screen puts the rating, "4.3", in the same descount_txt view that other
        // screens use for a discount.
        assertEquals("4.3", text(row(a, 0), R.id.descount_txt));
        Intent food = tap(a, 0);
        assertEquals("رستوران شهرزاد", food.getStringExtra("title"));
        assertEquals("1", food.getStringExtra("resturanet_id"));
    }

    @Test
    public void scrollingLoadsTheNextPageAndAFailedPageRetriesFromTheFooter() throws Exception {
        // Runs per screen: after the first page the server is stopped and a long scroll requests
        // the next page. That request fails, the footer at position 4 shows its retry button, and
        // the count stays at 5.
        for (int s = 0; s < SCREENS.size(); s++) {
            String name = SCREENS.get(s).getSimpleName();
            BaseListActivity a = open(SCREENS.get(s)).get();
            serverUp(false);
            list(a).scrollBy(0, 10_000);
            waitFor(() -> row(a, 4).findViewById(R.id.loadmore_retry).getVisibility() == View.VISIBLE);
            assertEquals(name, 5, rows(a));

            // With the server back, the footer retry loads the rest, giving TOTALS[s] items, e.g.
            // 6 for favourites. A further scroll and a one-second idle leave that count unchanged,
            // so nothing is requested past the last page.
            serverUp(true);
            row(a, 4).findViewById(R.id.loadmore_retry).performClick();
            waitFor(() -> a.loading);
            assertEquals(name, TOTALS[s], rows(a));
            list(a).scrollBy(0, 10_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(name, TOTALS[s], rows(a));
        }
    }

    @Test
    public void failedFirstPageShowsErrorWhoseRetryReloadsAndBackCloses() throws Exception {
        for (Class<? extends BaseListActivity> screen : SCREENS) {
            // On the first pass this stops the server AppTest started. Each screen is then built
            // with no server, so its very first load fails.
            serverUp(false);
            BaseListActivity a = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals("مشکلی پیش آمد", text(a.getWindow().getDecorView(), R.id.error_txt_cause));

            serverUp(true);
            // Retry from the error layout must bring the same first page (five items) and hide the
            // error layout. The back button must finish the screen.
            a.findViewById(R.id.error_btn_retry).performClick();
            waitFor(() -> rows(a) == 5);
            assertEquals(View.GONE, a.findViewById(R.id.error_layout).getVisibility());

            a.findViewById(R.id.button_back).performClick();
            assertTrue(screen.getSimpleName(), a.isFinishing());
        }
    }

    @Test
    public void errorStatusOnTheFirstPageShowsError() {
        // failWith is set once and the server is not restarted, so all four screens get the error
        // status. The progress bar must be hidden on error as on success.
        server.failWith(500);
        for (Class<? extends BaseListActivity> screen : SCREENS) {
            BaseListActivity a = Robolectric.buildActivity(screen).setup().get();
            waitFor(() -> a.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
            assertEquals(screen.getSimpleName(), View.GONE, a.findViewById(R.id.main_progress).getVisibility());
        }
    }
}
