/*
 * Opens CityActivity for a result, passing statusSave set to true.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.UserPannelActivity;

public class UserPannelCityListener implements View.OnClickListener {

    public final UserPannelActivity activity;

    public UserPannelCityListener(UserPannelActivity activity) {

        this.activity = activity;

    }


    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("statusSave", true);
        // Request code 1006 is what the activity's result handling uses to tell this reply from
        // other requests.
        activity.startActivityForResult(intent, 1006);

    }
}
