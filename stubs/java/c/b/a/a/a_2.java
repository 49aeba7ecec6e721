// The app's JSON field setter, under the obfuscated name c.b.a.a.a_2.
package c.b.a.a;

import android.widget.EditText;

import c.g.c.r;

public class a_2 {
    /** Puts the field's trimmed text into json under key. */
    public static void j(EditText field, r json, String key) {
        json.c(key, field.getText().toString().trim());
    }
}
