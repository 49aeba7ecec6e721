/*
 * Finishes MoreInterestsAcrivity when the view this listener is attached to is clicked, taking the
 * user back to the previous screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MoreInterestsAcrivity;

/**
 * Closes MoreInterestsAcrivity.
 */
public class MoreInterestsCloseListener implements View.OnClickListener {
    public final MoreInterestsAcrivity activity;

    public MoreInterestsCloseListener(MoreInterestsAcrivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
