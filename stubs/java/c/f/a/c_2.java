// Stand-in for com.getkeepsafe.taptargetview.TapTarget (obfuscated name c.f.a.c_2); c.f.a.d_2 builds the real one.
package c.f.a;

import android.graphics.Typeface;
import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

public class c_2 {
    private final View view;
    private final CharSequence title;
    private Typeface typeface;
    /** Colour resources: dim (k), title text (l), description text (m_2). */
    public int k = -1;
    public int l = -1;
    public int m_2 = -1;
    /** Dimen resources of the title (s) and description (t) text. */
    public int s = -1;
    public int t = -1;
    public boolean x;
    public boolean z = true;

    private c_2(View view, CharSequence title) {
        this.view = view;
        this.title = title;
    }

    public static c_2 c(View view, CharSequence title) {
        return new c_2(view, title);
    }

    public c_2 e(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    TapTarget build() {
        return TapTarget.forView(view, title).dimColor(k).titleTextColor(l).descriptionTextColor(m_2)
                .titleTextDimen(s).descriptionTextDimen(t).textTypeface(typeface).drawShadow(x).tintTarget(z);
    }
}
