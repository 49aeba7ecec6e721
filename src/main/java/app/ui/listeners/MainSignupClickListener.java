/*
 * Opens the sign-up screen from the main screen with no extras; the main activity is not finished,
 * so it stays on the back stack.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.MainActivity;
import com.example.foodapp.activitys.SignupActivity;

public class MainSignupClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSignupClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SignupActivity.class);
        activity.startActivity(intent);
    }
}
