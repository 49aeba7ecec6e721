package app.dialog;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;

/**
 * Set as the camera idle listener once the first located marker is placed.
 */
public class MapFragmentHolder implements GoogleMap.OnCameraIdleListener {
  public final MapDialogFragment fragment;

  public MapFragmentHolder(MapDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCameraIdle() {
    // Moving the map moves the chosen point: it is where the camera rests.
    LatLng target = fragment.googleMap.getCameraPosition().target;
    fragment.latitude = target.latitude;
    fragment.longitude = target.longitude;
  }
}
