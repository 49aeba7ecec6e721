/*
 * Drives MoreMenuCommentsActivity for dish 1, named by foodNameKey, with the user id stored in
 * preferences first. write opens the comment box from newCommentButton, fills text and a 1-based
 * smiley, and submits. The tests cover paged read-only comments, smiley rating and approval, the
 * effect on the dish rating in MenuActivity, validation, the sign-up prompt for user "0", the box
 * surviving recreation, and server errors. Helpers come from FoodActivityTest,
 * MorePlaceCommentsActivityTest and MenuActivityTest.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import app.dialog.CommentDialogFragment;
import app.util.PreferenceHelper;

import com.example.foodapp.AppTest;
import com.example.foodapp.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

public class MoreMenuCommentsActivityTest extends AppTest {

    static MoreMenuCommentsActivity open(String userId) {
        // The user is saved before the activity is built, so it is in place when the screen is
        // created and when the comment button is tapped. "0" is used for a signed-out user.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", userId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreMenuCommentsActivity.class)
                .putExtra("menu_id", 1).putExtra("foodNameKey", "چلو کباب کوبیده");
        MoreMenuCommentsActivity a = Robolectric.buildActivity(MoreMenuCommentsActivity.class, intent).setup().get();
        waitFor(() -> a.progressBar.getVisibility() == View.GONE);
        return a;
    }

    CommentDialogFragment write(MoreMenuCommentsActivity a, String text, int smiley) {
        a.newCommentButton.performClick();
        CommentDialogFragment box = FoodActivityTest.shown(a, CommentDialogFragment.class);
        assertEquals(View.VISIBLE, box.smileRating.getVisibility());
        box.commentInput.setText(text);
        // Smileys are numbered from 1, so smiley 4 clicks child 3 of smileRating. Passing 0 leaves
        // the rating unset.
        if (smiley > 0) ((ViewGroup) box.smileRating).getChildAt(smiley - 1).performClick();
        box.submitButton.performClick();
        return box;
    }

    /** Users 2, 3 and 63a5 comment on dish 1 and all is approved: 5 comments, 2 pages. */
    void seedComments() throws Exception {
        // Each user posts one rate-3 comment on dish 1. approveComments then makes them visible,
        // as unapproved comments are not listed.
        for (String user : new String[] {"2", "3", "63a5"}) {
            MorePlaceCommentsActivityTest.comment(server.port(), "action", "menu_send", "user_id", user, "menu_id", "1", "comment", "نظر " + user, "rate", "3");
        }
        server.approveComments();
    }

    @Test
    public void readOnlyCommentsArePagedUnderTheDishName() throws Exception {
        seedComments();
        MoreMenuCommentsActivity a = open("63a5");
        assertEquals("چلو کباب کوبیده", FoodActivityTest.text(a, R.id.txt_toolbar));
        // With five comments and the first page holding four, the adapter has four comments plus a
        // footer of view type 1 at position 4.
        assertEquals(5, a.adapter.getItemCount());
        assertEquals(1, a.adapter.getItemViewType(4));
        View row = a.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Comment rows on this screen hide the like controls.
        assertEquals(View.GONE, row.findViewById(R.id.ly_cmLikes).getVisibility());
        a.recyclerView.scrollBy(0, 10_000);
        // After scrolling, the second page brings the fifth comment and the footer is removed. The
        // count stays 5, but position 4 is now a comment.
        waitFor(() -> !a.adapter.footerShown);
        assertEquals(5, a.adapter.getItemCount());
        assertEquals("خوشمزه و داغ", a.adapter.comments.get(4).comment);
    }

    @Test
    public void smileyRatingIsSentAndCountsOnceApproved() {
        MoreMenuCommentsActivity a = open("63a5");
        // Empty text with smiley 4 is accepted, since a smiley alone is enough. The box closes and
        // the toast says the comment awaits approval.
        write(a, "", 4);
        waitFor(() -> FoodActivityTest.shown(a, CommentDialogFragment.class) == null);
        assertEquals("نظر شما پس از تایید منتشر می شود.", ShadowToast.getTextOfLatestToast());
        server.approveComments();
        // Approval raises the list to 3 items. The dish rating moves from 4.5 over 2 comments to
        // 4.3, consistent with (4.5 × 2 + 4) / 3 = 13 / 3 ≈ 4.33.
        assertEquals(3, open("63a5").adapter.getItemCount());
        View dish = MenuActivityTest.dish(MenuActivityTest.open("1"), 0, 0);
        assertEquals("4.3", MenuActivityTest.text(dish, R.id.txt_starnumber).getText().toString());
    }

    @Test
    public void commentNeedsTextOrSmileyAndSignedOutGetsSignupPrompt() {
        // Whitespace-only text with no smiley is rejected: errorText is shown and the buttons stay
        // visible for another try.
        CommentDialogFragment box = write(open("63a5"), " ", 0);
        assertEquals(View.VISIBLE, box.errorText.getVisibility());
        assertEquals(View.VISIBLE, box.buttonLayout.getVisibility());

        // For user "0" the button shows a dialog with a sign-up button instead of opening the
        // comment box.
        MoreMenuCommentsActivity out = open("0");
        out.newCommentButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnSignUp));
        assertNull(FoodActivityTest.shown(out, CommentDialogFragment.class));
    }

    @Test
    public void commentBoxKeepsItsSmileysWhenTheScreenIsRecreated() {
        new PreferenceHelper(RuntimeEnvironment.getApplication()).saveUser("user", "63a5");
        // This intent carries no foodNameKey, only menu_id.
        ActivityController<MoreMenuCommentsActivity> screen = Robolectric.buildActivity(MoreMenuCommentsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MoreMenuCommentsActivity.class).putExtra("menu_id", 1)).setup();
        screen.get().newCommentButton.performClick();
        // Idling commits the dialog fragment before recreate. Without it there is no fragment to
        // restore.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The restored box must still show its
        // smileys and have its listener set to the new activity instance, so that submitting still
        // reaches the screen.
        screen.recreate();
        CommentDialogFragment box = FoodActivityTest.shown(screen.get(), CommentDialogFragment.class);
        assertEquals(View.VISIBLE, box.smileRating.getVisibility());
        assertEquals(screen.get(), box.listener);
        box.commentInput.setText("غذای خوبی بود");
        box.submitButton.performClick();
        waitFor(() -> "نظر شما پس از تایید منتشر می شود.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void serverErrorOffersRetryForPagesAndCommentAndOnOpening() throws Exception {
        seedComments();
        MoreMenuCommentsActivity a = open("63a5");
        // failWith comes after the first page has loaded, so the next page, the comment submit and
        // a fresh opening all fail. The list shows its retry state, the box shows its buttons
        // again with loading hidden and an error toast, and the new screen shows errorLayout.
        server.failWith(500);
        a.recyclerView.scrollBy(0, 10_000);
        waitFor(() -> a.adapter.retrying);
        CommentDialogFragment box = write(a, "غذای خوبی بود", 4);
        waitFor(() -> box.buttonLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, box.loadingBar.getVisibility());
        assertEquals("خطا در ارسال نظر", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, open("63a5").errorLayout.getVisibility());
    }
}
