/*
 * Turns location updates into a search. For each non-null location it adds a mode key chosen by
 * filterMode, plus lat and lng, to filters, runs loadData, and then removes the activity's stored
 * locationCallback from locationClient.
 */
package app.ui.listeners;

import android.location.Location;
import android.view.View;

import com.example.foodapp.activitys.SearchActivity;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public class SearchLocationCallback extends LocationCallback {
    private final SearchActivity activity;

    public SearchLocationCallback(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        if (locationResult == null) {
            return;
        }
        // Removing updates does not stop this loop, so each non-null location in the same result
        // still runs loadData.
        for (Location location : locationResult.getLocations()) {
            if (location != null) {
                // Modes 0 and 2 both set "near", and mode 1 sets "dis", shows the distance count
                // and calls clearFilterGroup("dis"); any other mode adds only the coordinates.
                switch (activity.filterMode) {
                    case 0:
                        activity.filters.put("near", "1");
                        break;

                    case 1:
                        activity.filters.put("dis", "1");
                        activity.distanceCountText.setVisibility(View.VISIBLE);
                        activity.clearFilterGroup("dis");
                        break;

                    case 2:
                        activity.filters.put("near", 1);
                        break;
                }
                // Coordinates are added in every mode, so loadData always receives lat and lng
                // together with the mode key.
                activity.filters.put("lat", location.getLatitude());
                activity.filters.put("lng", location.getLongitude());
                activity.loadData();
                // Stop listening once a location has been used
                if (activity.locationClient != null) {
                    activity.locationClient.removeLocationUpdates(activity.locationCallback);
                }
            }
        }
    }
}
