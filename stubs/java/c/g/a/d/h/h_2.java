// Stand-in for Play services' SettingsClient under its obfuscated name c.g.a.d.h.h_2.
package c.g.a.d.h;

import android.content.Context;

import com.google.android.gms.location.SettingsClient;

public class h_2 extends SettingsClient {
    public h_2(Context context) {
        super(context);
    }
}
