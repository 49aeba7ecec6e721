package app.ui.listeners;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.CityActivity;
import com.example.foodapp.activitys.IntroSliderActivity;

public class IntroCityClickListener implements View.OnClickListener {

    private final IntroSliderActivity activity;

    public IntroCityClickListener(IntroSliderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CityActivity.class);
        intent.putExtra("keyPage", 1);
        intent.putExtra("statusSave", true);
        activity.startActivity(intent);
        // The slider is finished after the launch so it is not kept on the back stack, and back
        // from CityActivity does not return to the intro.
        activity.finish();
    }
}
