/*
 * Shows and edits the signed-in user's profile. On start it fetches the user's record by the
 * stored user id, fills the name, mobile, username, city, identifier and photo views, and then
 * reveals either the form layout or an error panel. Clicks are handled by listener objects that
 * are given this activity. A new photo arrives through onActivityResult as a URI, and a city pick
 * sets cityId and cityName. submitUserInfo gathers the fields into multipart parts, optionally
 * compresses the photo, and postUserDashboard sends them. A successful save writes the photo,
 * city, username and a profile-saved flag to the preference store.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.appcompat.app.AppCompatActivity;
import app.ui.toast.ToastUtil;

import app.ui.listeners.UserPannelClickListener;
import app.ui.listeners.UserPannelCloseListener;
import app.ui.listeners.UserPannelCityListener;
import app.ui.listeners.UserPannelPermissionCallback;
import app.ui.listeners.UserPannelPermissionClickListener;
import app.ui.listeners.UserPanelSubmitClickListener;

import app.dialog.ImagePickerDialog;
import app.dialog.LoadingDialogHelper;

import app.util.ApiClient;
import app.util.ImageHelper;
import app.util.PreferenceHelper;

import app.model.info.UserInfoResponse;
import app.model.info.ReportResponse;

import com.bumptech.glide.Glide;
import com.common.form.fields.JsonFieldSetter;

import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;

/**
 * Fields are public, and the static entry points take the activity as an argument, so code outside
 * this class can read the form and drive the save.
 */
public class UserPannelActivity extends AppCompatActivity {

    public EditText edFamily;
    public EditText edMobile;
    public EditText edUsername;
    public EditText edIntroduction;
    public ShapeableImageView imgProfile;
    public RelativeLayout profileImageLayout;

    // City selection components
    public AppCompatTextView txtCity;
    public AppCompatTextView txtChangeCity;
    /**
     * Set from the loaded profile or from a city pick. It stays 0 when a pick carries no id, and
     * postUserDashboard saves the city locally only when it is non-zero.
     */
    public int cityId;
    /**
     * Only a city pick fills this; loading the profile writes the city text view but not this
     * field. A save without a new pick therefore leaves the stored city unchanged, because the
     * empty name fails the check in postUserDashboard.
     */
    public String cityName = "";
    /**
     * Null until the user picks or shoots a photo. submitUserInfo adds a photo part only when it
     * is non-null.
     */
    public Uri selectedImageUri;

