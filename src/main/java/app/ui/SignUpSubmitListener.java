/*
 * Validates the sign-up form in a fixed order and calls SignUpFragment.submitSignUp only when
 * every check passes. The checks are: a city chosen, a trimmed username of at least 3 characters,
 * a trimmed full name of at least 3, both checkboxes ticked, and an intro code that is empty or
 * exactly 11 characters. The first failing check shows its own toast and stops the chain.
 */
package app.ui;

import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.fragments.SignUpFragment;

public class SignUpSubmitListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    @Override
    public void onClick(View v) {
        // clickable is reset to false before each check and set true only when that check passes,
        // gating the next nested step.
        boolean clickable = false;
        if (!this.fragment.cityTextView.getText().toString().trim().isEmpty()) {
            clickable = true;
        }
        if (clickable) {
            clickable = false;
            if (this.fragment.usernameInput.getText().toString().trim().length() >= 3) {
                clickable = true;
            }
            if (clickable) {
                clickable = false;
                if (this.fragment.fullNameInput.getText().toString().trim().length() >= 3) {
                    clickable = true;
                }
                if (clickable) {
                    clickable = false;
                    if (this.fragment.rulesCheckBox.isChecked() && this.fragment.privacyCheckBox.isChecked()) {
                        clickable = true;
                    }
                    if (clickable) {
                        // Only the length is checked, not digits: "" passes, "12345678901" (11
                        // characters) passes, and "12345" shows the toast.
                        if (!(this.fragment.introInput.getText().toString().trim().length() > 0) || this.fragment.introInput.getText().toString().trim().length() == 11) {
                            SignUpFragment.submitSignUp(this.fragment);
                        } else {
                            ToastUtil.showToast("کد معرف یازده رقم هست", this.fragment.getContext());
                        }
                    } else {
                        ToastUtil.showToast("قوانین و حریم خصوصی را تایید کنید", this.fragment.getContext());
                    }
                } else {
                    ToastUtil.showToast("نام خانوادگی کامل نیست", this.fragment.getContext());
                }
            } else {
                ToastUtil.showToast("نام کاربری حداقل سه حرف باید باشد", this.fragment.getContext());
            }
        } else {
            ToastUtil.showToast("شهر را انتخاب کنید", this.fragment.getContext());
        }
    }

    public SignUpSubmitListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
}
