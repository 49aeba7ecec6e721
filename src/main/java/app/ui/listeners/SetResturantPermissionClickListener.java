/*
 * Gates SetResturantActivity's image picker behind its two storage permissions, and shows the
 * picker when both are granted. Otherwise it takes one of three routes: an explanation dialog that
 * asks again, a dialog leading to app settings, or a direct system request with code 222. After
 * any of these it records in "shared_pref" that a request was made.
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

import app.dialog.ImagePickerDialog;

import com.example.foodapp.R;
import com.example.foodapp.activitys.SetResturantActivity;

/**
 * Listener for SetResturantPermission click.
 * Handles permission checking and triggers image picker.
 */
public class SetResturantPermissionClickListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetResturantPermissionClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, activity.storagePermissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, activity.storagePermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            // The picker dialog is created on the first granted click and reused on later clicks.
            if (activity.permissionHelper == null) {
                activity.permissionHelper = new ImagePickerDialog(activity);
            }
            activity.permissionHelper.showImagePicker(1, null);
        } else {
            // The system reports a rationale only after an earlier denial. Before the first
            // request, and after a permanent denial, it reports none.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.storagePermissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.storagePermissions[1])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("درخواست مجوز");
                builder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
                builder.setPositiveButton("موافقم", new SetResturantPermissionRetryListener(activity));
                builder.setNegativeButton("لغو", new SetResturantDismissListener(activity));
                Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                dialog.show();
            } else {
                // When there is no rationale, the PermissionStorage flag tells the two cases
                // apart. True means a request was already made, so access can now only be granted
                // in settings; false means this is the first request.
                if (activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
                        .getBoolean("PermissionStorage", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("تایید دستی مجوزها");
                    builder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                    builder.setPositiveButton("موافقم", new SetRestaurantSettingsListener(activity));
                    builder.setNegativeButton("لغو", new SetResturantCancelDialogListener(activity));
                    Dialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, activity.storagePermissions, 222);
                }
            }
            // The flag is written after every non-granted click and shares its key with
            // UserPannelPermissionClickListener. A request made on either screen therefore sends
            // later no-rationale clicks to the settings dialog.
            SharedPreferences.Editor editor = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("PermissionStorage", true);
            editor.apply();
        }
    }
}
