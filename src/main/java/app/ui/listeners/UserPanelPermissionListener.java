/*
 * Positive-button handler for the user-panel permission rationale; it re-requests every entry in
 * the activity's permissions array under request code 220, delivered to the activity's permission
 * result callback.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPanelPermissionListener implements DialogInterface.OnClickListener {
    public final UserPannelActivity activity;

    public UserPanelPermissionListener(UserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, activity.permissions, 220);
    }
}
