/*
 * Once the map is ready, stores it on the MapDialogFragment and starts fused location updates that
 * go to a LocationUpdateCallback for that fragment.
 */
package app.dialog;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class MapInitializer implements OnMapReadyCallback {

  public final MapDialogFragment fragment;

  public MapInitializer(MapDialogFragment fragment) {
    this.fragment = fragment;
  }
  @Override
  public void onMapReady(GoogleMap map) {
    fragment.googleMap = map;
    fragment.locationClient = LocationServices.getFusedLocationProviderClient(fragment.getContext());
    fragment.locationCallback = new LocationUpdateCallback(fragment);
    // The fragment's locationRequest must already be set; a null looper delivers results on the
    // calling thread's looper.
    fragment.locationClient.requestLocationUpdates(fragment.locationRequest, fragment.locationCallback, null);
  }
}
