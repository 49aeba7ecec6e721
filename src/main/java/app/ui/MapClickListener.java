/*
 * Marker click listener that MapFragment.showLocations installs on the map after drawing markers;
 * it only stores the fragment and does nothing else.
 */
package app.ui;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapClickListener implements GoogleMap.OnMarkerClickListener {
    public final MapFragment mapFragment;

    public MapClickListener(MapFragment fragment) {
        this.mapFragment = fragment;
    }

    /** The click is left to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
