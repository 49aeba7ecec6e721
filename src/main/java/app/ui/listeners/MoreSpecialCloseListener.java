/*
 * Closes the special screen: a click on the attached view finishes the given MoreSpecialActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MoreSpecialActivity;

public class MoreSpecialCloseListener implements View.OnClickListener {
    private final MoreSpecialActivity activity;

    public MoreSpecialCloseListener(MoreSpecialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
