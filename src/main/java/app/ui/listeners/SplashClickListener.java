package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.SplashActivity;

public class SplashClickListener implements View.OnClickListener {

    private final SplashActivity activity;

    public SplashClickListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshIcon.setVisibility(View.GONE);
        activity.loadingBar.setVisibility(View.VISIBLE);
        activity.infoText.setVisibility(View.GONE);
        // The refresh icon and info text are hidden and the loading bar shown first, so the retry
        // state is on screen while fetchSplashData runs.
        activity.fetchSplashData();
    }
}
