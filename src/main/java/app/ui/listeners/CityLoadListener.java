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
        // CityListCallback handles the reply. INVISIBLE keeps the search button's space in the
        // layout.
        activity.errorLayout.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.cityList.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.INVISIBLE);
        ApiClient.getInstance().createService().getCities().R(new CityListCallback(activity));
    }
}
