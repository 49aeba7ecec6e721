package app.ui.listeners;

import android.content.SharedPreferences;

import c.f.a.c_2;
import c.f.a.d_2;

import com.example.foodapp.activitys.MainActivity;

public class MainGuideListener implements d_2.b_2 {
    public final MainActivity activity;

    public MainGuideListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        // Records GuideMainActivity as true in the session preferences. apply saves in the
        // background without blocking the UI thread.
        SharedPreferences.Editor editor = activity.userSession.preferences.edit();
        editor.putBoolean("GuideMainActivity", true);
        editor.apply();
    }

    @Override
    public void b(c_2 target, boolean clicked) {
    }

    @Override
    public void c(c_2 target) {
    }
}
