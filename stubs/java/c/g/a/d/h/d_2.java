// Stand-in for Play services' LocationSettingsRequest under its obfuscated name c.g.a.d.h.d_2: holds the real-named one.
package c.g.a.d.h;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

import java.util.List;

public final class d_2 {
    public final LocationSettingsRequest a;

    /** Always-show and BLE flags and the extra part are not read by the settings check stand-in. */
    public d_2(List<LocationRequest> requests, boolean alwaysShow, boolean needBle, Object extra) {
        this.a = new LocationSettingsRequest.Builder().addAllLocationRequests(requests).build();
    }
}
