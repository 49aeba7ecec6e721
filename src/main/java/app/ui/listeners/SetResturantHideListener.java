/*
 * Shows a PolicyDialog built with false each time the attached view is clicked; each click creates
 * a new dialog.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.PolicyDialog;

import com.example.foodapp.activitys.SetResturantActivity;

public class SetResturantHideListener implements View.OnClickListener {
    private final SetResturantActivity activity;

    public SetResturantHideListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PolicyDialog policy = new PolicyDialog(activity, false);
        policy.show();
    }
}
