/*
 * Serves as an ImageHelper.ImageCallback tied to a ResUserPannelActivity, storing only that
 * activity reference.
 */
package app.ui.listeners;

import app.util.ImageHelper;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserPannelCallback implements ImageHelper.ImageCallback {

    public final ResUserPannelActivity activity;

    public ResUserPannelCallback(ResUserPannelActivity activity) {

        this.activity = activity;


    }

}
