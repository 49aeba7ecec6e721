/*
 * Finishes MenuActivity when the view this listener is attached to is clicked, returning to the
 * previous screen.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MenuActivity;

public class MenuCloseListener implements View.OnClickListener {
    public final MenuActivity activity;

    public MenuCloseListener(MenuActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
