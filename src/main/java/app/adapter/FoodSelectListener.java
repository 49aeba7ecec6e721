/*
 * Returns the tapped food's name to whoever started the adapter's activity, under the extra key
 * "name" with RESULT_OK, then closes that activity.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.model.info.FoodItem;

public class FoodSelectListener implements View.OnClickListener {
    public final FoodListAdapter parentAdapter;
    public final FoodItem item;

    public FoodSelectListener(FoodListAdapter parentAdapter, FoodItem item) {
        this.parentAdapter = parentAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("name", item.nameFood);
        // The result is set before finish so it is delivered when the activity closes.
        parentAdapter.activity.setResult(Activity.RESULT_OK, intent);
        parentAdapter.activity.finish();
    }
}
