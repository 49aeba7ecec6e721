/*
 * Validates the restaurant registration form on submit. Nine required inputs are checked one by
 * one without stopping early, so each missing one gets a red stroke and each filled one gets the
 * plain background back, which also clears a stroke left from an earlier attempt. Only when all
 * nine pass does it check the location, the two agreements, phone2, the photo and the referral
 * code, in that order. If all of those pass, it calls SetResturantActivity.showLoading.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.R;
import com.example.foodapp.activitys.SetResturantActivity;

public class SetResturantSubmitClickListener implements View.OnClickListener {
    private final SetResturantActivity activity;

    public SetResturantSubmitClickListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // flag drops to 0 at the first missing input and is never set back to 1.
        int flag = 1;
        // Trimmed, so text made only of spaces counts as empty.
        if (activity.placeNameEdit.getText().toString().trim().isEmpty()) {
            activity.placeNameEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.placeNameEdit.setBackgroundResource(R.color.white4);
        if (activity.nameEdit.getText().toString().trim().isEmpty()) {
            activity.nameEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.nameEdit.setBackgroundResource(R.color.white4);
        if (activity.usernameEdit.getText().toString().trim().isEmpty()) {
            activity.usernameEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.usernameEdit.setBackgroundResource(R.color.white4);
        if (activity.addressEdit.getText().toString().trim().isEmpty()) {
            activity.addressEdit.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.addressEdit.setBackgroundResource(R.color.white4);
        // A cityId of 0 counts as no city chosen; the list checks below only require at least one
        // entry each.
        if (activity.cityId == 0) {
            activity.zeroLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.zeroLayout.setBackgroundResource(R.color.white4);
        if (activity.selectedOptions.size() == 0) {
            activity.oneLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.oneLayout.setBackgroundResource(R.color.white4);
        if (activity.foodNames.size() == 0) {
            activity.twoLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.twoLayout.setBackgroundResource(R.color.white4);
        if (activity.typeNames.size() == 0) {
            activity.threeLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.threeLayout.setBackgroundResource(R.color.white4);
        if (activity.positionNames.size() == 0) {
            activity.fiveLayout.setBackgroundResource(R.drawable.bg_red_stroke);
            flag = 0;
        } else
            activity.fiveLayout.setBackgroundResource(R.color.white4);
        // A single toast covers all missing inputs, and the checks that follow are skipped.
        if (flag == 0)
            ToastUtil.showToast("لطفا فیلد های مورد نظر را کامل کنید", activity);
        if (flag != 0) {
            // Only the first failing rule shows its toast. A coordinate of exactly 0 on either
            // axis counts as unset, and phone2 must trim to 11 characters. The referral code may
            // be empty or exactly 11 characters: "" or an 11-character code reaches showLoading,
            // while "123" gets the referral toast.
            if (activity.latitude == 0 || activity.longitude == 0)
                ToastUtil.showToast("موقعیت جغرافیایی رستوران را ثبت کنید", activity);
            else if (!activity.termsCheckBox.isChecked() || !activity.privacyCheckBox.isChecked())
                ToastUtil.showToast("قوانین و حریم خصوصی را لطفا قبول کنید", activity);
            else if (activity.phone2Edit.getText().toString().trim().length() != 11)
                ToastUtil.showToast("شماره تماس صحیح نیست", activity);
            else if (activity.photoUri == null)
                ToastUtil.showToast("یک عکس انتخاب کنید.", activity);
            else if (activity.registrationCodeEdit.getText().toString().trim().length() <= 0 || activity.registrationCodeEdit.getText().toString().trim().length() == 11)
                SetResturantActivity.showLoading(activity);
            else
                ToastUtil.showToast("کد معرف یازده رقم هست", activity);
        }
    }
}
