/*
 * Opens the time picker dialog tagged "time", first creating the activity's selectedOptions list
 * if it is null. An existing list is kept with its entries, so selectedOptions is non-null while
 * the picker is open.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.TimePickerDialog;

import com.example.foodapp.activitys.SetResturantActivity;

import java.util.ArrayList;

public class SetRestaurantTimeClickListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetRestaurantTimeClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.selectedOptions == null) {
            activity.selectedOptions = new ArrayList<>();
        }
        new TimePickerDialog(activity).show(activity.getSupportFragmentManager(), "time");
    }
}
