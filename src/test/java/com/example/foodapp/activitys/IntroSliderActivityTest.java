/*
 * Checks the first-run intro pager, running on the plain Robolectric runner with no test server.
 * With no saved flag it shows seven slides, the back and next buttons move within their bounds,
 * and the start button opens the city picker and finishes. With "introStarted" saved, it forwards
 * straight to the splash screen and finishes.
 */
package com.example.foodapp.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import app.util.PreferenceHelper;

import com.example.foodapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IntroSliderActivityTest {

    @Test
    public void firstRunShowsSevenSlidesAndStartOpensCityPicker() {
        IntroSliderActivity activity = Robolectric.setupActivity(IntroSliderActivity.class);
        ViewPager2 pager = activity.findViewById(R.id.IntroSliderViewPager);
        assertEquals(7, pager.getAdapter().getItemCount());

        View next = activity.findViewById(R.id.button_nextSlider);
        View back = activity.findViewById(R.id.button_backSlider);
        // Back on the first slide does nothing, so the index stays 0.
        back.performClick();
        assertEquals(0, pager.getCurrentItem());
        // Ten clicks are more than the six steps to the last slide, so the index stops at 6, the
        // last of seven.
        for (int i = 0; i < 10; i++) next.performClick();
        assertEquals(6, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.button_startUsing_id).getVisibility());
        back.performClick();
        assertEquals(5, pager.getCurrentItem());

        activity.findViewById(R.id.button_startUsing_id).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityActivity.class.getName(), started.getComponent().getClassName());
        // The city picker gets keyPage 1, where 0 would be the default if the extra were absent,
        // and the intro finishes itself.
        assertEquals(1, started.getIntExtra("keyPage", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void introSeenOpensSplashAndCloses() {
        // The flag is committed before the activity is built, because the redirect happens during
        // setup with no user action.
        new PreferenceHelper(RuntimeEnvironment.getApplication()).preferences.edit()
                .putBoolean("introStarted", true).commit();
        IntroSliderActivity activity = Robolectric.setupActivity(IntroSliderActivity.class);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
