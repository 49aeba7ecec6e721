package app.ui;

import app.model.info.FavoriteStatus;

import b.w.t;

import com.example.foodapp.fragments.SignUpFragment;

import j.b_2;
import j.d_2;
import j.n;

public class SignUpResponseCallback implements d_2<FavoriteStatus> {
    public final SignUpFragment fragment;

    /**
     * On a failed call the dialog is dismissed and a message is shown.
     */
    @Override
    public void a(b_2<FavoriteStatus> call, Throwable throwable) {
        t.U0("مشکلی پیش آمد", this.fragment.getContext());
        this.fragment.progressDialog.dialog.dismiss();
    }

    @Override
    public void b(b_2<FavoriteStatus> call, n<FavoriteStatus> response) {
        if (response.b()) {
            // Status strings are matched exactly. Only "user register" stores the session and
            // marks the user logged in before finishing the activity.
            if (response.b.status.equals("user register")) {
                this.fragment.session.saveUser(this.fragment.usernameInput.getText().toString().trim(), response.b.iduser);
                this.fragment.session.saveResId(response.b.res_id);
                this.fragment.session.saveCity(this.fragment.cityName, this.fragment.cityId);
                this.fragment.session.savePhone(this.fragment.phoneInput.getText().toString());
                this.fragment.session.saveStateProfile(true);
                this.fragment.getActivity().finish();
            } else if (response.b.status.equals("identifier not valid")) {
                t.U0("کد معرف نامعتبر هست", this.fragment.getContext());
            } else {
                t.U0("مشکلی پیش آمد", this.fragment.getContext());
            }
            // Dismissed after all three status branches, including after finish().
            this.fragment.progressDialog.dialog.dismiss();
        } else {
            a(call, new Exception("unsuccessful response"));
        }
    }

    public SignUpResponseCallback(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
}
