package app.ui.listeners;

import android.content.DialogInterface;

import b.h.e.a_2;

import com.example.foodapp.activitys.SetResturantActivity;

public class SetRestaurantPermissionListener implements DialogInterface.OnClickListener {
    public final SetResturantActivity activity;

    public SetRestaurantPermissionListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the location permissions array, not the storage one, with request code 220.
        a_2.k(activity, activity.locationPermissions, 220);
    }
}
