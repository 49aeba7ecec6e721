/*
 * Opens SearchFoodActivity from AddMenuActivity in "menu" state and waits for its result under
 * request code 343.
 */
package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.AddMenuActivity;
import com.example.foodapp.activitys.SearchFoodActivity;

public class AddMenuSearchClickListener implements View.OnClickListener {

    private final AddMenuActivity activity;

    public AddMenuSearchClickListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SearchFoodActivity.class);
        // The "menu" state tells this launch apart from PriceSearchClickListener, which opens the
        // same screen with code 343 and state "search".
        intent.putExtra("state", "menu");
        activity.startActivityForResult(intent, 343);
    }
}
