/*
 * Holds UserPannelActivity and the form parameters until ImageHelper reports that the image part
 * is ready. It then passes all three to the activity's static sendUserDashboard.
 */
package app.ui.listeners;

import app.util.ImageHelper;

import com.example.foodapp.activitys.UserPannelActivity;

import okhttp3.MultipartBody;

import java.util.HashMap;

/**
 * Passes the prepared upload part to UserPannelActivity.
 */
public class UserPannelPermissionCallback implements ImageHelper.PartCallback {
    public final UserPannelActivity activity;
    public final HashMap params;
    public UserPannelPermissionCallback(UserPannelActivity activity, HashMap params) {
        this.activity = activity; this.params = params;
    }
    @Override
    public void onPartReady(MultipartBody.Part part) {
        UserPannelActivity.sendUserDashboard(activity, params, part);
    }
}
