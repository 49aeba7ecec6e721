/*
 * Records that the main-screen tap-target guide was completed by setting GuideMainActivity in the
 * user session preferences when the whole sequence finishes. Step and cancel events are ignored,
 * so a cancelled guide leaves the flag unset.
 */
package app.ui.listeners;

import android.content.SharedPreferences;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import com.example.foodapp.activitys.MainActivity;

public class MainGuideListener implements TapTargetSequence.Listener {
    public final MainActivity activity;

    public MainGuideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceFinish() {
        SharedPreferences.Editor editor = activity.userSession.preferences.edit();
        editor.putBoolean("GuideMainActivity", true);
        editor.apply();
    }

    @Override
    public void onSequenceStep(TapTarget target, boolean clicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget target) {
    }
}
