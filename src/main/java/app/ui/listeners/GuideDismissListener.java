package app.ui.listeners;

import android.content.SharedPreferences;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;

import com.example.foodapp.activitys.FoodActivity;

public class GuideDismissListener implements TapTargetSequence.Listener {

    private final FoodActivity activity;

    public GuideDismissListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceFinish() {
        SharedPreferences.Editor editor = activity.prefHelper.preferences.edit();
        editor.putBoolean("GuideFoodActivity", true);
        editor.apply();
    }

    /**
     * Cancel and per-step callbacks write nothing, so a canceled guide leaves the flag unset.
     */
    @Override
    public void onSequenceCanceled(TapTarget target) {

    }

    @Override
    public void onSequenceStep(TapTarget target, boolean clicked) {

    }
}
