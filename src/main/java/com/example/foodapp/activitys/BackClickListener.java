/*
 * Closes the comments screen passed to its constructor by calling finish on it whenever the
 * attached view is clicked.
 */
package com.example.foodapp.activitys;

import android.view.View;

public class BackClickListener implements View.OnClickListener {

    public final MorePlaceCommentsActivity activity;

    public BackClickListener(MorePlaceCommentsActivity activity) {
        this.activity = activity;

    }
    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
