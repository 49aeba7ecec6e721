package app.ui.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.SearchFoodActivity;

public class SearchFoodEditorActionListener implements TextView.OnEditorActionListener {

    private final SearchFoodActivity activity;

    public SearchFoodEditorActionListener(SearchFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Text that is blank after trimming, such as "   ", shows the toast instead of
            // starting a search.
            if (!activity.searchEdit.getText().toString().trim().isEmpty()) {
                if (activity.searchEnabled) {
                    activity.searchEnabled = false;
                    SearchFoodActivity.performSearch(activity);
                }
            } else {
                ToastUtil.showToast("نام غذا را وارد کنید", activity);
            }

            // Returning true consumes the search action even when no search starts; other actions
            // return false and keep their default handling.
            return true;
        }

        return false;
    }
}
