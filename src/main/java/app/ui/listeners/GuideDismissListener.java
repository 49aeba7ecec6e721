package app.ui.listeners;

import android.content.SharedPreferences;

import c.f.a.c_2;
import c.f.a.d_2;

import com.example.foodapp.activitys.FoodActivity;

public class GuideDismissListener implements d_2.b_2 {

    private final FoodActivity activity;

    public GuideDismissListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Stores GuideFoodActivity = true in the session prefs. apply() writes asynchronously and
        // does not block the UI thread.
        SharedPreferences.Editor editor = activity.prefHelper.preferences.edit();
        editor.putBoolean("GuideFoodActivity", true);
        editor.apply();
    }

    @Override
    public void c(c_2 target) {

    }

    @Override
    public void b(c_2 target, boolean clicked) {

    }
}
