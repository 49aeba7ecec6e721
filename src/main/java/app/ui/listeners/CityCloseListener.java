/*
 * Closes the city screen: a click on the view this listener is attached to finishes the given
 * CityActivity.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.CityActivity;

public class CityCloseListener implements View.OnClickListener {
    private final CityActivity activity;

    public CityCloseListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
