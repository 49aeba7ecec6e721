package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.adapter.CityExpandableAdapter;
import app.model.info.ProvinceGroup;

import com.example.foodapp.activitys.CityActivity;

import j.b_2;
import j.d_2;
import j.n;

import java.util.List;

/**
 * Loads the city list into CityActivity.
 */
public class CityLoadCallback implements d_2<List<ProvinceGroup>> {
    public final CityActivity activity;

    public CityLoadCallback(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b_2<List<ProvinceGroup>> call,
                  n<List<ProvinceGroup>> response) {
        if (response.b()) {
            // The adapter is rebuilt on every successful load, replacing any previous one.
            activity.provinceList = response.b;
            activity.expandableListAdapter_cityAdapter = new CityExpandableAdapter(
                    activity, activity.provinceList);
            activity.expandableListView_cityList.setAdapter(activity.expandableListAdapter_cityAdapter);
            Log.i("test", "onResponse: " + (response.b.isEmpty() ? "" : response.b.get(0)));
            activity.pgb_loading.setVisibility(View.GONE);
            activity.expandableListView_cityList.setVisibility(View.VISIBLE);
            activity.img_searchButton.setVisibility(View.VISIBLE);
        } else {
            a(call, new Exception("unsuccessful response"));
        }
    }

    /**
     * On failure the no-network layout takes the loading bar's place; the list and search button
     * are not shown here.
     */
    @Override
    public void a(b_2<List<ProvinceGroup>> call, Throwable t) {
        Log.e("Error", t.getMessage() + " ");
        activity.pgb_loading.setVisibility(View.GONE);
        activity.ly_no_net_citys.setVisibility(View.VISIBLE);
    }
}
