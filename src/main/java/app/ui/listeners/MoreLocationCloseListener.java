/*
 * Closes the location screen: a click on the attached view finishes the given
 * MoreLocationActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MoreLocationActivity;

public class MoreLocationCloseListener implements View.OnClickListener {
    private final MoreLocationActivity activity;

    public MoreLocationCloseListener(MoreLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
