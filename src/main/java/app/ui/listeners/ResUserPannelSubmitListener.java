/*
 * Checks the restaurant form on ResUserPannelActivity in a fixed order and toasts the message for
 * the first rule that fails. Only when every check passes does it call uploadSlidesThenSubmit.
 * Every text check runs on trimmed input.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.ResUserPannelActivity;

public class ResUserPannelSubmitListener implements View.OnClickListener {
    public final ResUserPannelActivity activity;

    public ResUserPannelSubmitListener(ResUserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Stays null unless a check fails; the else-if chain keeps only the first failure.
        String errorMessage = null;

        // Both phone fields need exactly 11 characters after trimming; only the length is checked,
        // not whether they are digits.
        if (activity.phoneEdit.getText().toString().trim().length() != 11) {
            errorMessage = "شماره همراه صحیح نیست";
        } else if (activity.phone2Edit.getText().toString().trim().length() != 11) {
            errorMessage = "شماره تلفن صحیح نیست";
        } else if (activity.restaurantNameEdit.getText().toString().trim().length() < 3) {
            errorMessage = "نام رستوران حداقل سه حرف هست";
        } else if (activity.addressEdit.getText().toString().trim().length() < 3) {
            errorMessage = "آدرس رستوران کوتاه هست";
        } else if (activity.slide1Status.equals("1")
                && activity.slide2Status.equals("1")
                && activity.slide3Status.equals("1")
                && activity.slide4Status.equals("1")
                && activity.slide5Status.equals("1")
                && activity.slide6Status.equals("1")) {
            errorMessage = "حداقل یک عکس انتخاب کنید";
        } else if (activity.fullNameEdit.getText().toString().trim().isEmpty()) {
            errorMessage = "نام و نام خانوادگی  خالیه";
        } else if (activity.usernameEdit.getText().toString().trim().isEmpty()) {
            errorMessage = "نام کاربری خالیه";
        } else if (activity.identifierEditable
                && activity.identifierEdit.getText().toString().trim().length() > 0
                && activity.identifierEdit.getText().toString().trim().length() != 11) {
            errorMessage = "کد معرف یازده رقم هست";
        }

        if (errorMessage != null) {
            ToastUtil.showToast(errorMessage, activity);
        } else {
            // Static helper that takes the activity; it is reached only after every check passes.
            ResUserPannelActivity.uploadSlidesThenSubmit(activity);
        }
    }
}
