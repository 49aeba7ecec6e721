// Stand-in for the Google Maps SDK's RuntimeRemoteException (obfuscated name c.g.a.d.i.g.d_2).
package c.g.a.d.i.g;

import android.os.RemoteException;

public final class d_2 extends RuntimeException {
    public d_2(RemoteException e) {
        super(e);
    }
}
