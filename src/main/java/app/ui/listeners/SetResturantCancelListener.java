/*
 * Cancels the pressed dialog, which also fires its cancel listener if one is set. The activity
 * passed in is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.SetResturantActivity;

/**
 * Listener for SetResturantCancel.
 */
public class SetResturantCancelListener implements DialogInterface.OnClickListener {
    public SetResturantCancelListener(SetResturantActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
