/*
 * Handles the add-comment click on the menu comments screen: a session user id of "0" shows
 * loadingHelper, and any other id opens a CommentDialogFragment built with true and stored in
 * commentBox.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.CommentDialogFragment;

import com.example.foodapp.activitys.MoreMenuCommentsActivity;

public class MoreCommentsClickListener implements View.OnClickListener {
    private final MoreMenuCommentsActivity activity;

    public MoreCommentsClickListener(MoreMenuCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.session.getUserId().equals("0"))
            activity.loadingHelper.show();
        else {
            activity.commentBox = new CommentDialogFragment(activity, true);
            activity.commentBox.show(activity.getSupportFragmentManager(), null);
        }
    }
}
