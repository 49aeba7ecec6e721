/*
 * Runs the app's launcher screen without a device. main starts a FoodServer on a free port, points
 * the app at it through foodapp.api, and runs this class's single test with JUnitCore. It then
 * stops the server and exits with 0 on success or 1 otherwise. The test sets up
 * IntroSliderActivity and prints the text of each visible view.
 */
package com.example.foodapp;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.foodapp.activitys.IntroSliderActivity;

import foodserver.FoodServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: launches the launcher activity under Robolectric against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        FoodServer server = new FoodServer().start(0);
        System.setProperty("foodapp.api", "http://127.0.0.1:" + server.port() + "/controler/");
        boolean ok = JUnitCore.runClasses(Launch.class).wasSuccessful();
        server.stop();
        System.exit(ok ? 0 : 1);
    }

    @Test
    public void launch() {
        Activity activity = Robolectric.setupActivity(IntroSliderActivity.class);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view ends the walk for its whole subtree, and views with empty text are not
        // printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
