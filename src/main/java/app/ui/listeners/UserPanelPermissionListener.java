package app.ui.listeners;

import android.content.DialogInterface;

import b.h.e.a_2;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPanelPermissionListener implements DialogInterface.OnClickListener {
    public final UserPannelActivity activity;

    public UserPanelPermissionListener(UserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uses the same permissions array and request code 220 as the add-menu permission
        // listener.
        a_2.k(activity, activity.permissions, 220);
    }
}
