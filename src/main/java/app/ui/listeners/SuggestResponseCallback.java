/*
 * Handles the reply to a restaurant suggestion request. On success it hides the progress bar,
 * shows the submit button again, shows a toast and finishes the activity. Any other reply goes to
 * onFailure, which restores the same two views, logs the error message and shows an error toast so
 * the user can retry.
 */
package app.ui.listeners;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.ui.toast.ToastUtil;

import app.model.info.ReportResponse;

import com.example.foodapp.activitys.RestauranSuggestionActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SuggestResponseCallback implements Callback<ReportResponse> {
    private final RestauranSuggestionActivity activity;
    /**
     * The progress bar that the submit listener shows while the request runs.
     */
    private final ProgressBar progressBar;

    public SuggestResponseCallback(RestauranSuggestionActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }
    @Override
    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
        // Both conditions must hold, and status must equal "successfull" exactly, spelling
        // included. Otherwise the form stays open and the submit button comes back for a retry.
        if (response.isSuccessful() && response.body().status.equals("successfull")) {
            progressBar.setVisibility(View.GONE);
            activity.submitButton.setVisibility(View.VISIBLE);
            ToastUtil.showToast("با موفقیت ثبت شد", activity);
            activity.finish();
        } else {
            // A new exception lets unsuccessful replies share the failure path; its message is
            // what gets logged.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }

    @Override
    public void onFailure(Call<ReportResponse> call, Throwable error) {
        progressBar.setVisibility(View.GONE);
        activity.submitButton.setVisibility(View.VISIBLE);
        Log.e("serverErr", error.getMessage());
        Toast.makeText(activity, "مشکلی پیش آمد", Toast.LENGTH_SHORT).show();
    }
}
