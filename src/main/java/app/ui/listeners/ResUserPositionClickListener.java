/*
 * Opens the panel's option dialog for the "position" option by passing that key to the static
 * ResUserPannelActivity.showOptionDialog.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserPositionClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPositionClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ResUserPannelActivity.showOptionDialog(activity, "position");
    }
}
