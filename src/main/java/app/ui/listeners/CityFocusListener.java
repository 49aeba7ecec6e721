/*
 * Moves focus to CityActivity's search field, asks the keyboard to appear for it, and reveals the
 * search box.
 */
package app.ui.listeners;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.foodapp.activitys.CityActivity;

/**
 * Focuses the city search input and shows the keyboard.
 */
public class CityFocusListener implements View.OnClickListener {
    public final CityActivity activity;
    public final InputMethodManager inputManager;

    public CityFocusListener(CityActivity activity, InputMethodManager inputManager) {
        this.activity = activity;
        this.inputManager = inputManager;
    }

    @Override
    public void onClick(View v) {
        activity.edt_search_cityName.requestFocus();
        // The input method service can be null. In that case focus and the search box still
        // change, and only the keyboard request is skipped.
        if (inputManager != null) {
            inputManager.showSoftInput(
                    activity.edt_search_cityName, InputMethodManager.SHOW_IMPLICIT);
        }
        activity.ly_searchBox.setVisibility(View.VISIBLE);
    }
}
