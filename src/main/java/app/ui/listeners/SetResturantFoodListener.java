/*
 * Opens a FilterListFragment over the activity's typeNames list, tagged "food", and keeps it in
 * placeFormState.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.FilterListFragment;

import com.example.foodapp.activitys.SetResturantActivity;

import java.util.ArrayList;

public class SetResturantFoodListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetResturantFoodListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Creates the list on first use so the fragment always gets one; later opens pass the same
        // list object.
        if (activity.typeNames == null) {
            activity.typeNames = new ArrayList<>();
        }
        activity.placeFormState = new FilterListFragment(activity.typeNames);
        activity.placeFormState.show(activity.getSupportFragmentManager(), "food");
    }
}
