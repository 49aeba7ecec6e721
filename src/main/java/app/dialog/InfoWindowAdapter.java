/*
 * Gives Google Maps a custom marker window that shows the marker title in the vazir font and keeps
 * the view on the owning MapDialogFragment.
 */
package app.dialog;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.example.foodapp.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public class InfoWindowAdapter implements GoogleMap.InfoWindowAdapter {


    public final MapDialogFragment fragment;

    public InfoWindowAdapter(MapDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Not used in practice, because getInfoWindow always returns a view that the map draws as
        // the whole window.
        return null;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // Each call inflates a new view and overwrites the fragment's infoWindowView, so that
        // field holds only the latest window.
        this.fragment.infoWindowView = fragment.getLayoutInflater().inflate(R.layout.info_window_map, null);

        TextView titleText = fragment.infoWindowView.findViewById(R.id.title);
        Typeface fontFace = ResourcesCompat.getFont(fragment.getContext(), R.font.vazir);
        titleText.setText(marker.getTitle());
        titleText.setTypeface(fontFace);
        return fragment.infoWindowView;
    }

}
