/*
 * Opens the menu-editing screen from the restaurant panel with a plain intent; no restaurant or
 * menu id is passed as an extra.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.EditMenuActivity;
import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserEditMenuClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserEditMenuClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, EditMenuActivity.class);
        activity.startActivity(intent);
    }
}
