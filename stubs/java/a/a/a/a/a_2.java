// Stand-in for library statics under the obfuscated name a.a.a.a.a_2: D = ResourcesCompat.getFont, z = Navigation.findNavController.
package a.a.a.a;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigation;

public class a_2 {
    public static Typeface D(Context context, int fontId) {
        return ResourcesCompat.getFont(context, fontId);
    }

    public static Navigator z(View view) {
        return new Navigator(Navigation.findNavController(view));
    }

    /** Stand-in for androidx.navigation.NavController: d and e = navigate. */
    public static class Navigator {
        private final NavController controller;

        Navigator(NavController controller) {
            this.controller = controller;
        }

        public void d(int destinationId, Bundle args) {
            controller.navigate(destinationId, args);
        }

        public void e(int destinationId, Bundle args, NavOptions options) {
            controller.navigate(destinationId, args, options);
        }
    }
}
