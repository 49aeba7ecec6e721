/*
 * Text span that draws and measures text in a given Typeface, faking bold or italic when the
 * paint's current style asks for one that the typeface lacks.
 */
package app.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class StyleTypefaceSpan extends TypefaceSpan {

    public final Typeface typeface;

    public StyleTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    public static void applyTypeface(Paint p, Typeface tf) {
        Typeface old = p.getTypeface();
        int oldStyle = old == null ? 0 : old.getStyle();
        // fake holds the style bits set on the old typeface but missing from tf; for example, old
        // BOLD_ITALIC (3) with tf ITALIC (2) gives 1, so only fake bold is turned on.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            p.setTextSkewX(-0.25f);
        }
        p.setTypeface(tf);
    }
}
