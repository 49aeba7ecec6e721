/*
 * Handles a tap on a menu row's delete icon. It first shows the adapter's shared ConfirmDialog.
 * Only after the user confirms does it close that dialog, show a loading dialog and post a delete
 * form to add_menu.php. DeleteCallback receives the same adapter, position and loading dialog, so
 * it can remove the row and close the loader.
 */
package app.adapter;

import android.view.View;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialogHelper;
import app.util.ApiClient;

import okhttp3.RequestBody;

import java.util.HashMap;

public class DeleteClickListener implements View.OnClickListener {
public final MenuAdapter2 adapter;
public final int position;

public DeleteClickListener(MenuAdapter2 adapter, int position) {
this.adapter = adapter;
this.position = position;
}

@Override
public void onClick(View v) {
adapter.dialogHelper.show(new ConfirmDialog.ConfirmListener() {
@Override
public void onConfirm() {
// بستن دیالوگ تأیید
adapter.dialogHelper.dialog.dismiss();

// اجرای عملیات حذف مستقیم
performDelete();
}
});

}

private void performDelete() {
LoadingDialogHelper homeLoading = new LoadingDialogHelper(adapter.activity);
homeLoading.showProgress();

HashMap<String, RequestBody> data = new HashMap<>();

// The form carries action "delete" and the menu_id of the item at the position captured at bind
// time. Each value is wrapped as a RequestBody through the adapter's ImageHelper.
data.put("action", adapter.prefs.toRequestBody("delete"));
data.put("menu_id", adapter.prefs.toRequestBody(String.valueOf(adapter.items.get(position).menu_id)));

ApiClient.getInstance().createService().postForm("add_menu.php", data, null).enqueue(new DeleteCallback(adapter, position, homeLoading));
}
}
