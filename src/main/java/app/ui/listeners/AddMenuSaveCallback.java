/*
 * Handles the server reply to a menu save for AddMenuActivity. It closes the activity's progress
 * dialog on every outcome and shows a toast. On success it also records the saved menu state and
 * finishes the activity.
 */
package app.ui.listeners;

import app.model.info.ReportResponse;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.AddMenuActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for menu save operation in AddMenuActivity.
 */
public class AddMenuSaveCallback implements Callback<ReportResponse> {
    public final AddMenuActivity activity;

    public AddMenuSaveCallback(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
        if (response.isSuccessful()) {
            // A 2xx reply can still be a refusal. Only the exact status text "successfull" counts
            // as saved; any other text gets the error toast and leaves the activity open.
            if (response.body().status.equals("successfull")) {
                activity.menuRepository.dialog.dismiss();
                ToastUtil.showToast("ثبت شد", activity);
                activity.sessionStore.saveStateMenu(true);
                activity.finish();
            } else {
                activity.menuRepository.dialog.dismiss();
                ToastUtil.showToast("مشکلی پیش آمد", activity);
            }
        } else {
            // Non-2xx replies take the same path as network failures, so the dialog is closed and
            // the same error toast appears.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }

    @Override
    public void onFailure(Call<ReportResponse> call, Throwable t) {
        activity.menuRepository.dialog.dismiss();
        ToastUtil.showToast("خطایی پیش آمد", activity);
    }
}
