package app.ui.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.SearchActivity;

public class SearchFilterSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final SearchActivity activity;

    public SearchFilterSpinnerListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // While busy is false, an event only sets busy to true, so the first selection seen in
        // that state is ignored and later selections are handled.
        if (activity.busy) {
            activity.cityView = view;

            String selected = parent.getItemAtPosition(position).toString();

            if (selected.equals("اطراف من")) {
                activity.filterMode = 0;
                activity.nearMeEnabled = true;
                activity.applyFilterMode(0);

            } else if (selected.equals("انتخاب شهر")) {
                // The near filter is cleared before CityActivity opens with request code 1006, and
                // the spinner is reset to its first entry so this label does not stay selected.
                activity.filters.put("near", "");
                activity.startActivityForResult(new Intent(activity, CityActivity.class), 1006);
                activity.nearMeSpinner.setSelection(0);

            } else if (!selected.equals("انتخاب کنید")) {
                // Any entry other than the placeholder label lands here; for a cityId of 0, the
                // city id saved in preferences goes into the filter instead.
                if (activity.cityId == 0) {
                    activity.filters.put("city", activity.preferences.getCityId());
                } else {
                    activity.filters.put("city", activity.cityId);
                }

                activity.clearFilterGroup("near");
                activity.loadData();
            }
        } else {
            activity.busy = true;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
