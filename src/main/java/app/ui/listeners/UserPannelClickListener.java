package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPannelClickListener implements View.OnClickListener {

    private final UserPannelActivity activity;

    public UserPannelClickListener(UserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry hides the error layout before loadUserInfo runs again.
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadUserInfo();
    }
}
