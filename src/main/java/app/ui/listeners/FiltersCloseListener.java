package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.FiltersActivity;

/**
 * Closes FiltersActivity without setting a result, so callers see RESULT_CANCELED.
 */
public class FiltersCloseListener implements View.OnClickListener {

    private final FiltersActivity activity;

    public FiltersCloseListener(FiltersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
