/*
 * Drives the phone-verification screen, where the user enters an emailed-or-texted code for the
 * phone number passed in the fragment arguments. onCreateView builds the view once, wires the
 * verify and resend actions and starts a ResendCountDownTimer unless the number equals
 * FirstFragment.testPhoneNumber. verifyCode sends the code to the verify_otp service and routes on
 * the "state" argument, while resendCode asks the send_otp service for a new code and restarts the
 * timer. Both network calls hide the verify button behind the progress bar and restore it from
 * their callbacks; the arguments must carry non-null "phone" and "state" strings.
 */
package com.example.foodapp.fragments;

import androidx.navigation.Navigation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import app.ui.toast.ToastUtil;

import app.model.info.UserProfile;
import app.util.ApiClient;
import app.util.PreferenceHelper;
import app.ui.ResendCountDownTimer;

import com.example.foodapp.R;
import com.example.foodapp.activitys.SetResturantActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VerifyPhoneFragment extends Fragment {
    /**
     * Kept across onCreateView calls, so the layout is inflated, bound and given its listeners and
     * timer only the first time; later calls return this same view unchanged.
     */
    public View rootView;
    public AppCompatEditText codeEditText;
    public AppCompatButton verifyButton;
    public AppCompatTextView resendText;
    public RelativeLayout timerLayout;
    public AppCompatTextView timerText;
    public ProgressBar progressBar;
    public PreferenceHelper sessionManager;

    /**
     * Used by the resend success callback, passing the same 120000 and 1000 values as onCreateView
     * so a restarted countdown matches the first one.
     */
    public static void startResendTimer(VerifyPhoneFragment fragment) {
        new ResendCountDownTimer(fragment, 120000L, 1000L).start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_verify_phone, container, false);
            codeEditText = rootView.findViewById(R.id.ed_code);
            verifyButton = rootView.findViewById(R.id.btn_code);
            timerLayout = rootView.findViewById(R.id.ly_id_timer);
            progressBar = rootView.findViewById(R.id.loading);
            timerText = rootView.findViewById(R.id.txt_timer);
            resendText = rootView.findViewById(R.id.txt_send_code_retry);
            sessionManager = new PreferenceHelper(getContext());

            verifyButton.setOnClickListener(v -> {
                // The trimmed code must be exactly five characters: " 1234 " trims to 4 and shows
                // an error toast, "12345" goes on to verifyCode.
                if (codeEditText.getText().toString().trim().length() != 5) {
                    ToastUtil.showToast("کد نامعتبر هست", getContext());
                } else {
                    verifyCode();
                }
            });

            // No resend option and no countdown for this number
            if (!getArguments().getString("phone").trim().equals(FirstFragment.testPhoneNumber)) {
                resendText.setOnClickListener(v -> {
                    progressBar.setVisibility(View.VISIBLE);
                    verifyButton.setVisibility(View.GONE);
                    resendText.setVisibility(View.GONE);
                    resendCode();
                });
                // Started only for non-test numbers, so the test number never sees a countdown and
                // its resend text has no click listener.
                new ResendCountDownTimer(this, 120000L, 1000L).start();
            }

        }
        return rootView;
    }

    /**
     * Callers must have validated the code length first; the progress bar replaces the button
     * until a callback restores it.
     */
    public final void verifyCode() {
        progressBar.setVisibility(View.VISIBLE);
        verifyButton.setVisibility(View.GONE);
        String code = codeEditText.getText().toString().trim();
        ApiClient.getInstance().createService().verifyOtp("verify_otp", code, getArguments().getString("phone")).enqueue(new Callback<UserProfile>() {

            @Override
            public void onFailure(Call<UserProfile> call, Throwable error) {
                ToastUtil.showToast("مجددا سعی کنید", getContext());
                progressBar.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);

            }

            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful()) {
                    // Only this exact status text counts as success; any other body status, even
                    // with an HTTP success code, is treated as a wrong code.
                    if (response.body().status.equals("Your mobile number is verified!")) {
                        // "res" hands off to SetResturantActivity with the phone and closes the
                        // host activity.
                        if (getArguments().getString("state").equals("res")) {
                            Intent intent = new Intent(getContext(), SetResturantActivity.class);
                            intent.putExtra("phone", getArguments().getString("phone"));
                            startActivity(intent);
                            getActivity().finish();
                        } else if (getArguments().getString("state").equals("user")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("phone", getArguments().getString("phone"));
                            Navigation.findNavController(verifyButton).navigate(R.id.action_verifyPhoneFragment_to_signUpFragment, bundle, null);
                        } else {
                            // Any other state is treated as a finished login: the response fields
                            // are stored through PreferenceHelper and the host activity is closed.
                            sessionManager.saveResId(response.body().res_id);
                            sessionManager.saveUser(response.body().username, response.body().iduser);
                            sessionManager.saveCity(response.body().city_name, response.body().city_id);
                            sessionManager.saveProfile(response.body().photo);
                            // The phone is stored only when res_id equals "0"; any other res_id
                            // leaves the saved phone untouched.
                            if (response.body().res_id.equals("0")) {
                                sessionManager.savePhone(getArguments().getString("phone"));
                            }
                            sessionManager.saveStateProfile(true);
                            getActivity().finish();
                        }

                    } else {
                        ToastUtil.showToast("کد اشتباه هست", getContext());
                    }
                } else {
                    ToastUtil.showToast("مشکلی در سرور اتفاق افتاد دوباره امتحان کنید", getContext());
                }
                // Runs on every onResponse path, including after navigating away or finishing, so
                // the button is always restored.
                progressBar.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The resend text is already hidden by its click listener; it stays hidden on success and is
     * shown again only on failure, so a user can retry.
     */
    public final void resendCode() {
        ApiClient.getInstance().createService().sendOtp("send_otp",
                getArguments().getString("state"), getArguments().getString("phone")).enqueue(new Callback<UserProfile>() {
            @Override
            public void onFailure(Call<UserProfile> call, Throwable error) {
                ToastUtil.showToast("مشکلی پیش آمده مجددا سعی کنید", getContext());
                progressBar.setVisibility(View.GONE);
                verifyButton.setVisibility(View.VISIBLE);
                resendText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                if (response.isSuccessful()) {
                    // A fresh timer is created per successful resend, and timerLayout is made
                    // visible again alongside it.
                    VerifyPhoneFragment.startResendTimer(VerifyPhoneFragment.this);
                    timerLayout.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.showToast("مشکلی پیش آمده مجددا سعی کنید", getContext());
                    progressBar.setVisibility(View.GONE);
                    verifyButton.setVisibility(View.VISIBLE);
                    resendText.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
