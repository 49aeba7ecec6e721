package app.ui.listeners;

import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.SearchFoodActivity;

public class SearchFoodClickListener implements View.OnClickListener {

    private final SearchFoodActivity activity;

    public SearchFoodClickListener(SearchFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.searchEdit.getText().toString().trim().isEmpty()) {
            // searchEnabled lets only one search run at a time: it is cleared before performSearch
            // and set back by SearchFoodResultCallback on every outcome, so taps during a search
            // do nothing.
            if (activity.searchEnabled) {
                activity.searchEnabled = false;
                SearchFoodActivity.performSearch(activity);
            }
        } else {
            ToastUtil.showToast("نام غذا را وارد کنید", activity);
        }
    }
}
