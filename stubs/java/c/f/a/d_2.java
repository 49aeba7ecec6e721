// Stand-in for com.getkeepsafe.taptargetview.TapTargetSequence (obfuscated name c.f.a.d_2) and its Listener (d_2.b_2).
package c.f.a;

import android.app.Activity;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class d_2 {
    private final Activity activity;
    /** The targets, shown in order. */
    public final List<c_2> c_4 = new ArrayList<>();
    public b_2 e;

    public d_2(Activity activity) {
        this.activity = activity;
    }

    /** Starts the sequence. */
    public void b() {
        Map<TapTarget, c_2> targets = new IdentityHashMap<>();
        List<TapTarget> built = new ArrayList<>();
        for (c_2 target : c_4) {
            TapTarget tapTarget = target.build();
            targets.put(tapTarget, target);
            built.add(tapTarget);
        }
        new TapTargetSequence(activity).targets(built).listener(new TapTargetSequence.Listener() {
            @Override
            public void onSequenceFinish() {
                if (e != null) e.a();
            }

            @Override
            public void onSequenceStep(TapTarget lastTarget, boolean targetClicked) {
                if (e != null) e.b(targets.get(lastTarget), targetClicked);
            }

            @Override
            public void onSequenceCanceled(TapTarget lastTarget) {
                if (e != null) e.c(targets.get(lastTarget));
            }
        }).start();
    }

    public interface b_2 {
        void a();

        void b(c_2 target, boolean targetClicked);

        void c(c_2 target);
    }
}
