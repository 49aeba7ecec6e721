/*
 * Hosts a map view above a horizontal pager of restaurant items, keeping each marker and pager
 * page tied to the same item by index. Callers drive it through setLoading, showErrorState and
 * loadLocations. loadLocations waits for the map asynchronously when needed, then showLocations
 * rebuilds the markers, coordinates and adapter and links page selection to camera moves. Each
 * lifecycle callback is forwarded to mapView, which onViewCreated creates first.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.RestaurantAdapter;
import app.model.info.RestaurantListItem;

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

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends Fragment {
    /**
     * Root view inflated in onCreateView.
     */
    public View fragmentView;
    public ViewPager2 viewPager;
    public RestaurantAdapter pagerAdapter;
    /**
     * Overwritten by MapInfoWindowAdapter each time it builds an info window.
     */
    public View infoWindowView;
    /**
     * Null until the getMapAsync callback in loadLocations assigns it; showLocations dereferences
     * it without a check.
     */
    public GoogleMap map;
    public MapView mapView;
    public ProgressBar loadingBar;
    public AppCompatTextView messageView;
    public RelativeLayout contentLayout;
    /**
     * latLngs, locations and markers are parallel lists: index i in each, the marker tag and pager
     * position i all refer to the same item.
     */
    public ArrayList<LatLng> latLngs = new ArrayList<>();
    public List<RestaurantListItem> locations = new ArrayList<>();
    public List<Marker>
            markers = new ArrayList<>();
    /**
     * Kept so showLocations can unregister the previous callback before adding a new one;
     * otherwise each reload would stack another listener.
     */
    public ViewPager2.OnPageChangeCallback pageChangeCallback;

    @Override
    public void onDestroy() {
        // MapView needs its host's lifecycle events forwarded; mapView is only assigned in
        // onViewCreated, so these forwards assume the view was created.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        contentLayout = view.findViewById(R.id.ly);
        messageView = view.findViewById(R.id.txt);
        mapView = view.findViewById(R.id.map);
        // savedInstanceState is null on first creation, so mapView.onCreate then receives null.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null) {
            mapViewBundle = savedInstanceState.getBundle("MAPVIEW_BUNDLE_KEY");
        }
        // This must run before any other MapView lifecycle call or getMapAsync.
        mapView.onCreate(mapViewBundle);
        loadingBar = view.findViewById(R.id.loading);
        viewPager = view.findViewById(R.id.viewPager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // With right-to-left direction, page 0 sits at the right edge and later pages follow
        // leftward.
        ViewCompat.setLayoutDirection(viewPager, ViewCompat.LAYOUT_DIRECTION_RTL);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Shows the message area in both cases. Only on a loading error is the pager hidden and
     * map.clear() called; map may still be null if the map callback has not arrived.
     */
    public void showErrorState(boolean hasLoadingError) {
        // Undoes what setLoading(true) hid: content back on, loading bar off.
        contentLayout.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        messageView.setVisibility(View.VISIBLE);
        String string;
        if (hasLoadingError) {
            if (viewPager.getVisibility() == View.VISIBLE)
                viewPager.setVisibility(View.GONE);
            if (this.map != null)
                this.map.clear();
            string = "مشکلی پیش آمد";
        } else {
            string = "جستجوی شما نتیجه ای نداشت";
        }
        this.messageView.setText(string);
    }

    /**
     * If the map is not ready yet, showLocations is deferred into the getMapAsync callback with
     * the captured list. Once map is set, later calls render straight away.
     */
    public void loadLocations(final List<RestaurantListItem> locationList) {
        if (this.map == null) {
            this.mapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap
                                      googleMap) {
                    MapFragment.this.map = googleMap;
                    MapFragment.this.showLocations(locationList);
                }
            });
        } else {
            showLocations(locationList);
        }
    }

    /**
     * True hides content and message and shows the bar. False only hides the bar, so contentLayout
     * stays hidden until showLocations or showErrorState shows it.
     */
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            this.contentLayout.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
            if (this.messageView.getVisibility() == View.VISIBLE)
                this.messageView.setVisibility(View.GONE);
        } else {
            this.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        this.fragmentView = layoutInflater.inflate(R.layout.fragment_map, viewGroup, false);
        return this.fragmentView;
    }

    /**
     * Must use the same key as onViewCreated. The nested bundle is created once and reused if
     * outState already has one.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        Bundle mapViewBundle = outState.getBundle("MAPVIEW_BUNDLE_KEY");
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle("MAPVIEW_BUNDLE_KEY", mapViewBundle);
        }

        this.mapView.onSaveInstanceState(mapViewBundle);
    }

    /**
     * Example: three items give three markers tagged 0, 1, 2, with the camera on item 0 at zoom 14
     * and the pager on page 0. An empty list hides the pager and clears the map instead.
     */
    public final void showLocations(List<RestaurantListItem> locations) {
        this.contentLayout.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
        if (locations.size() != 0) {
            if (this.viewPager.getVisibility() == View.GONE)
                this.viewPager.setVisibility(View.VISIBLE);
            // Old markers and all three parallel lists are cleared so indexes restart at 0 and
            // match the new list.
            this.map.clear();
            this.locations.clear();
            this.locations.addAll(locations);
            this.latLngs.clear();
            this.markers.clear();
            // One MarkerOptions is reused; position, title and icon are all set on every pass, so
            // each addMarker gets only the current item's values.
            MarkerOptions markerOptions = new MarkerOptions();
            for (int i = 0; i < this.locations.size(); i++) {
                this.latLngs.add(new LatLng(this.locations.get(i).latitude, this.locations.get(i).longitude));
                LatLng
                        locationLatLng = this.latLngs.get(i);
                String address = this.locations.get(i).address;
                markerOptions.position(locationLatLng);
                markerOptions.title(address);
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin));
                Marker
                        marker = this.map.addMarker(markerOptions);
                // Only the first item gets marker.showInfoWindow() and the camera, at zoom 14, matching page 0
                // selected below.
                if (i == 0) {
                    marker.showInfoWindow();
                    // move the camera to the first location
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(this.latLngs.get(i), 14.0F);
                    this.map.moveCamera(cameraUpdate);
                }
                // the marker's tag is its position in the list
                marker.setTag(i);
                this.markers.add(marker);
                // The adapter renders the marker title, which is the item's address set above.
                this.map.setInfoWindowAdapter(new MapInfoWindowAdapter(this));
            }

            // The adapter is created once. Later calls point it at this.locations, which is the
            // same list object refilled above, and notify it of the change.
            if (this.pagerAdapter == null) {
                this.pagerAdapter = new RestaurantAdapter(getContext(), this.locations);
                this.viewPager.setAdapter(this.pagerAdapter);
            } else {
                this.pagerAdapter.restaurants = this.locations;
                // notify the adapter that its data changed
                this.pagerAdapter.notifyDataSetChanged();
            }
            if (this.pageChangeCallback != null)
                this.viewPager.unregisterOnPageChangeCallback(this.pageChangeCallback);
            this.viewPager.registerOnPageChangeCallback(this.pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    // position indexes latLngs and markers, which have the same size as the
                    // adapter's list.
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(MapFragment.this.latLngs.get(position), 14.0f);
                    MapFragment.this.map.moveCamera(cameraUpdate);
                    MapFragment.this.markers.get(position).showInfoWindow();
                    MapFragment.this.map.setInfoWindowAdapter(new MapInfoWindowAdapter(MapFragment.this));
                }
            });
        } else {
            this.viewPager.setVisibility(View.GONE);
            this.map.clear();
        }
        this.viewPager.setCurrentItem(0);
        // A new listener replaces the previous one each time showLocations runs.
        MapClickListener clickListener = new MapClickListener(this);
        this.map.setOnMarkerClickListener(clickListener);
    }
}
