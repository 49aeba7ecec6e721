/*
 * Retrofit callback for the sign-up request. On an HTTP success it branches on the body's status
 * string. "user register" saves the username, user id, res_id, city, phone and a true profile flag
 * into the fragment's session, then finishes the activity. "identifier not valid" and any other
 * status each show their own toast. Every path dismisses the fragment's progress dialog.
 */
package app.ui;

import app.model.info.FavoriteStatus;

import app.ui.toast.ToastUtil;

import com.example.foodapp.fragments.SignUpFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpResponseCallback implements Callback<FavoriteStatus> {
    public final SignUpFragment fragment;

    /**
     * On a failed call the dialog is dismissed and a message is shown.
     */
    @Override
    public void onFailure(Call<FavoriteStatus> call, Throwable throwable) {
        ToastUtil.showToast("مشکلی پیش آمد", this.fragment.getContext());
        this.fragment.progressDialog.dialog.dismiss();
    }

    @Override
    public void onResponse(Call<FavoriteStatus> call, Response<FavoriteStatus> response) {
        if (response.isSuccessful()) {
            if (response.body().status.equals("user register")) {
                // The username is stored trimmed, while the phone below is stored as typed.
                this.fragment.session.saveUser(this.fragment.usernameInput.getText().toString().trim(), response.body().iduser);
                this.fragment.session.saveResId(response.body().res_id);
                this.fragment.session.saveCity(this.fragment.cityName, this.fragment.cityId);
                this.fragment.session.savePhone(this.fragment.phoneInput.getText().toString());
                this.fragment.session.saveStateProfile(true);
                this.fragment.getActivity().finish();
            } else if (response.body().status.equals("identifier not valid")) {
                ToastUtil.showToast("کد معرف نامعتبر هست", this.fragment.getContext());
            } else {
                ToastUtil.showToast("مشکلی پیش آمد", this.fragment.getContext());
            }
            this.fragment.progressDialog.dialog.dismiss();
        } else {
            // A non-2xx response is routed into onFailure so it shares the toast and dialog
            // dismissal; the Exception passed is not read there.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }

    public SignUpResponseCallback(SignUpFragment signUpFragment) {
        this.fragment = signUpFragment;
    }
}
