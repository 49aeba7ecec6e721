/*
 * Validates the restaurant suggestion form and sends it. Each check runs whatever the earlier ones
 * found, marking bad inputs with a red stroke and setting flag to 0. If all pass, the submit
 * button is hidden and the suggest_loading view is shown. suggestRestaurant is then enqueued with
 * the trimmed text, the city name and the joined category names, and SuggestResponseCallback
 * restores the views afterwards.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.ProgressBar;

import app.ui.toast.ToastUtil;

import app.util.ApiClient;

import com.example.foodapp.R;
import com.example.foodapp.activitys.RestauranSuggestionActivity;

public class SuggestSubmitListener implements View.OnClickListener {
    private final RestauranSuggestionActivity activity;

    public SuggestSubmitListener(RestauranSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int flag = 1;
        if (activity.placeNameEdit.getText().toString().isEmpty()) {
            activity.placeNameEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else {
            activity.placeNameEdit.setBackgroundResource(R.drawable.dotted_ed);
        }
        if (activity.addressEdit.getText().toString().isEmpty()) {
            activity.addressEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else {
            activity.addressEdit.setBackgroundResource(R.drawable.dotted_ed);
        }
        if (activity.phoneEdit.getText().toString().isEmpty()) {
            activity.phoneEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        }  else {
            activity.phoneEdit.setBackgroundResource(R.drawable.dotted_ed);
        }
        // Runs even when the phone field is filled and overrides the dotted background set above:
        // "0912" (4 characters) gets the red stroke, its own toast and hint, and then the general
        // toast as well.
        if (activity.phoneEdit.getText().toString().trim().length() != 11) {
            activity.phoneEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            ToastUtil.showToast("شماره تماس نا معتبر است", activity);
            activity.phoneEdit.setHint("شماره تماس نا معتبر است");
            flag = 0;
        }
        // An empty cityName or an empty category list marks its button with a red stroke.
        if (activity.cityName.equals("")) {
            activity.cityButton.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        }
        if (activity.categoryNames.size() == 0) {
            activity.categoryButton.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        }
        if (flag == 0) {
            ToastUtil.showToast("لطفا فیلد های مورد نظر را پر کنید.", activity);
        }
        if (flag != 0) {
            // Cast to ProgressBar when passed to the callback, so the view with this id must be a
            // ProgressBar.
            View progress = activity.findViewById(R.id.suggest_loading);
            activity.submitButton.setVisibility(View.GONE);
            progress.setVisibility(View.VISIBLE);
            // categoryNames is joined by rewriting its toString output: [a, b] is sent as a - b.
            ApiClient.getInstance().createService().suggestRestaurant(activity.placeNameEdit.getText().toString().trim(), activity.addressEdit.getText().toString().trim(),
                    activity.cityName, activity.phoneEdit.getText().toString().trim(),
                    activity.categoryNames.toString().replace(", ", " - ").replace("[", "").replace("]", ""))
                    .enqueue(new SuggestResponseCallback(activity, (ProgressBar) progress));
        }
    }
}
