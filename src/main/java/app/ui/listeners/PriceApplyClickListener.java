package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.PriceFoodActivity;

public class PriceApplyClickListener implements View.OnClickListener {

    private final PriceFoodActivity activity;

    public PriceApplyClickListener(PriceFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both bounds are stored as unparsed text under "fprice" and "lprice", so an empty field
        // becomes an empty string.
        activity.priceData.put("fprice", activity.fromPriceEdit.getText().toString());
        activity.priceData.put("lprice", activity.toPriceEdit.getText().toString());

        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The map goes back under "list", the key SearchPriceClickListener uses to send filters
        // in, and RESULT_OK tells the caller to read it.
        intent.putExtra("list", activity.priceData);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
