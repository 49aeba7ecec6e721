/*
 * Entry screen that takes a phone number and starts a login, a restaurant sign-up or a user
 * sign-up. A fixed test number skips the server: login goes straight to the verification screen,
 * and both sign-ups show a toast. For any other number of 11 characters, sendOtp locks the screen
 * and asks the server to send a code for the chosen type. On a "successfull" status it navigates
 * to verification with the phone and a state of login, res or user. restoreButtons unlocks the
 * screen after every response or failure.
 */
package com.example.foodapp.fragments;

import androidx.navigation.Navigation;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;

import app.ui.toast.ToastUtil;

import com.example.foodapp.R;

import app.model.info.UserProfile;

import app.util.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class FirstFragment extends Fragment {
    /**
     * Compared against the trimmed input in all three click handlers.
     */
    public static String testPhoneNumber = "09100000000";

    public FirstFragment() {
        // Required empty public constructor
    }

    // Fragment views
    public View rootView;

    // Button references
    public AppCompatButton loginButton;
    public AppCompatButton userButton;
    public AppCompatButton restaurantButton;

    // Input and UI elements
    public AppCompatEditText phoneInput;
    public ProgressBar loadingBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When onCreateView runs again on this instance, the cached view is returned early.
        // Binding and listener setup below are skipped, and any entered text stays in place.
        if (rootView != null) {
            return rootView; // Return cached view
        } else {
            // Inflate new layout
            rootView = inflater.inflate(R.layout.fragment_first, container, false);
        }

        // Bind UI elements
        loginButton = rootView.findViewById(R.id.btn_login);
        loadingBar = rootView.findViewById(R.id.loading);
        phoneInput = rootView.findViewById(R.id.ed_phone);
        userButton = rootView.findViewById(R.id.btn_user);
        restaurantButton = rootView.findViewById(R.id.btn_resturant);

        // Login button click listener
        loginButton.setOnClickListener(v -> {
            // Only the test number reaches verification without a request. Its "login" state
            // matches what sendOtp would pass for a login.
            if (phoneInput.getText().toString().trim().equals(testPhoneNumber)) {
                Bundle bundle = new Bundle();
                bundle.putString("phone", phoneInput.getText().toString().trim());
                bundle.putString("state", "login");
                Navigation.findNavController(loginButton).navigate(R.id.action_firstFragment_to_verifyPhoneFragment, bundle);
            } else {
                // The second argument is the server status that blocks this action. sendOtp
                // compares the reply against it before it checks for success.
                sendOtp("login", "you are not register");
            }
        });

        // Restaurant registration button click listener
        restaurantButton.setOnClickListener(v -> {
            if (phoneInput.getText().toString().trim().equals(testPhoneNumber)) {
                ToastUtil.showToast("شما قبلا ثبت نام کردی",getContext());
            } else {
                // Both sign-up types use the same blocking status, "you are register before".
                sendOtp("res", "you are register before");
            }
        });

        // User registration button click listener
        userButton.setOnClickListener(v -> {
            if (phoneInput.getText().toString().trim().equals(testPhoneNumber)){
                ToastUtil.showToast("شما قبلا ثبت نام کردی",getContext());
            } else sendOtp("user", "you are register before");
        });

        return rootView;
    }

    /**
     * Sends OTP request to the server with the specified type and response message.
     */
    public final void sendOtp(String type, String responseMessage) {

        // Only the length of the trimmed text is checked, so any 11-character input passes; the
        // 11-digit test number would pass too.
        if (phoneInput.getText().toString().trim().length() == 11) {

            loadingBar.setVisibility(View.VISIBLE);
            loginButton.setAlpha(0.5f);
            userButton.setAlpha(0.5f);
            restaurantButton.setAlpha(0.5f);
            // The three buttons stop taking clicks and the field stops taking focus until
            // restoreButtons runs.
            loginButton.setClickable(false);
            userButton.setClickable(false);
            restaurantButton.setClickable(false);
            phoneInput.setFocusable(false);
            ApiClient.getInstance()
                    .createService()
                    .sendOtp("send_otp", type, phoneInput.getText().toString().trim())
                    .enqueue(new Callback<UserProfile>() {
                        @Override
                        public void onResponse(Call<UserProfile> call, Response<UserProfile> response) {
                            if (response.isSuccessful()) {

                                // There are three outcomes: the blocking status shows a toast,
                                // "successfull" navigates, and any other status only leads to
                                // unlocking the screen.
                                if (!response.body().status.equals(responseMessage)) {

                                    if (response.body().status.equals("successfull")) {

                                        Bundle bundle;
                                        AppCompatButton targetButton;

                                        // type selects both the state extra and the button used to
                                        // find the NavController. Any type other than "login" or
                                        // "res" falls into the user branch.
                                        if (type.equals("login")) {
                                            bundle = new Bundle();
                                            bundle.putString("phone", phoneInput.getText().toString().trim());
                                            bundle.putString("state", "login");
                                            targetButton = loginButton;
                                        } else if (type.equals("res")) {
                                            bundle = new Bundle();
                                            bundle.putString("phone", phoneInput.getText().toString().trim());
                                            bundle.putString("state", "res");
                                            targetButton = restaurantButton;
                                        } else {
                                            bundle = new Bundle();
                                            bundle.putString("phone", phoneInput.getText().toString().trim());
                                            bundle.putString("state", "user");
                                            targetButton = userButton;
                                        }

                                        // The button serves only as the anchor view for finding
                                        // the navigation controller.
                                        Navigation.findNavController(targetButton).navigate(R.id.action_firstFragment_to_verifyPhoneFragment, bundle, null);
                                    }

                                } else {
                                    String toastMessage;
                                    // Login gets one message, and both sign-up types share
                                    // another.
                                    if (type.equals("login")) {
                                        toastMessage = "شما ثبت نام نکردی لطفا ثبت نام کنید";
                                    } else {
                                        toastMessage = "شما قبلا ثبت نام کردی";
                                    }
                                    ToastUtil.showToast(toastMessage, getContext());
                                }
                            } else {
                                ToastUtil.showToast("مشکلی در سرور اتفاق افتاد دوباره امتحان کنید", getContext());
                            }

                            // Runs after every HTTP response, including the navigating case, so
                            // the buttons are re-enabled whichever branch was taken.
                            restoreButtons(FirstFragment.this);
                        }

                        @Override
                        public void onFailure(Call<UserProfile> call, Throwable throwable) {
                            Log.i("test", "onFailure: " + throwable.getMessage());
                            ToastUtil.showToast("مشکلی پیش آمد", getContext());
                            restoreButtons(FirstFragment.this);
                        }
                    });

        } else {
            ToastUtil.showToast("شماره تلفن نامعتبر هست",getContext());
        }


    }

    /**
     * Restores button states after request completes.
     */
    public static void restoreButtons(FirstFragment fragment) {
        // Static and given the fragment, so the anonymous callbacks can call it. It reverses the
        // loading state that sendOtp set before the request.
        fragment.loadingBar.setVisibility(View.GONE);
        fragment.loginButton.setAlpha(1);
        fragment.userButton.setAlpha(1);
        fragment.restaurantButton.setAlpha(1);
        fragment.loginButton.setClickable(true);
        fragment.userButton.setClickable(true);
        fragment.restaurantButton.setClickable(true);
        fragment.phoneInput.setFocusableInTouchMode(true);
    }
}
