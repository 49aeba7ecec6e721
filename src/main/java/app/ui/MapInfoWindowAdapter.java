package app.ui;

import androidx.core.content.res.ResourcesCompat;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import c.g.a.d.i.b_2;

import com.example.foodapp.R;

public class MapInfoWindowAdapter implements b_2.a_2 {
    public final MapFragment fragment;

    @Override
    public View a(c.g.a.d.i.g.b_2
                          marker) {
        // Always null; only b builds a view.
        return null;
    }

    /**
     * Inflates a new view on every call and stores it in fragment.infoWindowView, so that field
     * holds the last one built.
     */
    @Override
    public View b(c.g.a.d.i.g.b_2
                          marker) {
        fragment.infoWindowView = fragment.getLayoutInflater().inflate(R.layout.info_window_map, null);
        TextView
                titleTextView = fragment.infoWindowView.findViewById(R.id.title);
        Typeface tf = ResourcesCompat.getFont(fragment.getContext(), R.font.vazir);
        titleTextView.setText(marker.a());
        titleTextView.setTypeface(tf);
        return fragment.infoWindowView;
    }

    public MapInfoWindowAdapter(MapFragment fragment) {
        this.fragment = fragment;
    }
}
