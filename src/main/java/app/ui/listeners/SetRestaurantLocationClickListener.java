/*
 * Gets a restaurant location by opening a map dialog once both entries of locationPermissions at
 * indices 0 and 1 are granted. Without them, it shows a rationale dialog when the system suggests
 * one. It shows a go-to-settings dialog when the stored PermissionLocation flag marks an earlier
 * request. Otherwise it makes a direct system request with code 220. The flag lives in the session
 * preferences. It is set only on the denied paths, because the granted path returns early.
 */
package app.ui.listeners;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;

import app.dialog.MapDialogFragment;
import app.util.LocationHelper;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.foodapp.R;
import com.example.foodapp.activitys.SetResturantActivity;

public class SetRestaurantLocationClickListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetRestaurantLocationClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, activity.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, activity.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {

            // دسترسی به لوکیشن فعال است
            activity.locationHelper.checkLocationEnabled(new LocationHelper.LocationCheckListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onResult(boolean enabled) {
                    new MapDialogFragment(activity.locationRequest)
                            .show(activity.getSupportFragmentManager(), null);
                }
            });
            // Returning here keeps the granted path from setting the PermissionLocation flag
            // below.
            return;

        } else {
            // A rationale is offered when either permission was denied earlier without being
            // blocked; the positive button re-requests through SetRestaurantPermissionListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.locationPermissions[0]) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, activity.locationPermissions[1])) {

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("درخواست مجوز");
                builder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
                builder.setPositiveButton("موافقم", new SetRestaurantPermissionListener(activity));
                builder.setNegativeButton("لغو", new SetRestaurantDismissListener(activity));
                Dialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                dialog.show();

            } else {
                // No rationale with the flag set means the system will not prompt again, so the
                // user is pointed to app settings; with the flag unset, this is the first request.
                if (activity.session.preferences.getBoolean("PermissionLocation", false)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setTitle("تایید دستی مجوزها");
                    builder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                    builder.setPositiveButton("موافقم", new SetRestaurantSettingsListener(activity));
                    builder.setNegativeButton("لغو", new SetResturantCancelListener(activity));
                    Dialog dialog = builder.create();
                    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
                    dialog.show();
                } else {
                    ActivityCompat.requestPermissions(activity, activity.locationPermissions, 220);
                }
            }
        }

        // ذخیره وضعیت مجوز
        SharedPreferences.Editor editor = activity.session.preferences.edit();
        // Written after every denied branch, so the next tap without a rationale takes the
        // settings dialog rather than a direct request.
        editor.putBoolean("PermissionLocation", true);
        editor.apply();
    }
}
