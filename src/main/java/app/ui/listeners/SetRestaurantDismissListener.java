/*
 * Negative-button handler that dismisses the set-restaurant permission dialog; the activity given
 * to the constructor is ignored.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.SetResturantActivity;

public class SetRestaurantDismissListener implements DialogInterface.OnClickListener {
    public SetRestaurantDismissListener(SetResturantActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
