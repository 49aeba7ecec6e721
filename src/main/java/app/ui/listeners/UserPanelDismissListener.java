/*
 * Negative-button handler that dismisses a user-panel dialog without triggering the cancel
 * callback; the activity argument is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPanelDismissListener implements DialogInterface.OnClickListener {
    public UserPanelDismissListener(UserPannelActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
