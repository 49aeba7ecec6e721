/*
 * Handles a main-menu dialog option: a user with id "0" is shown activity.loginHelper, anyone else
 * is taken to SetResturantActivity, and the dialog is dismissed in both cases.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.MainActivity;
import com.example.foodapp.activitys.SetResturantActivity;

public class MainMenuDialogListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Dialog dialog;

    public MainMenuDialogListener(MainActivity activity, Dialog dialog) {

        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // When getUserId() equals "0", loginHelper.show() runs instead of opening
        // SetResturantActivity.
        if (activity.userSession.getUserId().equals("0")) {

            activity.loginHelper.show();

        } else {

            activity.startActivity(new Intent(activity, SetResturantActivity.class));

        }

        // Dismissed on both paths, so the dialog does not stay open behind the login prompt or the
        // new screen.
        dialog.dismiss();


    }
}
