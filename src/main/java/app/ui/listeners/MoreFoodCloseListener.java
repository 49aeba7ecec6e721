/*
 * Finishes MoreFoodActivity when the view this listener is attached to is clicked, taking the user
 * back to the previous screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MoreFoodActivity;

/**
 * Closes MoreFoodActivity.
 */
public class MoreFoodCloseListener implements View.OnClickListener {
    public final MoreFoodActivity activity;

    public MoreFoodCloseListener(MoreFoodActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
