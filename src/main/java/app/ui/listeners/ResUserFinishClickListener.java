/*
 * Closes the restaurant panel by finishing its activity, returning to the screen below it on the
 * back stack.
 */
package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserFinishClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserFinishClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
