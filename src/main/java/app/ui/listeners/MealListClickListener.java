package app.ui.listeners;

import android.view.View;

import app.dialog.FilterListFragment;

import com.example.foodapp.activitys.SetResturantActivity;

import java.util.ArrayList;

public class MealListClickListener implements View.OnClickListener {

    private final SetResturantActivity activity;

    public MealListClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A null list is replaced by an empty ArrayList stored back on the activity, so the
        // fragment never gets null and later clicks reuse the same list.
        if (activity.positionNames == null) {
            activity.positionNames = new ArrayList<>();
        }

        activity.placeFormState = new FilterListFragment(activity.positionNames);
        // Show the list dialog with the "meal" tag
        activity.placeFormState.show(activity.getSupportFragmentManager(), "meal");
    }
}
