/*
 * Retry action for the panel's error state: hides the error layout first, then calls
 * loadRestaurantInfo to fetch the restaurant data again.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserHideClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserHideClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadRestaurantInfo();
    }
}
