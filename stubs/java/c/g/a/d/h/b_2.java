// Stand-in for Play services' LocationCallback under its obfuscated name c.g.a.d.h.b_2: a receives each result.
package c.g.a.d.h;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public abstract class b_2 extends LocationCallback {
    public abstract void a(LocationResult result);

    @Override
    public void onLocationResult(LocationResult result) {
        a(result);
    }
}
