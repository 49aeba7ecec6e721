/*
 * Gates UserPannelActivity's image picker behind its two permissions, following the same three
 * routes as the restaurant screen's listener. These are an explanation dialog, a settings dialog,
 * or a direct system request with code 220. Afterwards it records in "shared_pref" that a request
 * was made.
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
import com.example.foodapp.activitys.UserPannelActivity;

/**
 * Listener for UserPermission click.
 */
public class UserPannelPermissionClickListener implements View.OnClickListener {
    public final UserPannelActivity activity;

    public UserPannelPermissionClickListener(UserPannelActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, activity.permissions[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(activity, activity.permissions[1]) == PackageManager.PERMISSION_GRANTED) {
            // Unlike the restaurant listener, this one creates no picker, so activity.imagePicker
            // must be set before the first click.
            activity.imagePicker.showImagePicker(1, null);
        } else {
            // A rationale is reported only after an earlier denial, so this branch shows an
            // explanation whose positive button asks again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.permissions[0])
                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.permissions[1])) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("درخواست مجوز");
                builder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
                builder.setPositiveButton("موافقم", new UserPanelPermissionListener(activity));
                builder.setNegativeButton("لغو", new UserPanelDismissListener(activity));
                Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                dialog.show();
            } else {
                // Without a rationale, a true PermissionStorage flag means a request was already
                // made and access can now only be granted in settings. A false flag sends the
                // first direct request instead.
                if (activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
                        .getBoolean("PermissionStorage", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("تایید دستی مجوزها");
                    builder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                    builder.setPositiveButton("موافقم", new SetRestaurantSettingsListener(activity));
                    builder.setNegativeButton("لغو", new UserPanelCancelListener(activity));
                    Dialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, activity.permissions, 220);
                }
            }
            // This is the same file and key that SetResturantPermissionClickListener uses, so a
            // request made on either screen changes which branch the other screen takes.
            SharedPreferences.Editor editor = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE).edit();
            editor.putBoolean("PermissionStorage", true);
            editor.apply();
        }
    }
}
