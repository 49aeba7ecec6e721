/*
 * Starts a name search on the keyboard's search action: non-empty trimmed text goes into filters
 * under "name", ready is cleared and loadData runs, while empty text only gets a toast.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.SearchActivity;

public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    public SearchEditorActionListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Search actions are always consumed by returning true, even when ready is false or the
        // text is empty; any other action returns false so its default handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (activity.ready) {
                if (!activity.searchEditText.getText().toString().trim().isEmpty()) {
                    activity.filters.put("name", activity.searchEditText.getText().toString().trim());
                    // Cleared before loadData, so further search presses do nothing while ready
                    // stays false.
                    activity.ready = false;
                    if (activity.emptyText.getVisibility() == View.VISIBLE)
                        activity.emptyText.setVisibility(View.GONE);
                    activity.loadData();
                } else
                    ToastUtil.showToast("متن جستجو خالی هست", activity);
            }
            return true;
        }
        return false;
    }
}
