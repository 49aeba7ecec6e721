/*
 * Positive-button handler for the add-menu permission rationale; it asks the system again for
 * every entry in the activity's permissions array.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.foodapp.activitys.AddMenuActivity;

public class AddMenuPermissionRequestListener implements DialogInterface.OnClickListener {
    public final AddMenuActivity activity;

    public AddMenuPermissionRequestListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer comes back to the activity's onRequestPermissionsResult with request code
        // 220.
        ActivityCompat.requestPermissions(activity, activity.permissions, 220);
    }
}
