/*
 * Shows a fixed point on a Google map inside a dialog, with the title in a custom info window and
 * a button that starts route directions. The point is stored in the fragment arguments, so a
 * re-created dialog reads it back in onViewCreated. The MapView is created there and receives each
 * lifecycle call and the saved state. onMapReady later hides the spinner and places the marker.
 */
package app.dialog;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import com.example.foodapp.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapDialog extends DialogFragment implements OnMapReadyCallback {
  public View rootView;
  public View infoWindow;
  public double latitude, longitude;
  public String title;
  public MapView mapView;
  public ProgressBar progressBar;

  public MapDialog(double latitude, double longitude, String title) {
    this.latitude = latitude;
    this.longitude = longitude;
    this.title = title;
    // The arguments bundle must be set before getArguments is used; it outlives the instance,
    // unlike the fields.
    setArguments(new Bundle());
    getArguments().putDouble("latitude", latitude);
    getArguments().putDouble("longitude", longitude);
    getArguments().putString("title", title);
  }

  /** Used when the system re-creates the dialog after a restart; the point comes back from the arguments. */
  public MapDialog() {
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.layout_dialog_map, container);
    return rootView;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Fields are always reloaded from the arguments, so both constructors end with the same point
    // and title.
    latitude = getArguments().getDouble("latitude");
    longitude = getArguments().getDouble("longitude");
    title = getArguments().getString("title");
    progressBar = rootView.findViewById(R.id.loading);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    getDialog().getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
    // Without FLAG_DIM_BEHIND the screen behind the dialog stays undimmed.
    getDialog().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    mapView = rootView.findViewById(R.id.map);
    Bundle mapViewBundle = null;
    // On first creation there is no saved state and the MapView gets null; after a restart it gets
    // the bundle that onSaveInstanceState stored under the same key.
    if (savedInstanceState != null) {
      mapViewBundle = savedInstanceState.getBundle("MAPVIEW_BUNDLE_KEY");
    }
    mapView.onCreate(mapViewBundle);
    // onMapReady runs later, after the map has loaded.
    mapView.getMapAsync(this);

    AppCompatButton clickMasir = rootView.findViewById(R.id.masir_btn);
    clickMasir.setOnClickListener(new MapRouteClickListener(this));
  }

  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Bundle mapViewBundle = outState.getBundle("MAPVIEW_BUNDLE_KEY");
    // The MapView writes into its own nested bundle, created here the first time, so its keys stay
    // apart from the fragment's.
    if (mapViewBundle == null) {
      mapViewBundle = new Bundle();
      outState.putBundle("MAPVIEW_BUNDLE_KEY", mapViewBundle);
    }
    mapView.onSaveInstanceState(mapViewBundle);
  }

  @Override public void onResume() {
    super.onResume();
    mapView.onResume();
  }

  @Override public void onStart() {
    super.onStart();
    mapView.onStart();
  }

  @Override public void onStop() {
    super.onStop();
    mapView.onStop();
  }

  @Override public void onPause() {
    // Pause and destroy reach the MapView before the fragment's own handling, the reverse of start
    // and resume.
    mapView.onPause();
    super.onPause();
  }

  @Override public void onDestroy() {
    mapView.onDestroy();
    super.onDestroy();
  }

  @Override public void onLowMemory() {
    super.onLowMemory();
    mapView.onLowMemory();
  }

  @Override public void onMapReady(GoogleMap googleMap) {
    progressBar.setVisibility(View.GONE);
    mapView.setVisibility(View.VISIBLE);
    googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
      @Override public View getInfoWindow(Marker marker) {
        // getInfoWindow always returns a view, so the map uses this whole layout and never asks
        // getInfoContents.
        infoWindow = getLayoutInflater().inflate(R.layout.info_window_map, null);
        TextView tvTitle = ((TextView) infoWindow.findViewById(R.id.title));
        Typeface myTypeface = ResourcesCompat.getFont(getContext(), R.font.vazir);
        tvTitle.setText(marker.getTitle());
        tvTitle.setTypeface(myTypeface);
        return infoWindow;
      }

      @Override public View getInfoContents(Marker marker) {
        return null;
      }
    });
    LatLng myLocation = new LatLng(latitude, longitude);
    MarkerOptions markerOpt = new MarkerOptions();
    markerOpt.position(myLocation);
    markerOpt.title(title);
    // Zoom 14 centres close on the point before the marker is added.
    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(myLocation, 14);
    googleMap.moveCamera(cameraUpdate);
    markerOpt.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin));
    // showInfoWindow opens the title bubble at once, without a tap on the marker.
    googleMap.addMarker(markerOpt).showInfoWindow();
  }
}
