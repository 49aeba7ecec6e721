/*
 * Opens a TimePickerDialog for ResUserPannelActivity, registered under the tag "time" in the
 * activity's support fragment manager.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.TimePickerDialog;

import com.example.foodapp.activitys.ResUserPannelActivity;

import java.util.ArrayList;

/**
 * Listener for ResUserPannelTime.
 */
public class ResUserPannelTimeClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPannelTimeClickListener(ResUserPannelActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) {
        // selectedHours is created here if it is null, so the picker gets a list; a list that
        // already exists keeps its entries.
        if (activity.selectedHours == null)
            activity.selectedHours = new ArrayList<>();
        TimePickerDialog timePickerDialog = new TimePickerDialog(activity);
        timePickerDialog.show(activity.getSupportFragmentManager(), "time");
    }
}
