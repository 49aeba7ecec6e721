/*
 * Filters the city list as the search text changes and expands every group that is left, so
 * matches show without tapping; only onTextChanged does any work.
 */
package app.ui.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.foodapp.activitys.CityActivity;

public class CityTextWatcher implements TextWatcher {
    private final CityActivity activity;

    public CityTextWatcher(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole field text instead of the changed span; getGroupCount below is read
        // after filtering, so only the remaining groups are expanded.
        activity.expandableListAdapter_cityAdapter.filter(activity.edt_search_cityName.getText().toString());
        for (int i = 0; i < activity.expandableListAdapter_cityAdapter.getGroupCount(); i++) {
            activity.expandableListView_cityList.expandGroup(i);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
