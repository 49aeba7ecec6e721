// Stand-in for androidx.core.app.ActivityCompat (obfuscated name b.h.e.a_2).
package b.h.e;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

public class a_2 {
    public static boolean m(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void k(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }
}
