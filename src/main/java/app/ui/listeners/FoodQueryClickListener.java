package app.ui.listeners;

import android.view.View;

import app.dialog.MapDialog;

import com.example.foodapp.activitys.FoodActivity;

public class FoodQueryClickListener implements View.OnClickListener {

    private final FoodActivity activity;

    public FoodQueryClickListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MapDialog dialog = new MapDialog(activity.latitude, activity.longitude, activity.getIntent().getStringExtra("title"));
        // A new MapDialog is built on each click and shown with no fragment tag.
        dialog.show(activity.getSupportFragmentManager(), null);
    }
}
