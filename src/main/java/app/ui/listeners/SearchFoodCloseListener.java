package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.SearchFoodActivity;

/**
 * Closes SearchFoodActivity without a result, so callers waiting on code 343 get RESULT_CANCELED.
 */
public class SearchFoodCloseListener implements View.OnClickListener {

    private final SearchFoodActivity activity;

    public SearchFoodCloseListener(SearchFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
