/*
 * Starts CityActivity for a result with request code 2. No statusSave or keyPage extras are sent,
 * so the picked city is not saved and comes back as RESULT_OK with nameCity and idCity.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.RestauranSuggestionActivity;

/**
 * Listener for RestaurantSuggestionAdd.
 */
public class RestaurantSuggestionAddListener implements View.OnClickListener {
    public final RestauranSuggestionActivity activity;

    public RestaurantSuggestionAddListener(RestauranSuggestionActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        Intent intent = new Intent(activity, CityActivity.class);
        activity.startActivityForResult(intent, 2);
    }
}
