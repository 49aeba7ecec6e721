package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import android.app.Activity;

/**
 * Opens this app's settings page, where the user can grant the permissions by hand (the
 * manual-permission dialogs of the restaurant, profile and menu screens).
 */
public class SetRestaurantSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public SetRestaurantSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, 221);
    }
}
