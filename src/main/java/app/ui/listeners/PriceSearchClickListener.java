package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.PriceFoodActivity;
import com.example.foodapp.activitys.SearchFoodActivity;

public class PriceSearchClickListener implements View.OnClickListener {

    private final PriceFoodActivity activity;

    public PriceSearchClickListener(PriceFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchFoodActivity.class);
        // Uses state "search" with code 343. AddMenuSearchClickListener opens the same activity
        // with "menu" and the same code.
        intent.putExtra("state", "search");
        activity.startActivityForResult(intent, 343);        }
}
