// Stand-in for androidx.core.view.ViewCompat (obfuscated name b.h.m.m): f0 = setLayoutDirection.
package b.h.m;

import android.view.View;

import androidx.core.view.ViewCompat;

public class m {
    public static void f0(View view, int layoutDirection) {
        ViewCompat.setLayoutDirection(view, layoutDirection);
    }
}
