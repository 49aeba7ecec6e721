// Stand-in for Play services' FusedLocationProviderClient under its obfuscated name c.g.a.d.h.a_2.
package c.g.a.d.h;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

public class a_2 extends FusedLocationProviderClient {
    public a_2(Context context) {
        super(context);
    }

    /** requestLocationUpdates */
    public void c(LocationRequest request, LocationCallback callback, Looper looper) {
        requestLocationUpdates(request, callback, looper);
    }

    /** removeLocationUpdates */
    public void b(LocationCallback callback) {
        removeLocationUpdates(callback);
    }
}
