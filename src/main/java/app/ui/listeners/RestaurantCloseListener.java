package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.SetResturantActivity;

/**
 * Closes SetResturantActivity, and nothing typed into its form is saved by this click.
 */
public class RestaurantCloseListener implements View.OnClickListener {

    private final SetResturantActivity activity;

    public RestaurantCloseListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
