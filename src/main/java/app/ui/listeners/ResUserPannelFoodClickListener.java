/*
 * Opens ResUserPannelActivity's option dialog with the key "food". The meal and type listeners
 * call the same static helper and differ only in the key they pass.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

/**
 * Listener for ResUserPannelFoodClick.
 */
public class ResUserPannelFoodClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPannelFoodClickListener(ResUserPannelActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        ResUserPannelActivity.showOptionDialog(activity, "food");
    }
}
