/*
 * Retry action for MenuActivity. It hides the error layout and shows the progress bar before
 * calling loadMenu, so the bar is visible while the menu loads again.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MenuActivity;

/**
 * Retry button listener for MenuActivity — clears error state and reloads menu.
 */
public class MenuRetryClickListener implements View.OnClickListener {
    public final com.example.foodapp.activitys.MenuActivity activity;

    public MenuRetryClickListener(com.example.foodapp.activitys.MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.loadMenu();
    }
}
