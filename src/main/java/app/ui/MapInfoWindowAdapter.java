/*
 * Builds the custom info window for map markers. getInfoWindow inflates info_window_map and puts
 * the marker's title, which showLocations sets from the item address, in its title view using the
 * vazir font. The view is stored in the fragment's infoWindowView and returned.
 */
package app.ui;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.example.foodapp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class MapInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {
    public final MapFragment fragment;

    @Override
    public View getInfoContents(Marker
                          marker) {
        // Always null; only getInfoWindow builds a view.
        return null;
    }

    @Override
    public View getInfoWindow(Marker
                          marker) {
        // A fresh view is inflated on each call, with no parent, because the map draws the
        // returned view itself.
        fragment.infoWindowView = fragment.getLayoutInflater().inflate(R.layout.info_window_map, null);
        TextView
                titleTextView = fragment.infoWindowView.findViewById(R.id.title);
        Typeface tf = ResourcesCompat.getFont(fragment.getContext(), R.font.vazir);
        titleTextView.setText(marker.getTitle());
        titleTextView.setTypeface(tf);
        return fragment.infoWindowView;
    }

    public MapInfoWindowAdapter(MapFragment fragment) {
        this.fragment = fragment;
    }
}
