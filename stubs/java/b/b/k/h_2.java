// Stand-in for androidx.appcompat.app.AppCompatActivity (obfuscated name b.b.k.h_2).
package b.b.k;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

public class h_2 extends AppCompatActivity {
    public FragmentManager t() {
        return getSupportFragmentManager();
    }
}
