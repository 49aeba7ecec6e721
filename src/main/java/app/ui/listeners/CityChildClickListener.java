/*
 * Turns a tap on a city row in CityActivity into that city's name and id and optionally saves them
 * as the user's city. It then either opens MainActivity with them or hands them back to the caller
 * as a result, and in both cases closes CityActivity.
 */
package app.ui.listeners;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ExpandableListView;

import app.util.PreferenceHelper;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.MainActivity;

/**
 * Saves or returns the city picked in CityActivity.
 */
public class CityChildClickListener implements ExpandableListView.OnChildClickListener {
    public final CityActivity activity;
    public final PreferenceHelper prefs;

    public CityChildClickListener(CityActivity activity, PreferenceHelper prefs) {
        this.activity = activity;
        this.prefs = prefs;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v,
                                int groupPosition, int childPosition, long id) {
        // Positions are looked up in the adapter's visibleGroups, not in activity.provinceList, so
        // the adapter set by the city load must already be in place.
        String cityName = activity.expandableListAdapter_cityAdapter
                .visibleGroups.get(groupPosition).cityList.get(childPosition).name;
        int cityId = activity.expandableListAdapter_cityAdapter
                .visibleGroups.get(groupPosition).cityList.get(childPosition).id;

        // A missing extra reads as false, so nothing is saved and introStarted keeps its old
        // value.
        if (activity.getIntent().getBooleanExtra("statusSave", false)) {
            prefs.saveCity(cityName, cityId);
            SharedPreferences.Editor newPrefs = prefs.preferences.edit();
            newPrefs.putBoolean("introStarted", true);
            newPrefs.apply();
        }

        // When keyPage is 1, MainActivity is opened. A missing extra reads as 0, so such callers
        // instead get RESULT_OK with nameCity and idCity.
        if (activity.getIntent().getIntExtra("keyPage", 0) == 1) {
            Intent intent = new Intent(activity, MainActivity.class);
            intent.putExtra("idCity", cityId);
            intent.putExtra("nameCity", cityName);
            activity.startActivity(intent);
        } else {
            Intent data = new Intent();
            data.putExtra("nameCity", cityName);
            data.putExtra("idCity", cityId);
            activity.setResult(Activity.RESULT_OK, data);
        }

        activity.finish();
        return false;
    }
}
