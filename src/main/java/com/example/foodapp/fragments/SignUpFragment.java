/*
 * Sign-up form for a regular user, opened with a "phone" argument that fills the phone field. The
 * rules text, the privacy text and the city label each get their own listener, and the submit
 * listener receives this fragment. submitSignUp shows the progress dialog, builds a JSON body with
 * type user, name, city, phone, username and identifier, and hands the reply to
 * SignUpResponseCallback. The chosen city comes back through onActivityResult with request code
 * 23.
 */
package com.example.foodapp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.common.form.fields.JsonFieldSetter;

import com.example.foodapp.R;

import app.dialog.LoadingDialogHelper;

import app.ui.SignUpPositiveDialogListener;
import app.ui.SignUpNegativeDialogListener;
import app.ui.SignUpSubmitListener;
import app.ui.SignUpResponseCallback;
import app.ui.CityPickerClickListener;

import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.google.gson.JsonObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class SignUpFragment extends Fragment {

    public SignUpFragment() {
        // Required empty public constructor
    }

    public View rootView;
    public AppCompatTextView cityTextView;
    public AppCompatButton submitButton;
    public AppCompatEditText introInput;
    public AppCompatEditText phoneInput;
    public AppCompatEditText usernameInput;
    public AppCompatEditText fullNameInput;
    public LoadingDialogHelper progressDialog;

    /**
     * phoneNumber is taken from the arguments rather than read back from the field, so edits to
     * the phone field are not sent.
     */
    public String phoneNumber, cityName;
    /**
     * Stays 0 until a city is picked; submitSignUp sends it either way.
     */
    public int cityId;

    public PreferenceHelper session;

    public AppCompatCheckBox rulesCheckBox;
    public AppCompatCheckBox privacyCheckBox;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_sign_up, container, false);

        // ارتباط کنترل‌ها
        cityTextView = rootView.findViewById(R.id.citySelect);
        submitButton = rootView.findViewById(R.id.btn_submit);
        introInput = rootView.findViewById(R.id.ed_intro);
        phoneInput = rootView.findViewById(R.id.ed_phone);
        usernameInput = rootView.findViewById(R.id.ed_username);
        fullNameInput = rootView.findViewById(R.id.ed_namefamily);
        progressDialog = new LoadingDialogHelper(getContext());
        session = new PreferenceHelper(getContext());

        // Requires arguments; if getArguments returns null, this line throws.
        phoneNumber = getArguments().getString("phone");
        phoneInput.setText(phoneNumber);

        rulesCheckBox = rootView.findViewById(R.id.checkBox);
        privacyCheckBox = rootView.findViewById(R.id.checkBox2);

        AppCompatTextView rulesText = rootView.findViewById(R.id.textRules);
        AppCompatTextView privacyText = rootView.findViewById(R.id.textPrivacy);
        rulesText.setOnClickListener(new SignUpPositiveDialogListener(this));

        privacyText.setOnClickListener(new SignUpNegativeDialogListener(this));

        // Setup city selection
        cityTextView.setOnClickListener(new CityPickerClickListener(this));

        // Setup submit button
        submitButton.setOnClickListener(new SignUpSubmitListener(this));

        return rootView;
    }

    // متد جداگانه برای ارسال درخواست ثبت نام
    public static void submitSignUp(SignUpFragment fragment) {
        // The response callback receives the fragment and, with it, access to progressDialog.
        fragment.progressDialog.showProgress();

        JsonObject requestParams = new JsonObject();
        requestParams.addProperty("type", "user");
        JsonFieldSetter.setField(fragment.fullNameInput,requestParams, "name");
        requestParams.addProperty("city", fragment.cityId);
        requestParams.addProperty("phone", fragment.phoneNumber);
        JsonFieldSetter.setField(fragment.usernameInput,requestParams, "username");
        // The identifier is sent only when the trimmed text is exactly 11 characters long.
        // Anything else, including empty, becomes "0", the same value UserPannelActivity treats as
        // no identifier. For example, a 10-character entry sends "0".
        requestParams.addProperty("identifier", fragment.introInput.getText().toString().trim().length() == 11 ? fragment.introInput.getText().toString().trim() : "0");

        ApiClient.getInstance()
                .createService()
                .signUp(requestParams)
                .enqueue(new SignUpResponseCallback(fragment));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 23 with RESULT_OK updates the city. A missing id extra gives 0.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            // city selection result
            cityName = data.getStringExtra("nameCity");
            cityTextView.setText(cityName);
            cityId = data.getIntExtra("idCity", 0);
        }
    }
}
