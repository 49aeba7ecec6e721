// Stand-in for com.bumptech.glide.RequestBuilder<Drawable> (obfuscated name c.c.a.h_2).
package c.c.a;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;

public class h_2 {
    private final RequestBuilder<Drawable> request;

    h_2(RequestBuilder<Drawable> request) {
        this.request = request;
    }

    public h_2 h(int placeholderId) {
        return new h_2(request.placeholder(placeholderId));
    }

    public void u(ImageView view) {
        request.into(view);
    }
}
