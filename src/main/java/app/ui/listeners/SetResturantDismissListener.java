/*
 * Dismisses the pressed dialog without firing any cancel listener. The activity passed in is not
 * kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.SetResturantActivity;

/**
 * Listener for SetResturantDismiss.
 */
public class SetResturantDismissListener implements DialogInterface.OnClickListener {
    public SetResturantDismissListener(SetResturantActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
