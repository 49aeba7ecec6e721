/*
 * Finishes AddMenuActivity when the view this listener is attached to is clicked, which returns
 * the user to the previous screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.AddMenuActivity;

/**
 * Closes AddMenuActivity.
 */
public class AddMenuCloseListener implements View.OnClickListener {
    public final AddMenuActivity activity;

    public AddMenuCloseListener(AddMenuActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { activity.finish(); }
}
