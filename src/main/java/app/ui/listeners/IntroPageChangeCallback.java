package app.ui.listeners;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.example.foodapp.activitys.IntroSliderActivity;

public class IntroPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    private final IntroSliderActivity activity;

    public IntroPageChangeCallback(IntroSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        // The dots are refreshed for every page before any button is changed.
        IntroSliderActivity.refreshDots(activity, position);

        // The last-page test runs first, so a one-page slider takes only this branch; with three
        // pages, 2 hides next and shows start, 0 hides back, and 1 shows next and back and hides
        // start.
        if (position == activity.adapter.getItemCount() - 1) {
            activity.nextButton.setVisibility(View.INVISIBLE);
            activity.startButton.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            activity.backButton.setVisibility(View.INVISIBLE);
        } else {
            activity.nextButton.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.VISIBLE);
            activity.startButton.setVisibility(View.INVISIBLE);
        }
    }
}
