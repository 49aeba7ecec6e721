/*
 * Handles fused-location results for a MapDialogFragment: a fix fills the fragment's coordinates,
 * swaps its loading bar for the map, and centres the camera there with a pinned marker. It then
 * hands later choices to a camera-idle listener and stops the updates.
 */
package app.dialog;

import android.location.Location;
import android.view.View;

import com.example.foodapp.R;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class LocationUpdateCallback extends LocationCallback {
  public final MapDialogFragment mapFragment;

  public LocationUpdateCallback(MapDialogFragment fragment) {
    this.mapFragment = fragment;
  }
  @Override
  public void onLocationResult(LocationResult locationResult) {
    if (locationResult == null) return;
    // Each non-null location in the batch repeats the whole setup, so a batch of two adds two
    // markers.
    for (Location location : locationResult.getLocations()) {
      if (location != null) {
        mapFragment.latitude = location.getLatitude();
        mapFragment.longitude = location.getLongitude();
        mapFragment.loadingBar.setVisibility(View.GONE);
        mapFragment.mapView.setVisibility(View.VISIBLE);
        mapFragment.googleMap.setInfoWindowAdapter(new InfoWindowAdapter(mapFragment));

        LatLng myLocation = new LatLng(mapFragment.latitude, mapFragment.longitude);

        MarkerOptions markerOpt = new MarkerOptions();
        markerOpt.position(myLocation);
        markerOpt.title("آدرس رستوران شما");
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLocation, 12);
        mapFragment.googleMap.moveCamera(cameraUpdate);
        markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin));

        mapFragment.googleMap.addMarker(markerOpt).showInfoWindow();

        // From here the chosen point is the camera target whenever the map stops moving, so
        // dragging the map replaces the fix.
        mapFragment.googleMap.setOnCameraIdleListener(new MapFragmentHolder(mapFragment));
        if (mapFragment.locationClient != null) {
          // Removing the callback stops further results, so the camera and marker are set only
          // from this batch.
          mapFragment.locationClient.removeLocationUpdates(mapFragment.locationCallback);
        }
      }
    }
  }
}
