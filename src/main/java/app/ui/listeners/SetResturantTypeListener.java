/*
 * Opens a FilterListFragment over the activity's foodNames list, tagged "type", replacing whatever
 * placeFormState held.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.FilterListFragment;

import com.example.foodapp.activitys.SetResturantActivity;

import java.util.ArrayList;

public class SetResturantTypeListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetResturantTypeListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Creates foodNames on first use so the fragment always receives a list, shared with the
        // activity across later opens.
        if (activity.foodNames == null) {
            activity.foodNames = new ArrayList<>();
        }
        activity.placeFormState = new FilterListFragment(activity.foodNames);
        activity.placeFormState.show(activity.getSupportFragmentManager(), "type");
    }
}
