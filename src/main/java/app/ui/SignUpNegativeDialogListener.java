/*
 * Click listener that opens a PolicyDialog built with false, using the sign-up fragment's context;
 * the positive counterpart passes true.
 */
package app.ui;

import android.view.View;

import app.dialog.PolicyDialog;

import com.example.foodapp.fragments.SignUpFragment;

public class SignUpNegativeDialogListener implements View.OnClickListener {
    public final SignUpFragment fragment;

    @Override
    public void onClick(View v) {
        new PolicyDialog(this.fragment.getContext(), false).show();
    }

    public SignUpNegativeDialogListener(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
}
