package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.FoodActivity;
import com.example.foodapp.activitys.MorePlaceCommentsActivity;

public class FoodCommentsClickListener implements View.OnClickListener {

    private final FoodActivity activity;

    public FoodCommentsClickListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MorePlaceCommentsActivity.class);
        // The id is read from the "resturanet_id" extra and passed on as "resKey"; if FoodActivity
        // got no such extra, null is passed on.
        intent.putExtra("resKey", activity.getIntent().getStringExtra("resturanet_id"));
        activity.startActivity(intent);
    }
}
