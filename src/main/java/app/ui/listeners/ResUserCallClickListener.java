/*
 * Plays the restaurant's video in a VideoDialog, using the trimmed text of the panel's video view
 * as the source. A value of exactly "0" means there is no video, and a toast is shown instead.
 */
package app.ui.listeners;

import android.view.View;

import app.dialog.VideoDialog;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserCallClickListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserCallClickListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.video.getText().toString().trim().equals("0")) {
            ToastUtil.showToast("فیلمی وجود ندارد", activity);
        } else {
            new VideoDialog(activity.video.getText().toString().trim()).show(activity.getSupportFragmentManager(), null);
        }
    }
}
