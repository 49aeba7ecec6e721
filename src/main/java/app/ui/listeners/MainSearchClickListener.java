package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import b.h.f.a_2;

import com.example.foodapp.activitys.MainActivity;
import com.example.foodapp.activitys.SearchActivity;

public class MainSearchClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both location permissions must be granted, where 0 is PERMISSION_GRANTED. near is sent
        // as the string "1".
        if (a_2.a(activity, activity.locationPermissions[0]) == 0 &&
                a_2.a(activity, activity.locationPermissions[1]) == 0) {
            Intent intent = new Intent(activity, SearchActivity.class);
            intent.putExtra("near", "1");
            activity.startActivity(intent);
        } else {
            activity.requestLocationPermission();
        }
        // pendingAction becomes 1 on every click, whether or not permission was granted.
        activity.pendingAction = 1;
    }
}
