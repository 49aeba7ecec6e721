/*
 * Drives MenuActivity under Robolectric against the AppTest server and checks the menu's tabs,
 * dish rows, description toggle, photo popup, comment-screen launch, load error with retry, empty
 * menu and reload on resume. Each screen is opened for a restaurant key with state "no Admin". The
 * open, dish and text helpers are static so MoreMenuCommentsActivityTest can read a dish's rating
 * through them. dish reaches into laid-out page views, so it only works once a load has finished.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MenuActivityTest extends AppTest {

    /**
     * Builds the activity through setup(), which runs create, start and resume, then waits for the
     * progress bar to be GONE. Both a loaded menu and a failed load end that way, which is why the
     * failure test also opens through here and then checks errorLayout.
     */
    static MenuActivity open(String resKey) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("resKey", resKey).putExtra("state", "no Admin");
        MenuActivity a = Robolectric.buildActivity(MenuActivity.class, intent).setup().get();
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    /** The dish row at a position of the menu's tab. */
    static View dish(MenuActivity a, int tab, int position) {
        // Passing false skips the smooth scroll, so the page switch is immediate. The looper idle
        // then lets ViewPager2 lay out the new page before its view holders are looked up.
        a.viewPager.setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        // ViewPager2's first child is its internal RecyclerView of pages, where page position
        // equals tab index. findViewHolderForAdapterPosition returns null for a page or dish that
        // is not laid out, so only visible rows can be fetched.
        RecyclerView pages = (RecyclerView) a.viewPager.getChildAt(0);
        RecyclerView dishes = pages.findViewHolderForAdapterPosition(tab).itemView.findViewById(R.id.rc);
        return dishes.findViewHolderForAdapterPosition(position).itemView;
    }

    static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void oneTabPerCategoryWithDishesPricesAndDiscounts() {
        MenuActivity a = open("1");
        // Restaurant "1" has dishes in two categories in the seed, giving exactly two tabs, in the
        // order asserted below.
        assertEquals(2, a.tabLayout.getTabCount());
        assertEquals("کباب", a.tabLayout.getTabAt(0).getText());
        assertEquals("خورشت", a.tabLayout.getTabAt(1).getText());

        View kebab = dish(a, 0, 0);
        assertEquals("چلو کباب کوبیده", text(kebab, R.id.name).getText().toString());
        // The price is grouped by thousands and followed by a space, e.g. 250000 becomes "250,000
        // تومان ". The discounted-price view is hidden when the dish has no discount.
        assertEquals("250,000 تومان ", text(kebab, R.id.txt_price).getText().toString());
        assertEquals(View.GONE, text(kebab, R.id.txt_price_dis).getVisibility());
        assertEquals("4.5", text(kebab, R.id.txt_starnumber).getText().toString());
        assertEquals("2", text(kebab, R.id.txt_commentNumber).getText().toString());

        // For a discounted dish the original price keeps its text but gets the strike-through
        // paint flag, and the reduced price fills txt_price_dis.
        View discounted = dish(a, 0, 1);
        assertEquals("240,000 تومان ", text(discounted, R.id.txt_price_dis).getText().toString());
        assertTrue((text(discounted, R.id.txt_price).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(View.GONE, discounted.findViewById(R.id.loadmore).getVisibility());

        // Tab 1, position 1 confirms the second category's dishes are listed separately from the
        // first.
        assertEquals("خورشت قیمه", text(dish(a, 1, 1), R.id.name).getText().toString());
    }

    @Test
    public void descriptionExpandsAndCollapses() {
        View row = dish(open("1"), 0, 0);
        View more = row.findViewById(R.id.loadmore);
        // The description starts collapsed. Each tap on the arrow toggles it, and on opening the
        // arrow turns 180 degrees.
        assertEquals(View.GONE, row.findViewById(R.id.txt_dec).getVisibility());
        more.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.txt_dec).getVisibility());
        assertEquals("دو سیخ کوبیده با برنج ایرانی", text(row, R.id.txt_dec).getText().toString());
        assertEquals(180f, more.getRotation(), 0);
        more.performClick();
        assertEquals(View.GONE, row.findViewById(R.id.txt_dec).getVisibility());
    }

    @Test
    public void photoOpensEnlargedAndStarOpensDishComments() {
        MenuActivity a = open("1");
        View row = dish(a, 0, 0);
        row.findViewById(R.id.img).performClick();
        // getLatestDialog returns the most recently shown dialog, so the check must run right
        // after the photo tap.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.image));

        row.findViewById(R.id.imgIcon_star).performClick();
        // getNextStartedActivity takes the intent the star tap queued. Its menu_id int and
        // foodNameKey extras are the same ones MoreMenuCommentsActivityTest.open passes.
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(MoreMenuCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals(1, comments.getIntExtra("menu_id", 0));
        assertEquals("چلو کباب کوبیده", comments.getStringExtra("foodNameKey"));
    }

    @Test
    public void failureShowsErrorAndRetryReloadsAndEmptyMenuSaysSo() throws Exception {
        // With the server stopped before opening, the first load fails. Restarting it and tapping
        // retry must load the same two tabs.
        server.stop();
        MenuActivity a = open("1");
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        startServer();
        a.retryButton.performClick();
        waitFor(() -> a.tabLayout.getTabCount() == 2);

        // Key "99" has no dishes, so the screen shows emptyText and hides the tab strip instead of
        // showing zero tabs.
        MenuActivity empty = open("99");
        assertEquals(View.VISIBLE, empty.emptyText.getVisibility());
        assertEquals(View.GONE, empty.tabLayout.getVisibility());
    }

    @Test
    public void reloadOnResumeTitlesANewCategoryOrShowsAServerError() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuActivity.class)
                .putExtra("resKey", "1").putExtra("state", "no Admin");
        // The controller is kept, unlike in open, so the test can drive pause and resume on the
        // same activity instance.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class, intent).setup();
        MenuActivity a = menu.get();
        waitFor(() -> a.tabLayout.getTabCount() == 2);
        // Posting straight to add_menu.php inserts a dish in a new category for restaurant 1, so a
        // reload should grow the tabs from 2 to 3.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + server.port() + "/controler/add_menu.php")
                .post(new FormBody.Builder().add("action", "insert").add("res_id", "1").add("name", "دوغ محلی")
                        .add("category", "نوشیدنی").add("main_price", "30000").build()).build()).execute().close();
        // The menu flag is saved before each pause/resume cycle. The reload on resume that the
        // assertions check follows it.
        a.prefs.saveStateMenu(true);
        menu.pause().resume();
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(3, a.tabLayout.getTabCount());
        assertEquals("نوشیدنی", a.tabLayout.getTabAt(2).getText());

        // After failWith(500) the same resume path ends with the error layout instead of tabs.
        server.failWith(500);
        a.prefs.saveStateMenu(true);
        menu.pause().resume();
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
    }
}
