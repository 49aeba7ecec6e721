package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.PriceFoodActivity;

/**
 * Closes PriceFoodActivity without setResult, so the values in priceData are not returned.
 */
public class PriceCloseListener implements View.OnClickListener {

    private final PriceFoodActivity activity;

    public PriceCloseListener(PriceFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
