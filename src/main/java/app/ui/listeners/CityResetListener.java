/*
 * Resets the city search on click: hides the search box, clears the adapter filter and the typed
 * name, then collapses every group in the list.
 */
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
        activity.ly_searchBox.setVisibility(View.GONE);
        activity.expandableListAdapter_cityAdapter.filter("");
        activity.edt_search_cityName.setText("");
        // Collapsing comes after setText, so it overrides any group expansion that a text watcher
        // on the field triggers.
        for (int i = 0; i < activity.expandableListAdapter_cityAdapter.getGroupCount(); i++) {
            activity.expandableListView_cityList.collapseGroup(i);
        }
    }
}
