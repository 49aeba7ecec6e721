package app.dialog;

import android.view.View;

import app.model.info.ReportResponse;

import app.ui.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportCallback implements Callback<ReportResponse> {

    public final DialogViews dialog;

    public ReportCallback(DialogViews dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResponse
    (
            Call<ReportResponse> call,
            Response<ReportResponse> response)
    {
        // The status must equal "successfull" exactly, with that spelling and case; only then is
        // the dialog dismissed. Any other answer restores the form, as a failure does.
        if (response.isSuccessful() && response.body().status.equals("successfull"))
        {
            ToastUtil.showToast("گزارش ثبت شد", dialog.context);
            dialog.dialog.dismiss();
        }
        else
        {
            ToastUtil.showToast("خطا در ثبت", dialog.context);
            dialog.layout.setVisibility(View.VISIBLE);
            dialog.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Restores the form and hides the progress bar so the report can be sent again.
     */
    @Override
    public void onFailure(Call<ReportResponse> call, Throwable error) {
        ToastUtil.showToast("خطا در ثبت", dialog.context);
        dialog.layout.setVisibility(View.VISIBLE);
        dialog.progressBar.setVisibility(View.GONE);
    }
}
