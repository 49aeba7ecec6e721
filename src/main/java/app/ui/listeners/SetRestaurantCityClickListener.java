/*
 * Starts the city picker for a result with request code 2 and statusSave set to true; the chosen
 * city comes back through the activity's onActivityResult under that code.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.SetResturantActivity;

public class SetRestaurantCityClickListener implements View.OnClickListener {
    public final SetResturantActivity activity;

    public SetRestaurantCityClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("statusSave", true);
        activity.startActivityForResult(intent, 2);
    }
}
