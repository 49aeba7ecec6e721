/*
 * Closes the user panel by finishing UserPannelActivity when the bound view is tapped.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPannelCloseListener implements View.OnClickListener {

    public final UserPannelActivity activity;

    public UserPannelCloseListener(UserPannelActivity activity) {

        this.activity = activity;
    }


    @Override
    public void onClick(View v) {

        activity.finish();


    }
}
