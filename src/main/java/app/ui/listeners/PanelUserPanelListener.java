package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.PanelActivity;
import com.example.foodapp.activitys.ResUserPannelActivity;

/**
 * Opens ResUserPannelActivity above PanelActivity, leaving PanelActivity in the back stack.
 */
public class PanelUserPanelListener implements View.OnClickListener {

    private final PanelActivity activity;

    public PanelUserPanelListener(PanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, ResUserPannelActivity.class));
    }
}
