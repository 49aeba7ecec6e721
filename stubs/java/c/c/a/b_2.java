// Stand-in for com.bumptech.glide.Glide (obfuscated name c.c.a.b_2), with the RequestManager it hands out.
package c.c.a;

import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class b_2 {
    public static Requests e(Context context) {
        return new Requests(Glide.with(context));
    }

    public static Requests f(FragmentActivity activity) {
        return new Requests(Glide.with(activity));
    }

    /** Stand-in for com.bumptech.glide.RequestManager. */
    public static class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public h_2 o(Integer resourceId) {
            return new h_2(manager.load(resourceId));
        }

        public h_2 p(String url) {
            return new h_2(manager.load(url));
        }

        public h_2 n(Uri uri) {
            return new h_2(manager.load(uri));
        }
    }
}
