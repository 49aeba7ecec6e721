/*
 * Positive-button handler for the location rationale dialog; it re-requests both location
 * permissions with request code 220, and the answer arrives in the activity's
 * onRequestPermissionsResult.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.foodapp.activitys.SetResturantActivity;

public class SetRestaurantPermissionListener implements DialogInterface.OnClickListener {
    public final SetResturantActivity activity;

    public SetRestaurantPermissionListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, activity.locationPermissions, 220);
    }
}
