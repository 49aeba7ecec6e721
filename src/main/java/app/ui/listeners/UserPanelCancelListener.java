/*
 * Negative-button handler that cancels a user-panel dialog, which also fires any cancel listener
 * on it; the activity argument is unused.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPanelCancelListener implements DialogInterface.OnClickListener {
    public UserPanelCancelListener(UserPannelActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
