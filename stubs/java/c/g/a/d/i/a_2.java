// Stand-in for the Google Maps SDK's CameraUpdate under its obfuscated name c.g.a.d.i.a_2: holds the real-named one.
package c.g.a.d.i;

import com.google.android.gms.maps.CameraUpdate;

public final class a_2 {
    public final CameraUpdate a;

    public a_2(CameraUpdate a) {
        this.a = a;
    }
}
