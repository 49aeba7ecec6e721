// Stand-in for Play services' LocationServices under its obfuscated name c.g.a.d.h.c_2.
package c.g.a.d.h;

import android.app.Activity;
import android.content.Context;

public final class c_2 {
    private c_2() {
    }

    /** getFusedLocationProviderClient */
    public static a_2 a(Activity activity) {
        return new a_2(activity);
    }

    /** getSettingsClient */
    public static h_2 c(Context context) {
        return new h_2(context);
    }
}
