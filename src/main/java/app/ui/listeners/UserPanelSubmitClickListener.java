/*
 * Validates the user-panel form in a fixed order. It either submits through
 * UserPannelActivity.submitUserInfo or shows one toast for the first failed check. The checks run
 * in order: family name, username, city, then the introduction code. Only the earliest error is
 * reported.
 */
package app.ui.listeners;

import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.UserPannelActivity;

public class UserPanelSubmitClickListener implements View.OnClickListener {
    public final UserPannelActivity activity;

    public UserPanelSubmitClickListener(UserPannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserPannelActivity currentActivity;
        String errorMessage;
        // The isEmpty test is covered by length >= 3: a trimmed name needs at least three
        // characters, so "Al" fails.
        if (!activity.edFamily.getText().toString().trim().isEmpty() &&
                activity.edFamily.getText().toString().trim().length() >= 3) {

            if (!activity.edUsername.getText().toString().trim().isEmpty() &&
                    activity.edUsername.getText().toString().trim().length() >= 3) {

                // A cityId of 0 means no city has been chosen.
                if (activity.cityId != 0) {
                    // The introduction code is checked only while identifierEditable is true;
                    // otherwise it is ignored.
                    if (!activity.identifierEditable) {
                        currentActivity = activity;
                        UserPannelActivity.submitUserInfo(currentActivity);
                        return;
                    } else {
                        // An empty code is allowed, but a non-empty one must be exactly 11
                        // characters: 10 characters shows the error, and 11 submits.
                        if (activity.edIntroduction.getText().toString().trim().length() > 0 &&
                                activity.edIntroduction.getText().toString().trim().length() != 11) {
                            currentActivity = activity;
                            errorMessage = "کد معرف یازده رقم هست";
                        } else {
                            currentActivity = activity;
                            UserPannelActivity.submitUserInfo(currentActivity);
                            return;
                        }
                    }
                } else {
                    currentActivity = activity;
                    errorMessage = "شهر را انتخاب کنید";
                }
            } else {
                currentActivity = activity;
                errorMessage = "نام کاربری رو صحیح وارد کنید";
            }
        } else {
            currentActivity = activity;
            errorMessage = "نام و نام خانوادگی رو صحیح وارد کنید";
        }

        ToastUtil.showToast(errorMessage, currentActivity);
    }
}
