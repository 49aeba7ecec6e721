/*
 * Confirms a location picked on a MapDialogFragment: a set point goes to the fragment's listener
 * and closes the dialog, otherwise a toast asks for one.
 */
package app.dialog;

import android.view.View;

import app.ui.toast.ToastUtil;

public class ConfirmLocationClickListener implements View.OnClickListener {
  public final MapDialogFragment fragment;

  public ConfirmLocationClickListener(MapDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View v) {
    // Either coordinate at exactly 0.0 counts as unset.
    if (fragment.latitude != 0.0 && fragment.longitude != 0.0) {
      fragment.listener.onLocationSelected(fragment.latitude, fragment.longitude);
      fragment.dismiss();
    } else {
      ToastUtil.showToast("مکان مورد نظر را انتخاب کنید", fragment.getContext());
    }
  }
}
