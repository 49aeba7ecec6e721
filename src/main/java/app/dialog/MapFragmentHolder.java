package app.dialog;

import com.google.android.gms.maps.GoogleMap;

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
  }
}
