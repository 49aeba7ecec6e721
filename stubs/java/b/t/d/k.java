// Stand-in for androidx.recyclerview.widget.DefaultItemAnimator (obfuscated name b.t.d.k).
package b.t.d;

import androidx.recyclerview.widget.DefaultItemAnimator;

public class k extends DefaultItemAnimator {
}
