// Stand-in for the Google Maps SDK's MarkerOptions under its obfuscated name c.g.a.d.i.g.c_2: c_4 is the title, e the
// icon; read into a real-named MarkerOptions when the marker is added.
package c.g.a.d.i.g;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public final class c_2 {
    public String c_4;
    public BitmapDescriptor e;
    private LatLng position;

    /** position */
    public c_2 b(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions toMarkerOptions() {
        return new MarkerOptions().position(position).title(c_4).icon(e);
    }
}
