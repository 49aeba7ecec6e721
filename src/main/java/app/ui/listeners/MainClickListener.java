/*
 * Opens MainActivity's add-restaurant dialog through its static helper, passing in the activity
 * this listener was built with.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.MainActivity;

/**
 * Click listener for MainActivity.
 */
public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainClickListener(MainActivity activity) { this.activity = activity; }
    @Override public void onClick(View v) { MainActivity.showAddRestaurantDialog(activity); }
}