    public LoadingDialogHelper progressDialog;
    public AppCompatButton btnSave;
    /**
     * Cleared when the loaded profile already carries an identifier other than "0"; at the same
     * time the identifier field stops taking focus.
     */
    public boolean identifierEditable = true;
    /**
     * Storage read and write permissions, used for choosing a profile photo.
     */
    public String[] permissions = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };
    public ImagePickerDialog imagePicker;

    // error state and retry logic
    public LinearLayout errorLayout;
    public AppCompatButton retry;
    public PreferenceHelper session;
    // loading Objects
    public ProgressBar loading;
    public RelativeLayout ly;
    /**
     * Turns plain strings into RequestBody parts and compresses the chosen photo into a multipart
     * part for submitUserInfo.
     */
    public ImageHelper fileUploader;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pannel);

        // متصل کردن کنترل‌ها
        edFamily = findViewById(R.id.ed_family);
        edMobile = findViewById(R.id.ed_mobile);
        edUsername = findViewById(R.id.ed_username);
        edIntroduction = findViewById(R.id.ed_Introduced);
        txtCity = findViewById(R.id.txt_city);
        btnSave = findViewById(R.id.button_savePannel);
        profileImageLayout = findViewById(R.id.img_user_ly);
        ly = findViewById(R.id.ly);
        loading = findViewById(R.id.loading);
        imgProfile = findViewById(R.id.profile_image);
        errorLayout = findViewById(R.id.error_layout);
        retry = findViewById(R.id.error_btn_retry);
        txtChangeCity = findViewById(R.id.changeCity);

        // init helpers
        imagePicker = new ImagePickerDialog(this);
        progressDialog = new LoadingDialogHelper(this);
        // session must exist before loadUserInfo runs below, because the request reads the stored
        // user id from it.
        session = new PreferenceHelper(this);
        fileUploader = new ImageHelper(this);

        // تنظیم عنوان
        TextView txtToolbar = findViewById(R.id.txt_toolbar);
        txtToolbar.setText("پنل کاربری");

        AppCompatImageView btnBack = findViewById(R.id.button_back);
        btnBack.setOnClickListener(new UserPannelCloseListener(this));

        // بار کردن اطلاعات کاربر
        loadUserInfo();

        retry.setOnClickListener(new UserPannelClickListener(this));


        profileImageLayout.setOnClickListener(new UserPannelPermissionClickListener(this));

        // دکمه ذخیره
        btnSave.setOnClickListener(new UserPanelSubmitClickListener(this));

        // دکمه تغییر شهر
        txtChangeCity.setOnClickListener(new UserPannelCityListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1006 returns a city pick with name and id extras. A missing id extra falls
        // back to 0.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            // city selection result
            cityName = data.getStringExtra("nameCity");
            txtCity.setText(cityName);
            cityId = data.getIntExtra("idCity", 0);
        } else if ((resultCode == RESULT_OK) && requestCode == 163) {

            // Gallery result: the returned content URI is kept as it is for the upload and shown
            // with Glide.
            selectedImageUri = data.getData();
            imagePicker.dismissDialog();
            // use selected image
            Glide.with(this).load(selectedImageUri).into(imgProfile);

        } else if ((resultCode == RESULT_OK) && requestCode == 263) {
            // Camera result: the bitmap in the "data" extra is written into the media store, with
            // the current time as both title and description. The URI of that new entry becomes
            // selectedImageUri, so both photo paths upload the same way.
            Bitmap selectedImageBitmap = (Bitmap) data.getExtras().get("data");
            // Get the URI from the Bitmap using MediaStore
            selectedImageUri = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), selectedImageBitmap, String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
            imagePicker.dismissDialog();
            // use selected image
            Glide.with(this).load(selectedImageUri).into(imgProfile);

        }


    }

    /**
     * Shows the spinner and fetches the profile for the stored user id asynchronously. On success
     * it fills the form and swaps the spinner for the form layout. A non-2xx response is routed
     * into onFailure, so HTTP errors and network errors end in the same state.
     */
    public final void loadUserInfo() {

        // load user information
        if (loading.getVisibility() != View.VISIBLE) loading.setVisibility(View.VISIBLE);
        ApiClient.getInstance()
                .createService()
                .getUserInfo("user", session.getUserId())
                .enqueue(new Callback<UserInfoResponse>() {
                    @Override
                    public void onResponse(Call<UserInfoResponse> call, Response<UserInfoResponse> response) {
                        if (response.isSuccessful()) {

                            // populate user data
                            edFamily.setText(response.body().infoUser.full_name);
                            edMobile.setText(response.body().infoUser.phone_number);
                            edUsername.setText(response.body().infoUser.username);
                            txtCity.setText(response.body().infoUser.nameCity);
                            // The server uses "0" to mean no identifier and no photo. In those
                            // cases the field stays empty, or the image view keeps its layout
                            // image and Glide is not called.
                            if (!response.body().infoUser.identifier.equals("0"))
                                edIntroduction.setText(response.body().infoUser.identifier);
                            // Taking the city id from the profile means a save without a new pick
                            // still sends the current city_id.
                            cityId = response.body().infoUser.city_id;
                            if (!response.body().infoUser.photo.equals("0"))
                                Glide.with(UserPannelActivity.this).load(response.body().infoUser.photo).placeholder(R.drawable.ic_user).into(imgProfile);
                            loading.setVisibility(View.GONE);
                            ly.setVisibility(View.VISIBLE);
                            // disable identifier editing if already provided
                            if (!response.body().infoUser.identifier.equals("0")) {
                                edIntroduction.setFocusable(false);
                                identifierEditable = false;
                            }

                        } else {
                            // The exception is created only to reuse the failure path; onFailure
                            // does not read it.
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<UserInfoResponse> call, Throwable throwable) {

                        // An error status shows errorLayout as well. Its retry button is wired in onCreate.
                        errorLayout.setVisibility(View.VISIBLE);
                        loading.setVisibility(View.GONE);
                    }
                });
    }

    // static entry point for posting the dashboard form
    public static void sendUserDashboard(UserPannelActivity activity, HashMap requestBodyHashMap, MultipartBody.Part image) {
        // Forwards to the instance method; the raw HashMap is passed on as it is.
        activity.postUserDashboard(requestBodyHashMap, image);
    }

    // ارسال درخواست برای آپدیت پروفایل
    public final void postUserDashboard(HashMap<String, RequestBody> requestBodyHashMap, MultipartBody.Part image) {

        // Posts the text parts and the photo part to user_dashboard.php; the photo part is null
        // when no new photo was chosen. Each handled outcome dismisses the progress dialog that
        // submitUserInfo showed.
        ApiClient.getInstance()
                .createService()
                .postDashboard("user_dashboard.php", requestBodyHashMap, image)
                .enqueue(new Callback<ReportResponse>() {
                    @Override
                    public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                        if (response.isSuccessful()) {
                            // Only the exact status "successfull" counts as saved. "identifier not
                            // valid" gets its own toast, and any other status gets a general one.
                            if (response.body().status.equals("successfull")) {

                               // Stores the photo value returned by the server in place of the
                               // local URI.
                               session.saveProfile(response.body().photo);

                                // Example: after picking a city with id 5, both the name and the
                                // id are saved. With only the profile's city, cityName is still
                                // "", so nothing is written.
                                if (cityId != 0) {
                                    if (!cityName.equals("")) session.saveCity(cityName, cityId);
                                }

                                // Saves the trimmed username from the field and reuses the current
                                // user id.
                                session.saveUser(edUsername.getText().toString().trim(), session.getUserId());
                                session.saveStateProfile(true);

                                progressDialog.dialog.dismiss();
                                ToastUtil.showToast("ثبت شد", UserPannelActivity.this);

                            } else {
                                if (response.body().status.equals("identifier not valid"))
                                    ToastUtil.showToast("کد معرف نامعتبر هست", UserPannelActivity.this);
                                else
                                    ToastUtil.showToast("مشکلی پیش آمد", UserPannelActivity.this);

                                progressDialog.dialog.dismiss();
                            }
                        } else {
                            onFailure(call, new Exception("unsuccessful response"));
                        }
                    }

                    @Override
                    public void onFailure(Call<ReportResponse> call, Throwable throwable) {
                        progressDialog.dialog.dismiss();
                        ToastUtil.showToast("خطایی پیش آمد", UserPannelActivity.this);
                    }
                });
    }

    // بررسی دسترسی به مخزن برای انتخاب تصویر پروفایل

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionsGranted turns true after each granted entry and turns false with a break at
        // the first denial. For example, {GRANTED, DENIED} ends false, and an empty array never
        // enters the loop, so it stays false.
        if (requestCode == 220) {
            // granted only when at least one result exists and all are granted
            boolean permissionsGranted = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    permissionsGranted = false;
                    break;
                }
                permissionsGranted = true;
            }
            if (permissionsGranted) {
                activityImagePicker();
            }

        }

    }

    private void activityImagePicker() {
        this.imagePicker.showImagePicker(1, null);
    }

    // ارسال اطلاعات کاربر به سرور
    public static void submitUserInfo(UserPannelActivity activity) {

        // The progress dialog is shown first because postUserDashboard's callbacks dismiss it.
        // name, username and identifier go through JsonFieldSetter, while user_id and city_id are
        // always added; city_id is sent even when it is 0.
        activity.progressDialog.showProgress();
        HashMap<String, RequestBody> requestBodyHashMap = new HashMap<>();
        JsonFieldSetter.setField(activity.edFamily, activity.fileUploader, requestBodyHashMap, "name");
        requestBodyHashMap.put("user_id", activity.fileUploader.toRequestBody(String.valueOf(activity.session.getUserId())));
        requestBodyHashMap.put("city_id", activity.fileUploader.toRequestBody(String.valueOf(activity.cityId)));
        JsonFieldSetter.setField(activity.edUsername, activity.fileUploader, requestBodyHashMap, "username");
        JsonFieldSetter.setField(activity.edIntroduction, activity.fileUploader, requestBodyHashMap, "identifier");

        // With a photo, compression runs first, and the map is handed to the callback object given
        // to compressToPart. Without a photo, the request goes out at once with a null part.
        if (activity.selectedImageUri != null) {

            activity.fileUploader.compressToPart(activity, "photo", activity.selectedImageUri, new UserPannelPermissionCallback(activity, requestBodyHashMap));


        } else {

            // no new image
            activity.postUserDashboard(requestBodyHashMap, null);

        }
    }
}
