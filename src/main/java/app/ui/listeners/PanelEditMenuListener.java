package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.EditMenuActivity;
import com.example.foodapp.activitys.PanelActivity;

/**
 * Opens EditMenuActivity on top of PanelActivity, which stays in the back stack for Back.
 */
public class PanelEditMenuListener implements View.OnClickListener {

    private final PanelActivity activity;

    public PanelEditMenuListener(PanelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, EditMenuActivity.class));
    }
}
