// Stand-in for the Google Maps SDK's OnMapReadyCallback under its obfuscated name c.g.a.d.i.d_2: g receives the map.
package c.g.a.d.i;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public interface d_2 extends OnMapReadyCallback {
    void g(b_2 googleMap);

    @Override
    default void onMapReady(GoogleMap googleMap) {
        g(new b_2(googleMap));
    }
}
