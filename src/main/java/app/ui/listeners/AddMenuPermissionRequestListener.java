package app.ui.listeners;

import android.content.DialogInterface;

import b.h.e.a_2;

import com.example.foodapp.activitys.AddMenuActivity;

public class AddMenuPermissionRequestListener implements DialogInterface.OnClickListener {
    public final AddMenuActivity activity;

    public AddMenuPermissionRequestListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes the activity's permissions array with request code 220, the same code the other
        // permission listeners use.
        a_2.k(activity, activity.permissions, 220);
    }
}
