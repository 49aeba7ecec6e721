package app.adapter;

import app.dialog.LoadingDialogHelper;
import app.model.info.ReportResponse;
import app.ui.toast.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCallback implements Callback<ReportResponse> {
public final MenuAdapter2 adapter;
public final int position;
public final LoadingDialogHelper dialog;

public DeleteCallback(MenuAdapter2 adapter, int position, LoadingDialogHelper dialog) {
this.adapter = adapter;
this.position = position;
this.dialog = dialog;
}

@Override
public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
// The row is removed locally only when the HTTP call succeeds and the status is exactly
// "successfull"; any other answer keeps the row and says so.
if (response.isSuccessful() && response.body().status.equals("successfull")) {
ToastUtil.showToast("حذف شد", adapter.activity);
adapter.items.remove(position);
adapter.notifyItemRangeRemoved(position, 1);
// Rows after the removed one move up by one, so they are rebound to pick up their new positions.
adapter.notifyItemRangeChanged(position, adapter.items.size());
dialog.dialog.dismiss();
} else {
    onFailure(call, new Exception("unsuccessful response"));
}
}

@Override
public void onFailure(Call<ReportResponse> call, Throwable t) {
ToastUtil.showToast("مشکلی پیش آمد", adapter.activity);
dialog.dialog.dismiss();
}
}
