package app.ui.listeners;

import android.view.View;

import app.util.ApiClient;

import com.example.foodapp.activitys.CityActivity;

public class CityLoadListener implements View.OnClickListener {
    private final CityActivity activity;

    public CityLoadListener(CityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Retry handler. The error view and list stay hidden and loading shows until
        // CityLoadCallback handles the reply. INVISIBLE keeps the search button's space in the
        // layout.
        activity.ly_no_net_citys.setVisibility(View.GONE);
        activity.pgb_loading.setVisibility(View.VISIBLE);
        activity.expandableListView_cityList.setVisibility(View.GONE);
        activity.img_searchButton.setVisibility(View.INVISIBLE);
        ApiClient.getInstance().createService().getCities().enqueue(new CityLoadCallback(activity));
    }
}
