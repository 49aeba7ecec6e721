/*
 * When ConfirmDialog is confirmed, signs the user out of MainActivity's views. It clears the
 * stored user data, refreshes the login state, closes the dialog and puts back the default user
 * image.
 */
package app.ui.listeners;

import app.dialog.ConfirmDialog;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.example.foodapp.activitys.MainActivity;

/**
 * Clears the user data and resets MainActivity's login views on confirm.
 */
public class MainReloadCallback implements ConfirmDialog.ConfirmListener {
    public final MainActivity activity;
    public final ConfirmDialog dialog;

    public MainReloadCallback(MainActivity activity, ConfirmDialog dialog) { this.activity = activity; this.dialog = dialog; }
    @Override
    public void onConfirm() {
        // Clearing comes first, so refreshLoginState runs after the user data is already gone.
        activity.userSession.clearUserData();
        activity.refreshLoginState();
        dialog.dialog.dismiss();
        Glide.with(activity).load(R.drawable.ic_user).into(activity.headerImage);
    }
}
