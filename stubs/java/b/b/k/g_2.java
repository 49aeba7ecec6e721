// Stand-in for androidx.appcompat.app.AlertDialog (obfuscated name b.b.k.g_2) and its Builder (g_2.a_2).
package b.b.k;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class g_2 {
    public static class a_2 extends AlertDialog.Builder {
        /** The builder's parameters, applied when the dialog is made. */
        public final Params a = new Params();

        public a_2(Context context) {
            super(context);
        }

        public a_2 b(View view) {
            setView(view);
            return this;
        }

        public AlertDialog a() {
            apply();
            return create();
        }

        public AlertDialog c() {
            apply();
            return show();
        }

        private void apply() {
            setTitle(a.f);
            setMessage(a.h);
            setPositiveButton(a.i, a.j);
            setNegativeButton(a.k, a.l);
            setCancelable(a.m);
        }
    }

    public static class Params {
        public CharSequence f;
        public CharSequence h;
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        public CharSequence k;
        public DialogInterface.OnClickListener l;
        public boolean m = true;
    }
}
