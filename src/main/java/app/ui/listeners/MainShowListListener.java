/*
 * Retry action for MainActivity's no-network screen. It hides that layout and the content, shows
 * the loading bar, and reloads the home data with true.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MainActivity;

/**
 * Hides the no-network layout and reloads the home data in MainActivity.
 */
public class MainShowListListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainShowListListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        activity.noNetLayout.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.contentScroll.setVisibility(View.GONE);
        activity.loadHomeData(true);
    }
}
