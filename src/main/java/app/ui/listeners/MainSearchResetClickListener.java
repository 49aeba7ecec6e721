/*
 * Works like the nearby search button, but starts the search screen with no near extra and records
 * pendingAction = 0. Both location permissions at indices 0 and 1 must be granted. Otherwise
 * requestLocationPermission is called. pendingAction is set after either branch.
 */
package app.ui.listeners;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.foodapp.activitys.MainActivity;
import com.example.foodapp.activitys.SearchActivity;

public class MainSearchResetClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSearchResetClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (ContextCompat.checkSelfPermission(activity, activity.locationPermissions[0]) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(activity, activity.locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
            Intent intent = new Intent(activity, SearchActivity.class);
            activity.startActivity(intent);
        } else {
            activity.requestLocationPermission();
        }
        activity.pendingAction = 0;
    }
}
