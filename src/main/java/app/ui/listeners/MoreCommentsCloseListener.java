/*
 * Closes the menu comments screen: a click on the attached view finishes the given
 * MoreMenuCommentsActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MoreMenuCommentsActivity;

public class MoreCommentsCloseListener implements View.OnClickListener {
    private final MoreMenuCommentsActivity activity;

    public MoreCommentsCloseListener(MoreMenuCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
