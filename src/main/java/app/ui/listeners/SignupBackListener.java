package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.SignupActivity;

/**
 * This is the back button on SignupActivity, and it only finishes, just like SignupCloseListener.
 */
public class SignupBackListener implements View.OnClickListener {

    private final SignupActivity activity;

    public SignupBackListener(SignupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
