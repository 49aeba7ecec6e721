/*
 * Opens ResUserPannelActivity's option dialog with the key "meal". Only this key differs from the
 * food and type listeners, which call the same helper.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

/**
 * Listener for ResUserPannelMeal.
 */
public class ResUserPannelMealClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPannelMealClickListener(ResUserPannelActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        ResUserPannelActivity.showOptionDialog(activity, "meal");
    }
}
