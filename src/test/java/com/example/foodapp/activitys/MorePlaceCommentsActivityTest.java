/*
 * Robolectric tests for the screen that lists one restaurant's comments page by page, run against
 * the local test server inherited from AppTest. The helpers post comments over HTTP as other users
 * and approve them, open the activity for a given user id, scroll to the end and read text from
 * bound rows. The tests cover paging and the footer retry, a failed first page, likes shown back
 * on FoodActivity, writing a comment that waits for approval, signed-out prompts, and server error
 * statuses.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.CommentDialogFragment;
import app.util.PreferenceHelper;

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
import org.robolectric.shadows.ShadowToast;

public class MorePlaceCommentsActivityTest extends AppTest {

    /**
     * Stores the user id in preferences before the activity is built, so its first request and its
     * like and comment buttons act as that user. The id "0" is used below as a signed-out user.
     */
    static MorePlaceCommentsActivity open(String userId) {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MorePlaceCommentsActivity.class).putExtra("resKey", "1");
        MorePlaceCommentsActivity a = Robolectric.buildActivity(MorePlaceCommentsActivity.class, intent).setup().get();
        // Returns only after the first page request has finished, so callers see a filled adapter
        // or the error layout rather than an empty list.
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    /** Sends comment.php requests as other users would (name, value pairs), then approves every comment. */
    static void comment(int port, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        // The form must hold an even number of strings. An odd count makes form[i + 1] throw
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        // The call runs synchronously and its status is not checked. close() releases the response
        // body.
        new OkHttpClient().newCall(new Request.Builder().url("http://127.0.0.1:" + port + "/controler/comment.php")
                .post(body.build()).build()).execute().close();
    }

    /** Users 2 and 3 comment on restaurant 1 and all is approved: 5 comments, 2 pages. */
    void seedComments() throws Exception {
        // Both comments target res_id "1", the same restaurant that open() passes as resKey.
        for (String user : new String[] {"2", "3"}) comment(server.port(), "action", "res_send", "user_id", user, "res_id", "1", "comment", "نظر " + user);
        server.approveComments();
    }

    static void scrollToEnd(MorePlaceCommentsActivity a) {
        // A 10,000-pixel scroll goes past every loaded row, which drives the adapter's load of the
        // next page.
        a.recyclerView.scrollBy(0, 10_000);
    }

    static String row(RecyclerView list, int position, int id) {
        // Idling the main looper lets pending layout finish so the holder exists.
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // cast chain would then throw NullPointerException.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void pagedListLoadsNextPageOnScroll() throws Exception {
        seedComments();
        MorePlaceCommentsActivity a = open("63a5");
        // The first page holds four comments plus a footer row of view type 1 at position 4. Once
        // page two arrives the footer is removed and the fifth comment takes its place, so the
        // count is still 5.
        assertEquals(5, a.adapter.getItemCount());
        assertEquals(1, a.adapter.getItemViewType(4));
        // User 3's comment was seeded last and is listed first.
        assertEquals("نظر 3", row(a.recyclerView, 0, R.id.comment));
        scrollToEnd(a);
        waitFor(() -> !a.adapter.footerShown);
        assertEquals(5, a.adapter.getItemCount());
        assertEquals("کباب ها عالی بود", a.adapter.comments.get(4).comment);
    }

    @Test
    public void footerRetryLoadsTheNextPage() throws Exception {
        seedComments();
        MorePlaceCommentsActivity a = open("63a5");
        server.stop();
        scrollToEnd(a);
        // Because the server is stopped, the next-page request fails and the adapter switches its
        // footer into the retrying state.
        waitFor(() -> a.adapter.retrying);
        startServer();
        // Seeds again after the restart so that the second page holds the same five comments as in
        // the previous test.
        seedComments();
        // The footer at position 4 carries the retry button.
        a.recyclerView.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.loadmore_retry).performClick();
        waitFor(() -> !a.adapter.footerShown);
        assertEquals(5, a.adapter.getItemCount());
        assertEquals("کباب ها عالی بود", a.adapter.comments.get(4).comment);
    }

    @Test
    public void firstPageFailureShowsErrorAndRetryReloads() throws Exception {
        server.stop();
        MorePlaceCommentsActivity a = open("63a5");
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        startServer();
        a.retryButton.performClick();
        // With no seeded comments, a successful reload leaves two items in the adapter.
        waitFor(() -> a.adapter.getItemCount() == 2);
        assertEquals(View.GONE, a.errorLayout.getVisibility());
    }

    @Test
    public void likeAndUnlikeCommentShowOnRestaurantPageWhenItResumes() {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", "63a5");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), FoodActivity.class).putExtra("resturanet_id", "1");
        // The restaurant page is kept in a controller so it can be paused and resumed later, after
        // the like is made on the other screen.
        ActivityController<FoodActivity> food = Robolectric.buildActivity(FoodActivity.class, page).setup();
        waitFor(() -> food.get().commentAdapter != null);
        RecyclerView strip = food.get().findViewById(R.id.comment_rc);

        MorePlaceCommentsActivity a = open("63a5");
        View like = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like);
        like.performClick();
        // The like button is hidden while its request is in flight and is shown again when the
        // request ends.
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("1", row(a.recyclerView, 0, R.id.likes_count));
        // The resume makes the restaurant page refresh its comment strip, which then shows the
        // like made on the comments screen.
        food.pause().resume();
        assertEquals("1", row(strip, 0, R.id.likes_count));
        assertEquals(1, food.get().commentAdapter.comments.get(0).like_status);

        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("0", row(a.recyclerView, 0, R.id.likes_count));
        food.pause().resume();
        assertEquals("0", row(strip, 0, R.id.likes_count));
        // A newly opened screen reads like_status from the server, which confirms the unlike was
        // stored and not only drawn.
        assertEquals(0, open("63a5").adapter.comments.get(0).like_status);
    }

    @Test
    public void commentIsWrittenOnceAndPublishedAfterApproval() {
        MorePlaceCommentsActivity a = open("2");
        // The same comment is sent twice. The first toast says it waits for approval; the second
        // says a user may comment only once.
        for (String toast : new String[] {"نظر شما پس از تایید منتشر می شود.", "فقط یک بار می توانید نظر بدهید"}) {
            a.newCommentButton.performClick();
            CommentDialogFragment box = FoodActivityTest.shown(a, CommentDialogFragment.class);
            box.commentInput.setText("غذای خوبی بود");
            box.submitButton.performClick();
            waitFor(() -> FoodActivityTest.shown(a, CommentDialogFragment.class) == null);
            assertEquals(toast, ShadowToast.getTextOfLatestToast());
        }
        // Before approval the new comment is not listed, so the count matches that of an unseeded
        // list.
        assertEquals(2, open("2").adapter.getItemCount());
        server.approveComments();
        MorePlaceCommentsActivity after = open("2");
        assertEquals("غذای خوبی بود", after.adapter.comments.get(0).comment);
    }

    @Test
    public void emptyCommentIsRefusedAndSignedOutGetsSignupPrompt() {
        MorePlaceCommentsActivity a = open("63a5");
        a.newCommentButton.performClick();
        CommentDialogFragment box = FoodActivityTest.shown(a, CommentDialogFragment.class);
        // A comment made only of spaces counts as empty. The dialog stays open with its buttons
        // visible and shows the error.
        box.commentInput.setText("   ");
        box.submitButton.performClick();
        assertEquals("قسمت کامنت نباید خالی باشد", box.errorText.getText().toString());
        assertEquals(View.VISIBLE, box.buttonLayout.getVisibility());
        assertNotNull(FoodActivityTest.shown(a, CommentDialogFragment.class));

        // For the signed-out user, both the new-comment button and a like open the sign-up dialog
        // instead of acting, and the like state stays false.
        MorePlaceCommentsActivity out = open("0");
        out.newCommentButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnSignUp));
        ShadowDialog.getLatestDialog().dismiss();
        out.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnSignUp));
        assertNull(FoodActivityTest.shown(out, CommentDialogFragment.class));
        assertFalse(out.adapter.comments.get(0).stateLike);
    }

    @Test
    public void refusedLikeGivesTheButtonBackAndALikeLandsOnItsCommentWhenTheRowScrollsAway() throws Exception {
        // Ten extra comments from different users fill several pages.
        for (int u = 0; u < 10; u++) comment(server.port(), "action", "res_send", "user_id", "u" + u, "res_id", "1", "comment", "نظر " + u);
        server.approveComments();
        MorePlaceCommentsActivity a = open("63a5");
        // Each pass scrolls to the end and waits until either the count grows or the activity's
        // loading flag is set. The loop stops once the flag is set.
        while (!a.loading) {
            int count = a.adapter.getItemCount();
            scrollToEnd(a);
            waitFor(() -> a.adapter.getItemCount() > count || a.loading);
        }
        // Scrolls back to the top so that row 0 is bound again.
        a.recyclerView.scrollBy(0, -100_000);
        View like = a.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_like);
        // failWith(500) makes the server answer with that status. The refused like gives the
        // button back, shows an error toast and leaves the count at "0".
        server.failWith(500);
        like.performClick();
        waitFor(() -> like.getVisibility() == View.VISIBLE);
        assertEquals("خطا در ثبت لایک", ShadowToast.getTextOfLatestToast());
        assertEquals("0", row(a.recyclerView, 0, R.id.likes_count));

        // With failWith(0) the following requests succeed.
        server.failWith(0);
        like.performClick();
        // Scrolling away right after the click can recycle row 0. The like must still land on
        // comment 0 in the data, and on no other comment.
        a.recyclerView.scrollBy(0, 100_000);
        waitFor(() -> a.adapter.comments.get(0).likes == 1);
        assertEquals(1, a.adapter.comments.stream().filter(c -> c.like_status == 1).count());
    }

    @Test
    public void serverErrorOffersRetryForPagesAndCommentAndOnOpening() throws Exception {
        seedComments();
        MorePlaceCommentsActivity a = open("63a5");
        // From here every request gets a 500. The page load turns the footer into a retry, the
        // comment dialog restores its buttons and hides its progress with a toast, and a fresh
        // open shows the error layout.
        server.failWith(500);
        scrollToEnd(a);
        waitFor(() -> a.adapter.retrying);
        a.newCommentButton.performClick();
        CommentDialogFragment box = FoodActivityTest.shown(a, CommentDialogFragment.class);
        box.commentInput.setText("غذای خوبی بود");
        box.submitButton.performClick();
        waitFor(() -> box.buttonLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, box.loadingBar.getVisibility());
        assertEquals("خطا در ارسال نظر", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, open("63a5").errorLayout.getVisibility());
    }
}
