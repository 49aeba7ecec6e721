/*
 * Guards the add-menu image picker behind the two permissions at indices 0 and 1 of the activity's
 * permissions array. When both are granted, the picker opens at once. Otherwise it shows a
 * rationale dialog, a go-to-settings dialog or a plain system request. A stored PermissionStorage
 * flag separates the first request from later ones. The flag is written on every denied path.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.foodapp.R;
import com.example.foodapp.activitys.AddMenuActivity;

public class AddMenuStorageClickListener implements View.OnClickListener {
    public final AddMenuActivity activity;

    public AddMenuStorageClickListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Indices 0 and 1 are read, so the permissions array must hold at least two entries.
        if (ContextCompat.checkSelfPermission(activity, activity.permissions[0])
                == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, activity.permissions[1])
                        == PackageManager.PERMISSION_GRANTED) {
            // دسترسی داده شده
            activity.imagePickerDialogFragment.showImagePicker(1, null);
        } else {
            // The system suggests a rationale after an earlier denial that was not blocked, so the
            // dialog explains first and re-requests through AddMenuPermissionRequestListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.permissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.permissions[1])) {
                // درخواست مجوزها
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("درخواست مجوز");
                builder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
                builder.setPositiveButton("موافقم", new AddMenuPermissionRequestListener(activity));
                builder.setNegativeButton("لغو", new DismissDialogListener(activity));
                Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                dialog.show();
            } else {
                // No rationale with the flag set means a request was already made and the system
                // will not prompt again, so the user is sent to app settings. With the flag unset,
                // this is the first request.
                if (activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
                        .getBoolean("PermissionStorage", false)) {
                    // فعال کردن مجوز درتنظیمات برنامه
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("تایید دستی مجوزها");
                    builder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                    builder.setPositiveButton("موافقم", new SetRestaurantSettingsListener(activity));
                    builder.setNegativeButton("لغو", new AddMenuDialogCancelListener(activity));
                    Dialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                    dialog.show();
                } else {
                    // درخواست مجوز از کاربر
                    ActivityCompat.requestPermissions(activity, activity.permissions, 220);
                }
            }
            // Reached after every denied branch, so the next tap that gets no rationale shows the
            // settings dialog instead of requesting again.
            SharedPreferences.Editor editor = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("PermissionStorage", true);
            editor.apply();
        }
    }
}
