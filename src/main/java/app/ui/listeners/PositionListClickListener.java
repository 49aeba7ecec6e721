package app.ui.listeners;

import android.view.View;

import app.dialog.FilterListFragment;

import com.example.foodapp.activitys.SetResturantActivity;

import java.util.ArrayList;

public class PositionListClickListener implements View.OnClickListener {

    private final SetResturantActivity activity;

    public PositionListClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null mealNames becomes an empty list, so FilterListFragment always gets a list.
        if (activity.mealNames == null) {
            activity.mealNames = new ArrayList<>();
        }

        // Each click builds a new fragment and replaces the one in placeFormState.
        activity.placeFormState = new FilterListFragment(activity.mealNames);
        // Show the list dialog with the "position" tag
        activity.placeFormState.show(activity.getSupportFragmentManager(), "position");
    }
}
