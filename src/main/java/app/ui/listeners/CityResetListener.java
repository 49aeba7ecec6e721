package app.ui.listeners;

import android.view.View;

import com.example.foodapp.activitys.CityActivity;

public class CityResetListener implements View.OnClickListener {
    private final CityActivity activity;

    public CityResetListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Restores the full list: hides the search box, runs the filter with an empty query,
        // clears the input, then collapses every group.
        activity.searchBox.setVisibility(View.GONE);
        activity.cityAdapter.filter("");
        activity.searchInput.setText("");
        for (int i = 0; i < activity.cityAdapter.getGroupCount(); i++) {
            activity.cityList.collapseGroup(i);
        }
    }
}
