package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.PriceFoodActivity;
import com.example.foodapp.activitys.SearchActivity;

public class SearchPriceClickListener implements View.OnClickListener {

    private final SearchActivity activity;

    public SearchPriceClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PriceFoodActivity.class);
        // The current filters go out as "list". PriceApplyClickListener returns its priceData
        // under the same key, for request code 1002.
        intent.putExtra("list", activity.filters);
        activity.startActivityForResult(intent, 1002);
    }
}
