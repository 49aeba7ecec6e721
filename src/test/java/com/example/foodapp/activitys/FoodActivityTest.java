/*
 * Exercises the restaurant detail screen under Robolectric against the test server inherited from
 * AppTest. Each test opens the screen through open(), which stores a user id and the guide flag in
 * preferences, builds the activity and waits until the loading bar is gone. Assertions then read
 * the activity's public views and fields, fragment dialogs found through shown(), platform dialogs
 * and toasts from Robolectric shadows, and the intents the activity started. Server failures are
 * injected with server.failWith or server.stop before an action. Opening the screen again with
 * open() checks that a change was stored on the server and not only drawn in the view.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.MapDialog;
import app.dialog.ThreeRatingDialog;
import app.dialog.VideoDialog;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FoodActivityTest extends AppTest {

    /**
     * Builds the screen for restaurant resId as user userId, with the id "0" used by the
     * signed-out test. guideSeen true records the tour as already shown so no tap-target overlay
     * covers the page. The preferences are committed synchronously before the activity is built
     * because the guide test shows the activity reads the flag when it is created.
     */
    static FoodActivity open(String userId, String resId, boolean guideSeen) {
        PreferenceHelper prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        prefs.saveUser("user", userId);
        prefs.preferences.edit().putBoolean("GuideFoodActivity", guideSeen).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class)
                .putExtra("resturanet_id", resId).putExtra("title", "رستوران شهرزاد");
        FoodActivity activity = Robolectric.buildActivity(FoodActivity.class, intent).setup().get();
        // The wait ends whether the load succeeded or failed: on success the scroll view shows,
        // and after a failed request the retry button shows, so callers check which one they got.
        waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
        return activity;
    }

    /**
     * Returns the resource id Robolectric recorded for the view's current drawable, so icons can
     * be compared with R.drawable ids instead of Drawable objects.
     */
    static int drawable(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Casts the found view to TextView, so the id must belong to a TextView or a subclass of it.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Idles the main looper first so pending fragment transactions, such as a dialog just shown or
     * dismissed, are applied. It then returns the first attached fragment of the given type, or
     * null when none is attached. Tests use the null result to prove a dialog closed or never
     * opened.
     */
    static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void pageShowsScoresHoursDetailsDiscountCommentsLikeAndStar() {
        // For user "1" on restaurant 1 the loaded data already holds a like and a vote, so both
        // icons start selected.
        FoodActivity a = open("1", "1", true);
        assertEquals(View.VISIBLE, a.scrollView.getVisibility());
        assertEquals(3, ((ViewPager2) a.findViewById(R.id.GalleryImage_id)).getAdapter().getItemCount());
        // The bars read as 20 per point of score out of five, so 80 is a food score of 4 and 60 a
        // price score of 3.
        assertEquals("4.3", a.numRatingText.getText().toString());
        assertEquals(4.3f, a.ratingBar.getRating(), 0.01);
        assertEquals(" ( از 2  رای )", a.rateText.getText().toString());
        assertEquals(80, a.foodProgress.getProgress());
        assertEquals(60, a.priceProgress.getProgress());
        assertEquals("12 تا 16", a.startHour1_id.getText().toString());
        assertEquals("19 تا 24", a.endHour2_id.getText().toString());
        assertEquals("اصفهان، خیابان عباس آباد", text(a, R.id.txt_address));
        assertEquals("غذاهای سنتی ایرانی در فضایی خانوادگی", text(a, R.id.txt_Dec_id));
        assertEquals("رستوران شهرزاد", text(a, R.id.title_resturant));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ly_discount).getVisibility());
        assertEquals("10 درصد تخفیف روی کل صورتحساب", text(a, R.id.txt_discount));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.comment_rc)).getAdapter().getItemCount());
        assertTrue(a.liked);
        assertEquals(R.drawable.ic_heart_selected, drawable(a.likeIcon));
        assertEquals(R.drawable.ic_star_selected, drawable(a.starIcon));
    }

    @Test
    public void restaurantWithoutDiscountDescriptionLikeOrVoteHidesThem() {
        // Restaurant 2 has no discount and no description, and user "63a5" has neither liked nor
        // rated it, so those rows are GONE and the icons are the unselected ones.
        FoodActivity a = open("63a5", "2", true);
        assertEquals(View.GONE, a.findViewById(R.id.ly_discount).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.txt_Dec_id).getVisibility());
        assertFalse(a.liked);
        assertEquals(R.drawable.ic_heart, drawable(a.likeIcon));
        assertEquals(R.drawable.ic_star_white, drawable(a.starIcon));
    }

    @Test
    public void failureShowsRetryWhichReloads() throws Exception {
        // Stopping the server before open() makes the first load fail, so open() returns with the
        // retry button showing instead of the content.
        server.stop();
        FoodActivity a = open("63a5", "1", true);
        assertEquals(View.VISIBLE, a.refreshButton.getVisibility());
        assertEquals(View.GONE, a.scrollView.getVisibility());
        // The server is restarted before the click so the retry's request succeeds, and the wait
        // then covers the reload.
        startServer();
        a.refreshButton.performClick();
        waitFor(() -> a.scrollView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.refreshButton.getVisibility());
        assertEquals("4.3", a.numRatingText.getText().toString());
    }

    @Test
    public void likeThenUnlikeIsSavedOnServer() {
        FoodActivity a = open("63a5", "1", true);
        // The wait on the heart being visible relies on the icon being shown again once the reply
        // has been handled.
        a.findViewById(R.id.ly_like_id).performClick();
        waitFor(() -> a.likeIcon.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_heart_selected, drawable(a.likeIcon));
        // The "state" preference holds the opposite of the new like: false after a like and true
        // after an unlike.
        assertFalse(a.prefHelper.preferences.getBoolean("state", true));
        // A fresh screen loads the like from the server, so liked being true shows the like was
        // stored remotely and not just drawn.
        assertTrue(open("63a5", "1", true).liked);

        a.findViewById(R.id.ly_like_id).performClick();
        waitFor(() -> a.likeIcon.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.ic_heart, drawable(a.likeIcon));
        assertTrue(a.prefHelper.preferences.getBoolean("state", false));
        assertFalse(open("63a5", "1", true).liked);
    }

    @Test
    public void commentStripLikeThenUnlike() {
        FoodActivity a = open("63a5", "1", true);
        // Takes the view holder of the first comment row; the list was laid out during setup, so
        // position 0 has a bound view.
        View row = ((RecyclerView) a.findViewById(R.id.comment_rc)).findViewHolderForAdapterPosition(0).itemView;
        ImageView like = row.findViewById(R.id.btn_like);
        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("1", text(row, R.id.likes_count));
        assertEquals(R.drawable.ic_heart_selected, drawable(like));
        // A freshly opened screen re-reads the comments, so like_status 1 on the first one proves
        // the server stored the comment like.
        assertEquals(1, open("63a5", "1", true).commentAdapter.comments.get(0).like_status);

        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("0", text(row, R.id.likes_count));
        assertEquals(R.drawable.ic_heart, drawable(like));
    }

    @Test
    public void signedOutLikeRatingAndReportShowSignupPrompt() {
        FoodActivity a = open("0", "1", true);
        // Each guarded action opens a sign-up prompt instead of acting. The prompt is dismissed
        // before the next click so that getLatestDialog returns the new prompt each time.
        for (int id : new int[] {R.id.ly_like_id, R.id.ly_rating_id, R.id.sendReport}) {
            a.findViewById(id).performClick();
            Dialog prompt = ShadowDialog.getLatestDialog();
            assertNotNull(prompt.findViewById(R.id.btnSignUp));
            prompt.dismiss();
        }
        assertNull(shown(a, ThreeRatingDialog.class));
        assertFalse(a.liked);
    }

    @Test
    public void ratingSendsFourScoresShowsNewAveragesAndReopensWithThem() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.ly_rating_id).performClick();
        // The rating dialog is a fragment, so it is found through the fragment manager; for a user
        // who has not voted, every bar starts at zero.
        ThreeRatingDialog d = shown(a, ThreeRatingDialog.class);
        assertEquals(0f, d.foodRatingBar.getRating(), 0);
        d.foodRatingBar.setRating(3);
        d.priceRatingBar.setRating(2);
        d.decorRatingBar.setRating(1);
        d.collisionRatingBar.setRating(4);
        d.submitButton.performClick();
        // The dialog is removed once the submit has been handled, so its absence marks the reply
        // as processed.
        waitFor(() -> shown(a, ThreeRatingDialog.class) == null);
        // food (5+4+3)/3, price (4+3+2)/3, decor (4+5+1)/3, collision (5+4+4)/3
        assertEquals(80, a.foodProgress.getProgress());
        assertEquals(60, a.priceProgress.getProgress());
        assertEquals(60, a.placeProgress.getProgress());
        assertEquals(80, a.collisionProgress.getProgress());
        // The mean of the four averages, (4 + 3 + 3.33 + 4.33) / 4 ≈ 3.67, falls within the 0.06
        // tolerance of 3.7.
        assertEquals(3.7f, Float.parseFloat(a.numRatingText.getText().toString()), 0.06);
        assertEquals(R.drawable.ic_star_selected, drawable(a.starIcon));

        // Reopening the dialog fills it with the user's stored vote, which is the four values just
        // sent.
        a.findViewById(R.id.ly_rating_id).performClick();
        ThreeRatingDialog again = shown(a, ThreeRatingDialog.class);
        assertEquals(3f, again.foodRatingBar.getRating(), 0);
        assertEquals(2f, again.priceRatingBar.getRating(), 0);
        assertEquals(1f, again.decorRatingBar.getRating(), 0);
        assertEquals(4f, again.collisionRatingBar.getRating(), 0);
    }

    @Test
    public void ratingFailureKeepsDialogAndRestoresForm() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.ly_rating_id).performClick();
        ThreeRatingDialog d = shown(a, ThreeRatingDialog.class);
        // The same dialog is submitted twice, first against an HTTP 500 reply and then against a
        // stopped server. The 500 setting is still active when the server stops.
        for (Runnable failure : new Runnable[] {() -> server.failWith(500), server::stop}) {
            failure.run();
            d.submitButton.performClick();
            // The submit button is hidden while sending and is shown again once the failure is
            // handled, which is what the wait keys on.
            waitFor(() -> d.submitButton.getVisibility() == View.VISIBLE);
            assertEquals("مشکلی پیش آمد مجددا سعی کنید", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, d.contentLayout.getVisibility());
            // The same instance is still attached, so a failure does not dismiss the dialog.
            assertEquals(d, shown(a, ThreeRatingDialog.class));
        }
    }

    @Test
    public void reportNeedsTextThenIsSentAndCloses() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.sendReport).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With the text box empty, only a toast appears and nothing is sent.
        d.findViewById(R.id.btn_submit).performClick();
        assertEquals("متن گزارش را بنویسید", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.ed_report)).setText("قیمت ها اشتباه است");
        d.findViewById(R.id.btn_submit).performClick();
        // The dialog closes only after the server has accepted the report.
        waitFor(() -> !d.isShowing());
        assertEquals("گزارش ثبت شد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callShareMenuAndAllCommentsStartTheirScreens() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.btn_call).performClick();
        // Each click queues one started intent, and getNextStartedActivity pops them in order, so
        // each check reads the intent of the click just made.
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:03132200001", call.getDataString());

        a.findViewById(R.id.ly_share_id).performClick();
        // The share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String shared = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("رستوران شهرزاد") && shared.contains("res_id=1"));

        a.findViewById(R.id.ly_menu_id).performClick();
        Intent menu = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        // The menu screen gets the restaurant id under "resKey" and the state "no Admin" for a
        // visiting user.
        assertEquals("1", menu.getStringExtra("resKey"));
        assertEquals("no Admin", menu.getStringExtra("state"));

        a.findViewById(R.id.more_comment_id).performClick();
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(MorePlaceCommentsActivity.class.getName(), comments.getComponent().getClassName());
        assertEquals("1", comments.getStringExtra("resKey"));
    }

    @Test
    public void videoShowsFilmOrSaysThereIsNone() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.ly_video_id).performClick();
        VideoDialog video = shown(a, VideoDialog.class);
        WebView web = video.getView().findViewById(R.id.webview);
        // The video dialog loads HTML through loadDataWithBaseURL, and the shadow keeps the last
        // data passed in, which embeds the restaurant title.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("رستوران شهرزاد"));

        // Restaurant 2 has no video, so no dialog fragment is added and only a toast appears.
        FoodActivity none = open("63a5", "2", true);
        none.findViewById(R.id.ly_video_id).performClick();
        assertNull(shown(none, VideoDialog.class));
        assertEquals("فیلمی وجود ندارد", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mapShowsMarkerAndRouteOpensDirections() {
        FoodActivity a = open("63a5", "1", true);
        a.findViewById(R.id.KenBurnsView_map).performClick();
        MapDialog map = shown(a, MapDialog.class);
        // A second idle runs work the map view posted after the dialog was shown, before the
        // marker's title view is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("رستوران شهرزاد", text(map.mapView, R.id.title));
        // The route button builds a VIEW intent with the destination coordinates and pins it to
        // the maps app package.
        map.getView().findViewById(R.id.masir_btn).performClick();
        Intent route = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        assertEquals("http://maps.google.com/maps?daddr=32.6511,51.668", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getPackage());
    }

    @Test
    public void guideRunsThroughSixTargetsOnFirstVisitOnly() {
        FoodActivity first = open("63a5", "1", false);
        for (int id : new int[] {R.id.ly_like_id, R.id.ly_rating_id, R.id.ly_share_id, R.id.ly_menu_id, R.id.ly_video_id, R.id.lottie_map_id}) {
            // Each step advances two seconds of simulated time so the next target is shown before
            // the overlay is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            TapTargetView guide = guide(first);
            int[] at = new int[2], target = new int[2];
            guide.getLocationOnScreen(at);
            View view = first.findViewById(id);
            view.getLocationOnScreen(target);
            // Touch coordinates are relative to the overlay: the target's screen position minus
            // the overlay's, plus half the target's size, lands on the target's center. For
            // example, a 100×50 view at (300, 900) under an overlay at (0, 75) gives (350, 850).
            float x = target[0] - at[0] + view.getWidth() / 2f, y = target[1] - at[1] + view.getHeight() / 2f;
            // A down and up pair at the target's center counts as a tap on that target, which
            // moves the tour on to the next one.
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(guide(first));
        assertTrue(first.prefHelper.preferences.getBoolean("GuideFoodActivity", false));

        // This screen is built from the same intent without open(), so the stored true flag is not
        // overwritten and must suppress the tour on its own.
        FoodActivity later = Robolectric.buildActivity(FoodActivity.class, first.getIntent()).setup().get();
        waitFor(() -> later.progressBar.getVisibility() == View.GONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(guide(later));
    }

    @Test
    public void likeRefusedByServerShowsHeartAgainAndKeepsLiked() {
        FoodActivity a = open("63a5", "1", true);
        server.failWith(500);
        a.findViewById(R.id.ly_like_id).performClick();
        // No view changes visibility on this path, so the wait is on any toast appearing.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("مشکلی در ثبت پیش آمد.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.likeIcon.getVisibility());
        assertEquals(R.drawable.ic_heart, drawable(a.likeIcon));
        // User "63a5" starts unliked on restaurant 1, so liked stays false and the plain heart is
        // shown again.
        assertFalse(a.liked);
    }

    /**
     * Scans only the decor view's direct children for the tour overlay and returns null when none
     * is there.
     */
    static TapTargetView guide(FoodActivity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (decor.getChildAt(i) instanceof TapTargetView) return (TapTargetView) decor.getChildAt(i);
        return null;
    }

    @Test
    public void refusedCommentLikeAndReportGiveTheirButtonsBack() {
        FoodActivity a = open("63a5", "1", true);
        // Every later request answers 500, which covers both the comment like and the report.
        server.failWith(500);
        View row = ((RecyclerView) a.findViewById(R.id.comment_rc)).findViewHolderForAdapterPosition(0).itemView;
        ImageView like = row.findViewById(R.id.btn_like);
        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("خطا در ثبت لایک", ShadowToast.getTextOfLatestToast());
        // The count stays at its loaded value of zero.
        assertEquals("0", text(row, R.id.likes_count));

        a.findViewById(R.id.sendReport).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.ed_report)).setText("قیمت ها اشتباه است");
        d.findViewById(R.id.btn_submit).performClick();
        // The wait keys on ly_btn becoming visible again once the failure is handled. The loading
        // view is then hidden and the dialog stays open.
        waitFor(() -> d.findViewById(R.id.ly_btn).getVisibility() == View.VISIBLE);
        assertEquals("خطا در ثبت", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, d.findViewById(R.id.loading).getVisibility());
        assertTrue(d.isShowing());
    }

    @Test
    public void videoAndMapDialogsKeepTheirContentWhenThePageIsRecreated() {
        // The controller is kept instead of going through open() because the test needs
        // recreate().
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", "63a5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class)
                .putExtra("resturanet_id", "1").putExtra("title", "رستوران شهرزاد");
        ActivityController<FoodActivity> page = Robolectric.buildActivity(FoodActivity.class, intent).setup();
        waitFor(() -> page.get().progressBar.getVisibility() == View.GONE);
        page.get().findViewById(R.id.ly_video_id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() destroys and rebuilds the activity, and page.get() then returns the new
        // instance. The video dialog fragment comes back on the rebuilt activity with its content
        // loaded again.
        page.recreate();
        WebView web = shown(page.get(), VideoDialog.class).getView().findViewById(R.id.webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("رستوران شهرزاد"));
        shown(page.get(), VideoDialog.class).dismiss();

        // The rebuilt activity loads the page again, so the test waits for that load before
        // tapping the map.
        waitFor(() -> page.get().progressBar.getVisibility() == View.GONE);
        page.get().findViewById(R.id.KenBurnsView_map).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        page.recreate();
        // Idling after recreate lets the restored map dialog place its marker before the title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("رستوران شهرزاد", text(shown(page.get(), MapDialog.class).mapView, R.id.title));
    }

    @Test
    public void ratingDialogCarriesOnWhenThePageIsRecreated() {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", "63a5");
        // This intent has no "title" extra, so the restored dialog is checked by its rating alone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class).putExtra("resturanet_id", "1");
        ActivityController<FoodActivity> page = Robolectric.buildActivity(FoodActivity.class, intent).setup();
        waitFor(() -> page.get().progressBar.getVisibility() == View.GONE);
        page.get().findViewById(R.id.ly_rating_id).performClick();
        // The food bar is changed before recreation to check that unsent input survives it.
        shown(page.get(), ThreeRatingDialog.class).foodRatingBar.setRating(3);
        page.recreate();
        ThreeRatingDialog d = shown(page.get(), ThreeRatingDialog.class);
        assertEquals(3f, d.foodRatingBar.getRating(), 0);
        d.submitButton.performClick();
        waitFor(() -> shown(page.get(), ThreeRatingDialog.class) == null);
        // scoreFood on the rebuilt instance equals the 3 set before recreation, so the submit used
        // the restored value.
        assertEquals(3f, page.get().scoreFood, 0);
    }
}
