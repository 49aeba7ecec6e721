/*
 * Handles the add-comment click on the place comments screen: a session user id of "0" shows
 * loadingHelper, and any other id opens a CommentDialogFragment built with false and stored in
 * commentBox.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.CommentDialogFragment;

import com.example.foodapp.activitys.MorePlaceCommentsActivity;

public class MorePlaceCommentsClickListener implements View.OnClickListener {
    private final MorePlaceCommentsActivity activity;

    public MorePlaceCommentsClickListener(MorePlaceCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.session.getUserId().equals("0"))
            activity.loadingHelper.show();
        else {
            activity.commentBox = new CommentDialogFragment(activity, false);
            activity.commentBox.show(activity.getSupportFragmentManager(), null);
        }
    }
}
