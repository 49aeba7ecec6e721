/*
 * Opens a FilterListFragment on the suggestion screen, tagged "type" and given the activity's
 * categoryNames list, each time the attached view is clicked.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.FilterListFragment;

import com.example.foodapp.activitys.RestauranSuggestionActivity;

public class SuggestTypeClickListener implements View.OnClickListener {
    private final RestauranSuggestionActivity activity;

    public SuggestTypeClickListener(RestauranSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new FilterListFragment(activity.categoryNames).show(activity.getSupportFragmentManager(), "type");
    }
}
