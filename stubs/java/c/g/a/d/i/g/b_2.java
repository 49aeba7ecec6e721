// Stand-in for the Google Maps SDK's Marker under its obfuscated name c.g.a.d.i.g.b_2: hands on to the real-named
// Marker stand-in; field a stands for the marker's internal delegate.
package c.g.a.d.i.g;

import android.os.RemoteException;

import com.google.android.gms.maps.model.Marker;

public final class b_2 {
    public final Marker marker;
    public final Delegate a;

    public b_2(Marker marker) {
        this.marker = marker;
        this.a = new Delegate();
    }

    /** getTitle */
    public String a() {
        return marker.getTitle();
    }

    /** showInfoWindow */
    public void b() {
        marker.showInfoWindow();
    }

    public final class Delegate {
        /** setTag */
        public void w(c.g.a.d.e.d_2<?> tag) throws RemoteException {
            marker.setTag(tag.a);
        }
    }
}
