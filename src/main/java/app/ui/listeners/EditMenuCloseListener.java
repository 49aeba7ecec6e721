/*
 * Closes the menu editing screen: a click on the attached view finishes the given
 * EditMenuActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.EditMenuActivity;

public class EditMenuCloseListener implements View.OnClickListener {
    private final EditMenuActivity activity;

    public EditMenuCloseListener(EditMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
