/*
 * Click listener that opens a PolicyDialog built with true, using the sign-up fragment's context;
 * the negative counterpart passes false.
 */
package app.ui;

import android.view.View;

import app.dialog.PolicyDialog;

import com.example.foodapp.fragments.SignUpFragment;

public class SignUpPositiveDialogListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    @Override
    public void onClick(View v) {
        new PolicyDialog(this.fragment.getContext(), true).show();
    }

    public SignUpPositiveDialogListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
}
