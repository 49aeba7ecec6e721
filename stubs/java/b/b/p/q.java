// Stand-in for androidx.appcompat.widget.AppCompatSpinner (obfuscated name b.b.p.q).
package b.b.p;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

public class q extends AppCompatSpinner {
    public q(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
