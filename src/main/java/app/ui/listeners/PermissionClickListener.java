package app.ui.listeners;

import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class PermissionClickListener implements View.OnClickListener {

    private final ResUserPannelActivity activity;

    public PermissionClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before the check, so it already reads "profile" on both the picker path and the
        // permission-request path; storagePermissions needs at least two entries for that check.
        activity.currentSlider = "profile";

        // Both permissions granted: pick the image, otherwise ask for them
        if (ContextCompat.checkSelfPermission(activity, activity.storagePermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, activity.storagePermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            activity.imagePicker.showImagePicker(1, null);
        } else {
            activity.requestStoragePermission();
        }
    }
}
