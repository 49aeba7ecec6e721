// Stand-in for the Google Maps SDK's GoogleMap under its obfuscated name c.g.a.d.i.b_2: hands on to the real-named
// GoogleMap stand-in; field a stands for the map's internal delegate.
package c.g.a.d.i;

import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

public final class b_2 {
    public final GoogleMap map;
    public final Delegate a;

    public b_2(GoogleMap map) {
        this.map = map;
        this.a = new Delegate();
    }

    /** addMarker */
    public c.g.a.d.i.g.b_2 a(c.g.a.d.i.g.c_2 options) {
        return new c.g.a.d.i.g.b_2(map.addMarker(options.toMarkerOptions()));
    }

    /** clear */
    public void b() {
        map.clear();
    }

    /** setInfoWindowAdapter */
    public void c(a_2 adapter) {
        map.setInfoWindowAdapter(adapter);
    }

    public final class Delegate {
        /** moveCamera */
        public void h(CameraUpdate update) throws RemoteException {
            map.moveCamera(update);
        }

        /** setOnMarkerClickListener */
        public void x(j_2 listener) throws RemoteException {
            map.setOnMarkerClickListener(listener.a);
        }
    }

    /** GoogleMap.InfoWindowAdapter: a = getInfoContents, b = getInfoWindow. */
    public interface a_2 extends GoogleMap.InfoWindowAdapter {
        View a(c.g.a.d.i.g.b_2 marker);

        View b(c.g.a.d.i.g.b_2 marker);

        @Override
        default View getInfoWindow(Marker marker) {
            return b(new c.g.a.d.i.g.b_2(marker));
        }

        @Override
        default View getInfoContents(Marker marker) {
            return a(new c.g.a.d.i.g.b_2(marker));
        }
    }

    /** GoogleMap.OnMarkerClickListener; by default the click is left to the map. */
    public interface c_2 extends GoogleMap.OnMarkerClickListener {
        @Override
        default boolean onMarkerClick(Marker marker) {
            return false;
        }
    }
}
