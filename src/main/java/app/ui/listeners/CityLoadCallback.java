/*
 * Fills CityActivity's expandable city list from the province groups returned by the server, or
 * shows the no-network layout on failure. In both cases the loading bar is hidden.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;

import app.adapter.CityExpandableAdapter;
import app.model.info.ProvinceGroup;

import com.example.foodapp.activitys.CityActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

/**
 * Loads the city list into CityActivity.
 */
public class CityLoadCallback implements Callback<List<ProvinceGroup>> {
    public final CityActivity activity;

    public CityLoadCallback(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<ProvinceGroup>> call,
                  Response<List<ProvinceGroup>> response) {
        if (response.isSuccessful()) {
            activity.provinceList = response.body();
            // A fresh adapter is built on each successful response and stored on the activity,
            // where CityChildClickListener reads it when a city is tapped.
            activity.expandableListAdapter_cityAdapter = new CityExpandableAdapter(
                    activity, activity.provinceList);
            activity.expandableListView_cityList.setAdapter(activity.expandableListAdapter_cityAdapter);
            // An empty list logs an empty string instead of calling get(0), so no index error can
            // occur here.
            Log.i("test", "onResponse: " + (response.body().isEmpty() ? "" : response.body().get(0)));
            activity.pgb_loading.setVisibility(View.GONE);
            activity.expandableListView_cityList.setVisibility(View.VISIBLE);
            activity.img_searchButton.setVisibility(View.VISIBLE);
        } else {
            // Non-2xx replies are treated exactly like network failures.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }

    @Override
    public void onFailure(Call<List<ProvinceGroup>> call, Throwable t) {
        Log.e("Error", t.getMessage() + " ");
        activity.pgb_loading.setVisibility(View.GONE);
        activity.ly_no_net_citys.setVisibility(View.VISIBLE);
    }
}
