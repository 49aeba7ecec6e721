/*
 * Opens the search screen in nearby mode, with extra "near" set to "1", when both location
 * permissions at indices 0 and 1 are granted. Otherwise it asks the activity to request them.
 * pendingAction is set to 1 on either branch, marking nearby search as the last requested action.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.foodapp.activitys.MainActivity;
import com.example.foodapp.activitys.SearchActivity;

public class MainSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, activity.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, activity.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("near", "1");
            activity.startActivity(intent);
        } else {
            activity.requestLocationPermission();
        }
        activity.pendingAction = 1;
    }
}
