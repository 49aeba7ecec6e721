package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.SignupActivity;

/**
 * Closes SignupActivity, and no result is set for any caller.
 */
public class SignupCloseListener implements View.OnClickListener {

    private final SignupActivity activity;

    public SignupCloseListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
