/*
 * Positive button of the explanation dialog. It asks the system again for SetResturantActivity's
 * storage permissions with request code 222, the same code the click listener's direct request
 * uses.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import com.example.foodapp.activitys.SetResturantActivity;

/**
 * Listener for SetResturantPermissionRetry.
 */
public class SetResturantPermissionRetryListener implements DialogInterface.OnClickListener {
    public final SetResturantActivity activity;

    public SetResturantPermissionRetryListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(activity, activity.storagePermissions, 222);
    }
}
