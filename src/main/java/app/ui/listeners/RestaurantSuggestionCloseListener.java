/*
 * Finishes RestauranSuggestionActivity when the view this listener is attached to is clicked,
 * returning to the previous screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.RestauranSuggestionActivity;

/**
 * Listener for RestaurantSuggestionClose.
 */
public class RestaurantSuggestionCloseListener implements View.OnClickListener {
    public final RestauranSuggestionActivity activity;

    public RestaurantSuggestionCloseListener(RestauranSuggestionActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
