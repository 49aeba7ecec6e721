/*
 * Opens ResUserPannelActivity's option dialog with the key "type". The food and meal listeners
 * differ only in the key they pass.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

/**
 * Listener for ResUserPannelType.
 */
public class ResUserPannelTypeClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPannelTypeClickListener(ResUserPannelActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        ResUserPannelActivity.showOptionDialog(activity, "type");
    }
}
