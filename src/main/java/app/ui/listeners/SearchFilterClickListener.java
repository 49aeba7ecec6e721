/*
 * Opens the map filter view: the MapFragment is created on the first click, and showFragment
 * reuses the same instance on later clicks; the current filters are logged each time.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.ui.MapFragment;

import com.example.foodapp.activitys.SearchActivity;

public class SearchFilterClickListener implements View.OnClickListener {
    private final SearchActivity activity;

    public SearchFilterClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mapFragment == null) {
            activity.mapFragment = new MapFragment();
        }

        activity.showFragment(activity.mapFragment);
        Log.i("test777", "onClick: "+activity.filters);
    }
}
