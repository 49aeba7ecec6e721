package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.PanelActivity;

/**
 * Closes PanelActivity and returns to whatever screen lies below it.
 */
public class PanelCloseListener implements View.OnClickListener {

    private final PanelActivity activity;

    public PanelCloseListener(PanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
