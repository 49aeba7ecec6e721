/*
 * Lets a restaurant user view and edit their panel profile. loadRestaurantInfo fetches the stored
 * details and fills the form. The user then edits text fields, option lists, opening hours, a
 * profile photo and six slide images, and the save listener leads through uploadSlidesThenSubmit
 * to submitRegistration, which posts everything as multipart fields. Image choices arrive through
 * clickItem, the permission flow and onActivityResult, which record each new Uri in slideUris
 * under the key the upload uses. Per-slide string flags track whether a slot is empty and whether
 * the server copy should be removed, and submitRegistration reads them back. Option lists live in
 * selectedOptions, are updated by the filter dialog callback and are flattened to " - " joined
 * text for both display and sending.
 */
package com.example.foodapp.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.toast.ToastUtil;

import b.w.t;

import app.dialog.FilterListFragment;
import app.dialog.GuideVideoDialog;
import app.dialog.ImagePickerDialog;
import app.dialog.LoadingDialogHelper;
import app.dialog.TimePickerDialog;
import app.api.ApiService;
import app.callback.FilterCallback;
import app.model.info.RestaurantDetails;
import app.model.info.RestaurantInfoResponse;
import app.model.info.ReportResponse;
import app.ui.listeners.PermissionClickListener;
import app.ui.listeners.ResUserCallClickListener;
import app.ui.listeners.ResUserEditMenuClickListener;
import app.ui.listeners.ResUserFinishClickListener;
import app.ui.listeners.ResUserHideClickListener;
import app.ui.listeners.ResUserPannelCallback;
import app.ui.listeners.ResUserPannelFoodClickListener;
import app.ui.listeners.ResUserPannelMealClickListener;
import app.ui.listeners.ResUserPannelSubmitListener;
import app.ui.listeners.ResUserPannelTimeClickListener;
import app.ui.listeners.ResUserPannelTypeClickListener;
import app.ui.listeners.ResUserPositionClickListener;
import app.util.ApiClient;
import app.util.ImageHelper;
import app.util.ImageUploadTask;
import app.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ResUserPannelActivity extends AppCompatActivity implements FilterCallback, TimePickerDialog.TimeSelectedListener  {
    public EditText phoneEdit, phone2Edit, usernameEdit, fullNameEdit, restaurantNameEdit, addressEdit, descriptionEdit, cityEdit, identifierEdit, discountEdit, video;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public AppCompatButton retryButton, saveButton;
    public RelativeLayout contentLayout, menuLayout, profileLayout;
    public ShapeableImageView profileImage;
    public PreferenceHelper session;
    public LoadingDialogHelper loadingDialogHelper;
    /**
     * Per-slide removal flags, sent as rmslide1..rmslide6. Each starts as "0". A delete sets it to
     * "1" only when the slot had an image on the server (its slideNEmpty is false). Picking a new
     * image for that slot resets it to "0". A slot that was empty on the server and is deleted
     * locally stays "0".
     */
    public String slide1RemoteStatus = "0", slide2RemoteStatus = "0", slide3RemoteStatus = "0", slide4RemoteStatus = "0", slide5RemoteStatus = "0", slide6RemoteStatus = "0";
    /**
     * Per-slide state read by clickItem. "1" means the slot shows no image, either because the
     * server sent "0" or because it was deleted here, so the picker opens in mode 1 without a
     * delete option. "0" means the slot holds an image, so mode 0 is used with a delete callback.
     * Picking an image sets it back to "0".
     */
    public String slide1Status = "0", slide2Status = "0", slide3Status = "0", slide4Status = "0", slide5Status = "0", slide6Status = "0";
    public AppCompatTextView placeText, positionText, mealText, foodText, startHour1Text, startHour2Text, endHour1Text, endHour2Text, paymentIdText;
    public ImageHelper imageHelper;
    /**
     * Uris of the most recently picked images, set in onActivityResult. The same values are also
     * stored in slideUris, which is the map the upload reads.
     */
    public Uri profileUri, slide1Uri, slide2Uri, slide3Uri, slide4Uri, slide5Uri, slide6Uri;
    /**
     * Names the image slot the next picker result belongs to: "profile" or "slider1".."slider6".
     * onActivityResult switches on it, so it must hold a value before a picker result arrives.
     * clickItem sets it at the start of each slider case.
     */
    public String currentSlider;
    public ImagePickerDialog imagePicker;
    public ImageView slideImage1, slideImage2, slideImage3, slideImage4, slideImage5, slideImage6;
    /**
     * Images to upload, keyed "photo" and "slide1".."slide6". A key is added when an image is
     * picked and mapped to null when a slide is deleted, so a deleted slide still counts toward
     * size(). uploadSlidesThenSubmit skips the upload step only when no key was ever added.
     */
    public HashMap<String, Uri> slideUris;
    /**
     * True when the server reported the slide as "0" at load time. onDelete reads it to decide
     * whether the removal must be sent to the server.
     */
    public boolean slide1Empty, slide2Empty, slide3Empty, slide4Empty, slide5Empty, slide6Empty;
    public TextView showVideoText;
    /**
     * Cleared once the server returns a non-"0" identifier; at that point the identifier field is
     * also made non-focusable.
     */
    public boolean identifierEditable=true;
    /**
     * Eight hour values from the time picker, null until onTimeSelected runs. Indices pair up as
     * 0–1, 2–3, 4–5 and 6–7, and submitRegistration sends them as s1_1/e1_1, s2_1/e2_1, s1_2/e1_2
     * and s2_2/e2_2.
     */
    public List<Integer> selectedHours;
    /**
     * Chosen option lists keyed "position", "food", "meal" and "type", each a List<String>.
     * formatOption turns a list into the text that is shown and sent.
     */
    public HashMap<String, Object> selectedOptions = new HashMap<>();



    /**
     * Binds every view, builds the helpers, starts the info request and wires each clickable area
     * to its listener. The views and helpers must be assigned before loadRestaurantInfo runs,
     * because it touches progressBar immediately and the other fields when its callback arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_user_pannel);

        phoneEdit = findViewById(R.id.ed_phone);
        paymentIdText = findViewById(R.id.show_pardakht_id);
        phone2Edit = findViewById(R.id.ed_phone2);
        usernameEdit = findViewById(R.id.ed_username);
        fullNameEdit = findViewById(R.id.ed_namefamily);
        identifierEdit = findViewById(R.id.ed_Identifier);
        restaurantNameEdit = findViewById(R.id.ed_nameRest);
        addressEdit = findViewById(R.id.ed_address);
        descriptionEdit = findViewById(R.id.ed_dec);
        discountEdit = findViewById(R.id.ed_discount);
        cityEdit = findViewById(R.id.ed_city);
        progressBar = findViewById(R.id.loading);
        errorLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.error_btn_retry);
        contentLayout = findViewById(R.id.ly);
        menuLayout = findViewById(R.id.ly_menu);
        profileLayout = findViewById(R.id.ly_profile);
        imagePicker=new ImagePickerDialog(this);

        saveButton = findViewById(R.id.button_savePannel_id);
        profileImage = findViewById(R.id.profile_image);
        slideImage1 = findViewById(R.id.slider1);
        slideImage2 = findViewById(R.id.slider2);
        slideImage3 = findViewById(R.id.slider3);
        slideImage4 = findViewById(R.id.slider4);
        slideImage5 = findViewById(R.id.slider5);
        slideImage6 = findViewById(R.id.slider6);
        loadingDialogHelper = new LoadingDialogHelper(this);
        session = new PreferenceHelper(this);
        video = findViewById(R.id.ed_video);
        positionText = findViewById(R.id.ed_position);
        placeText = findViewById(R.id.ed_place);
        mealText = findViewById(R.id.ed_meal);
        foodText = findViewById(R.id.ed_food);
        startHour1Text = findViewById(R.id.txt_start_hour1);
        startHour2Text = findViewById(R.id.txt_start_hour2);
        endHour1Text = findViewById(R.id.txt_end_hour1);
        endHour2Text = findViewById(R.id.txt_end_hour2);
        imageHelper = new ImageHelper(this);
        slideUris = new HashMap<>();
        showVideoText = findViewById(R.id.showVideo);


        // The request is asynchronous and the form is filled later in the callback, so values
        // typed before it returns are overwritten by the server copy for every field it sets.
        loadRestaurantInfo();
        TextView title = findViewById(R.id.txt_toolbar);
        title.setText("پنل کاربری");

        AppCompatImageView backButton = findViewById(R.id.button_back);
        backButton.setOnClickListener(new ResUserFinishClickListener(this));

        retryButton.setOnClickListener(new ResUserHideClickListener(this));

        menuLayout.setOnClickListener(new ResUserEditMenuClickListener(this));

        saveButton.setOnClickListener(new ResUserPannelSubmitListener(this));

        profileLayout.setOnClickListener(new PermissionClickListener(this));

        TextView typePosition = findViewById(R.id.txt_edit_poss);
        TextView typeMeal = findViewById(R.id.txt_edit_meal);
        TextView typeFood = findViewById(R.id.txt_edit_food);
        TextView typePlace = findViewById(R.id.txt_edit_place);
        TextView typeTime = findViewById(R.id.txt_edit_time);

        // Each option key starts with an empty list so that formatOption and showOptionDialog have
        // a list to work on. This holds even if the server returns nothing and the user never
        // opens the dialog; formatOption on an empty list yields "".
        selectedOptions.put("position", new ArrayList<String>());
        selectedOptions.put("food", new ArrayList<String>());
        selectedOptions.put("meal", new ArrayList<String>());
        selectedOptions.put("type", new ArrayList<String>());

        typePosition.setOnClickListener(new ResUserPositionClickListener(this));
        typeFood.setOnClickListener(new ResUserPannelFoodClickListener(this));
        typeMeal.setOnClickListener(new ResUserPannelMealClickListener(this));
        typePlace.setOnClickListener(new ResUserPannelTypeClickListener(this));
        typeTime.setOnClickListener(new ResUserPannelTimeClickListener(this));

        showVideoText.setOnClickListener(new ResUserCallClickListener(this));

        // The link string comes from t.T, given the trimmed user id and this package's name. It is
        // parsed as a Uri and handed to whichever app handles ACTION_VIEW for it.
        // loadRestaurantInfo shows this text view when expire_status is "1" and hides it
        // otherwise.
        paymentIdText.setOnClickListener(v -> {
            String paymentLink = t.T(session.getUserId().trim(), this.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(paymentLink));
            startActivity(intent);
        });

        // Each tap creates a new GuideVideoDialog and shows it without a fragment tag.
        TextView guideVideo=findViewById(R.id.guideVideo);
        guideVideo.setOnClickListener(v -> {
            GuideVideoDialog guideVideoDialog=new GuideVideoDialog();
            guideVideoDialog.show(getSupportFragmentManager(),null);
        });

    }

    /**
     * Receives the picker's eight values and shows them as four "from تا to" ranges. Example: [8,
     * 12, 17, 23, 9, 13, 18, 22] gives startHour1Text "8 تا 12", endHour1Text "17 تا 23",
     * startHour2Text "9 تا 13" and endHour2Text "18 تا 22". The list needs at least eight entries,
     * or get() throws. It is kept in selectedHours so submitRegistration sends the same numbers in
     * the same pairing that loadRestaurantInfo uses to display them.
     */
    @Override
    public void onTimeSelected(List<Integer> pickerValues) {
        selectedHours = pickerValues;
        startHour1Text.setText(selectedHours.get(0).toString() + " تا " + selectedHours.get(1).toString());
        startHour2Text.setText(selectedHours.get(4).toString() + " تا " + selectedHours.get(5).toString());
        endHour1Text.setText(selectedHours.get(2).toString() + " تا " + selectedHours.get(3).toString());
        endHour2Text.setText(selectedHours.get(6).toString() + " تا " + selectedHours.get(7).toString());
    }



    /**
     * Both permissions must be granted before clickItem opens a picker. Request code 220 in
     * requestStoragePermission ties the system's answer back to onRequestPermissionsResult.
     */
    public String[] storagePermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Static helper for the option listeners. It opens FilterListFragment with the list currently
     * held under key and uses key as the fragment tag. The list object from selectedOptions is
     * passed as is; no copy is made here.
     */
    public static void showOptionDialog(ResUserPannelActivity activity, String key) {
        FilterListFragment dialog = new FilterListFragment((List) activity.selectedOptions.get(key));
        dialog.show(activity.getSupportFragmentManager(), key);
    }

    /**
     * Merges the dialog's options into selectedOptions, replacing the whole list for each key
     * present. It then refreshes the text of each key whose list is non-null in options. Keys
     * missing from options keep their earlier text and list.
     */
    @Override
    public void onFilterChanged(HashMap<String, Object> options) {
        selectedOptions.putAll(options);
        List<String> selectedType = (List<String>) options.get("type");
        List<String> selectedMeal = (List<String>) options.get("meal");
        List<String> selectedFood = (List<String>) options.get("food");
        List<String> selectedPosition = (List<String>) options.get("position");
        if (selectedType != null) {
            placeText.setText(formatOption("type"));

        }
        if (selectedFood != null) {
            foodText.setText(formatOption("food"));

        }
        if (selectedPosition != null) {
            positionText.setText(formatOption("position"));

        }
        if (selectedMeal != null) {
            mealText.setText(formatOption("meal"));
        }
    }

    /**
     * Flattens a stored list through its toString form. Example: ["A", "B"] prints "[A, B]"; the
     * ", " separators become " - " and the brackets are removed, giving "A - B". An empty list
     * gives "". loadRestaurantInfo splits on " - ", so stored text turns back into the same list.
     * Brackets or ", " inside an item are rewritten as well.
     */
    public final String formatOption(String key) {
        return selectedOptions.get(key).toString()
                .replace(", ", " - ")
                .replace("[", "")
                .replace("]", "");
    }

    /**
     * Chooses one of three ways to ask for both storage permissions, then records in shared
     * preferences that a request has been made. shouldShowRequestPermissionRationale is true after
     * a plain denial, so an explanation dialog comes first. It is false both before any request
     * and after the user blocked further prompts; the stored flag is what tells those two cases
     * apart.
     */
    public final void requestStoragePermission() {
        // A rationale for either permission is enough to show the explanation. Agreeing then asks
        // the system for both permissions under code 220.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[0])
                || ActivityCompat.shouldShowRequestPermissionRationale(this, storagePermissions[1])) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("درخواست مجوز");
            builder.setMessage("برای دسترسی به لوکیشن باید مجوز را تایید کنید");
            builder.setPositiveButton("موافقم", (dialog, which) -> {
                ActivityCompat.requestPermissions(this, storagePermissions, 220);
            });
            builder.setNegativeButton("لغو", (dialog, which) -> {
                dialog.dismiss();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);

            alertDialog.show();
        } else {
            // "PermissionStorage" is false only until the first call finishes, because every call
            // writes it as true at the end. A true value with no rationale to show is therefore
            // treated as prompts being blocked, and the user is sent to this app's settings page.
            // A false value means this is the first request.
            SharedPreferences preferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
            boolean isFirstRequest = preferences.getBoolean("PermissionStorage", false);
            if (isFirstRequest) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("تایید دستی مجوزها");
                builder.setMessage("لطفا در تنظیمات برنامه (گزینه Permissions) مجوزها را فعال کنید");
                builder.setPositiveButton("موافقم", (dialog, which) -> {
                    dialog.cancel();
                    // Opens this package's details page in system settings. The result returns
                    // under code 221, which onActivityResult routes to no slot; it only closes the
                    // picker dialog there.
                    Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(i, 221);
                });
                builder.setNegativeButton("لغو", (dialog, which) -> {
                    dialog.cancel();
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);

                alertDialog.show();
            } else {
                // First request: the system prompt for both permissions is shown directly.
                ActivityCompat.requestPermissions(this, storagePermissions, 220);
            }
        }
        // Runs after every branch, including when the user later cancels a dialog. As a result,
        // the next call without a rationale goes to the settings branch.
        SharedPreferences preferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("PermissionStorage", true);
        editor.apply();
    }

    /**
     * Writes the bitmap into the shared image store through MediaStore.Images.Media.insertImage,
     * using the current time in milliseconds as both title and description. It returns the content
     * Uri string from that call, parsed as a Uri. It is used for picker results under code 263,
     * which carry a Bitmap in the "data" extra instead of a Uri.
     */
    public Uri saveBitmapToUri(Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(this.getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis()));
        return Uri.parse(path);

    }

    /**
     * Routes a picker result into the slot named by currentSlider. Code 163 carries a content Uri
     * in data.getData(); code 263 carries a Bitmap in the "data" extra, which saveBitmapToUri
     * first turns into a Uri. Any other code, or a result that is not OK, changes nothing except
     * closing the picker dialog.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the profile photo, only the Uri, the preview and the "photo" key change, since it
        // has no status flags. For slides, both flags go to "0": the slot now holds an image, so
        // the next click offers delete, and any removal flagged by an earlier delete is withdrawn
        // before submit.
        if (resultCode == RESULT_OK && requestCode == 163) {
            switch (currentSlider) {//URI ENTEKHAB SHODE
                case "profile":
                    profileUri = data.getData();
                    Glide.with(this).load(profileUri).placeholder(R.drawable.ic_user).into(profileImage);
                    slideUris.put("photo", profileUri);
                    break;
                case "slider1":
                    slide1Uri = data.getData();
                    Glide.with(this).load(slide1Uri).placeholder(R.drawable.placeholder).into(slideImage1);
                    // Example: slide 1 is loaded from the server, then deleted (status "1", remote
                    // "1"), then re-picked. Both flags return to "0", and slideUris maps "slide1"
                    // to the new Uri instead of null.
                    slide1Status = "0";
                    slide1RemoteStatus="0";
                    slideUris.put("slide1", slide1Uri);
                    break;
                case "slider2":
                    slide2Uri = data.getData();
                    Glide.with(this).load(slide2Uri).placeholder(R.drawable.placeholder).into(slideImage2);
                    slide2RemoteStatus="0";
                    slide2Status = "0";
                    slideUris.put("slide2", slide2Uri);
                    break;
                case "slider3":
                    slide3Uri = data.getData();
                    Glide.with(this).load(slide3Uri).placeholder(R.drawable.placeholder).into(slideImage3);
                    slide3RemoteStatus="0";
                    slide3Status = "0";
                    slideUris.put("slide3", slide3Uri);
                    break;
                case "slider4":
                    slide4Uri = data.getData();
                    Glide.with(this).load(slide4Uri).placeholder(R.drawable.placeholder).into(slideImage4);
                    slide4RemoteStatus="0";
                    slide4Status = "0";
                    slideUris.put("slide4", slide4Uri);

                    break;
                case "slider5":
                    slide5Uri = data.getData();
                    Glide.with(this).load(slide5Uri).placeholder(R.drawable.placeholder).into(slideImage5);
                    slide5RemoteStatus="0";
                    slide5Status = "0";
                    slideUris.put("slide5", slide5Uri);

                    break;
                case "slider6":
                    slide6Uri = data.getData();
                    Glide.with(this).load(slide6Uri).placeholder(R.drawable.placeholder).into(slideImage6);
                    slide6RemoteStatus="0";

                    slide6Status = "0";
                    slideUris.put("slide6", slide6Uri);

                    break;


            }
        }//BITMAP DASHT
        else if (resultCode == RESULT_OK && requestCode == 263) {
            // Same slot handling as code 163; only the source of the image differs.
            switch (currentSlider) {
                case "profile":
                    Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                    profileUri = saveBitmapToUri(bitmap);
                    Glide.with(this).load(profileUri).placeholder(R.drawable.ic_user).into(profileImage);
                    slideUris.put("photo", profileUri);
                    break;
                case "slider1":
                    Bitmap slider1Bitmap = (Bitmap) data.getExtras().get("data");
                    slide1Uri = saveBitmapToUri(slider1Bitmap);
                    Glide.with(this).load(slide1Uri).placeholder(R.drawable.placeholder).into(slideImage1);
                    slide1RemoteStatus="0";
                    slide1Status = "0";
                    slideUris.put("slide1", slide1Uri);
                    break;
                case "slider2":
                    Bitmap slider2Bitmap = (Bitmap) data.getExtras().get("data");
                    slide2Uri = saveBitmapToUri(slider2Bitmap);
                    Glide.with(this).load(slide2Uri).placeholder(R.drawable.placeholder).into(slideImage2);
                    slide2RemoteStatus="0";

                    slide2Status = "0";
                    slideUris.put("slide2", slide2Uri);
                    break;
                case "slider3":
                    Bitmap slider3Bitmap = (Bitmap) data.getExtras().get("data");
                    slide3Uri = saveBitmapToUri(slider3Bitmap);
                    Glide.with(this).load(slide3Uri).placeholder(R.drawable.placeholder).into(slideImage3);
                    slide3RemoteStatus="0";

                    slide3Status = "0";
                    slideUris.put("slide3", slide3Uri);
                    break;
                case "slider4":
                    Bitmap slider4Bitmap = (Bitmap) data.getExtras().get("data");
                    slide4Uri = saveBitmapToUri(slider4Bitmap);
                    Glide.with(this).load(slide4Uri).placeholder(R.drawable.placeholder).into(slideImage4);
                    slide4RemoteStatus="0";

                    slide4Status = "0";
                    slideUris.put("slide4", slide4Uri);

                    break;
                case "slider5":
                    Bitmap slider5Bitmap = (Bitmap) data.getExtras().get("data");
                    slide5Uri = saveBitmapToUri(slider5Bitmap);
                    Glide.with(this).load(slide5Uri).placeholder(R.drawable.placeholder).into(slideImage5);
                    slide5RemoteStatus="0";                  slide5Status = "0";
                    slideUris.put("slide5", slide5Uri);

                    break;
                case "slider6":
                    Bitmap slider6Bitmap = (Bitmap) data.getExtras().get("data");
                    slide6Uri = saveBitmapToUri(slider6Bitmap);
                    Glide.with(this).load(slide6Uri).placeholder(R.drawable.placeholder).into(slideImage6);
                    slide6RemoteStatus="0";                  slide6Status = "0";
                    slideUris.put("slide6", slide6Uri);

                    break;

            }
        }
        // Runs for every result, including cancellations and the return from settings, so the
        // picker dialog does not stay open.
        imagePicker.dismissDialog();
    }

    /**
     * Handles the answer to code 220. The request counts as granted only when at least one result
     * came back and every result is PERMISSION_GRANTED. An empty array, as with an interrupted
     * request, counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 220: {
                boolean granted = grantResults.length > 0;
                for (int i : grantResults) {
                    if (i != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                        break;
                    }
                }
                if (granted) {
                    // Opens the picker in mode 1, with no delete callback, whatever the slot's
                    // status. The click that led here already set currentSlider, so the result
                    // still reaches the right slot.
                    imagePicker.showImagePicker(1, null);
                }
            }
        }
    }

    /**
     * Fetches the stored panel data and fills the form, showing the spinner while the request
     * runs. The server uses "0" for many missing values, so each such field is left as it is
     * instead of showing "0". Fields compared with equals or isEmpty must be non-null in the
     * response body for the fill to complete.
     */
    public final void loadRestaurantInfo() {
        if (progressBar.getVisibility() != View.VISIBLE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        ApiService apiService = ApiClient.getInstance().createService();
        // A literal first argument plus the session's user id and restaurant id identify the
        // record to fetch.
        apiService.getInfo("resturant", session.getUserId(), session.getResId()).enqueue(new Callback<RestaurantInfoResponse>() {
            @Override
            public void onResponse(Call<RestaurantInfoResponse> call, Response<RestaurantInfoResponse> response) {
                if (response.isSuccessful()) {
                    RestaurantDetails resInfo = response.body().infoRes;
                    // The payment link is shown when the trimmed expire_status equals "1" and
                    // hidden for any other value.
                    if (resInfo.expire_status.trim().equals("1")) {
                        paymentIdText.setVisibility(View.VISIBLE);
                    } else {
                        paymentIdText.setVisibility(View.GONE);
                    }
                    // Stores true through session.saveStateProfile as soon as a successful
                    // response arrives, before any field is filled.
                    session.saveStateProfile(true);
                    addressEdit.setText(resInfo.address);
                    phoneEdit.setText(resInfo.phoneNumber);
                    // The second phone is set only when present; otherwise its field keeps
                    // whatever text it had.
                    if (resInfo.phoneNumber2 != null)
                        phone2Edit.setText(resInfo.phoneNumber2);
                    cityEdit.setText(resInfo.city_name);
                    restaurantNameEdit.setText(resInfo.res_name);
                    fullNameEdit.setText(resInfo.name);
                    usernameEdit.setText(resInfo.username);
                    if (!resInfo.filme.equals("0")) {
                        video.setText(resInfo.filme);
                    }
                    placeText.setText(resInfo.type_res);
                    // Each option text is shown as received. When non-empty, it is split on " - "
                    // into a new mutable list, the inverse of formatOption; for example, "A - B"
                    // becomes ["A", "B"]. An empty text leaves the empty list placed there by
                    // onCreate.
                    if (!resInfo.type_res.isEmpty()) selectedOptions.put("type", new ArrayList<>(Arrays.asList(resInfo.type_res.split(" - "))));
                    String type_poss1 = resInfo.type_poss;
                    // type_poss may be null, in which case both the position text and the
                    // "position" list keep their previous values.
                    if (type_poss1 != null) {
                        positionText.setText(type_poss1);
                        if (!type_poss1.isEmpty()) selectedOptions.put("position", new ArrayList<>(Arrays.asList(type_poss1.split(" - "))));
                    }

                    mealText.setText(resInfo.type_meal);
                    if (!resInfo.type_meal.isEmpty()) selectedOptions.put("meal", new ArrayList<>(Arrays.asList(resInfo.type_meal.split(" - "))));
                    foodText.setText(resInfo.type_food);
                    if (!resInfo.type_food.isEmpty()) selectedOptions.put("food", new ArrayList<>(Arrays.asList(resInfo.type_food.split(" - "))));
                    if (!resInfo.discount_des.equals("0")) {
                        discountEdit.setText(resInfo.discount_des);
                    }
                    if (!resInfo.description.equals("0")) {
                        descriptionEdit.setText(resInfo.description);
                    }

                    // Rebuilds the four hour ranges in the same layout onTimeSelected uses.
                    // selectedHours stays null here, so submitRegistration omits the hour fields
                    // unless the user picks new times.
                    startHour1Text.setText(resInfo.s1_1 + " تا " + resInfo.e1_1);
                    startHour2Text.setText(resInfo.s1_2 + " تا " + resInfo.e1_2);
                    endHour1Text.setText(resInfo.s2_1 + " تا " + resInfo.e2_1);
                    endHour2Text.setText(resInfo.s2_2 + " تا " + resInfo.e2_2);

                    TextView phoneIntro = findViewById(R.id.txt_intro_phone);
                    phoneIntro.setText(" کد معرف شما: " + resInfo.phoneNumber);
                    TextView dateIntro = findViewById(R.id.txt_intro_join);
                    dateIntro.setText(" مدت اشتراک باقی مانده: " + resInfo.date + " روز");
                    // Any identifier other than "0" is shown and then locked: the field stops
                    // taking focus and identifierEditable becomes false.
                    if (!resInfo.identifier.equals("0")) {
                        identifierEdit.setText(resInfo.identifier);
                    }
                    if (!response.body().infoRes.identifier.equals("0")) {
                        identifierEdit.setFocusable(false);
                        identifierEditable=false;
                    }
                    // A photo value other than "0" is loaded from the server; "0" leaves whatever
                    // the profile view already shows.
                    if (!resInfo.photo.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.photo)
                                .placeholder(R.drawable.ic_user)
                                .into(profileImage);
                    }
                    // Every slide follows the same rule. A non-"0" value is loaded into its view
                    // and keeps status "0". A "0" marks the slot as empty (status "1", slideNEmpty
                    // true), so its first click opens the picker without delete, and a later
                    // delete does not request server removal.
                    if (!resInfo.slide1.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide1)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage1);
                    } else {
                        slide1Status = "1";
                        slide1Empty = true;

                    }
                    if (!resInfo.slide2.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide2)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage2);
                    } else {
                        slide2Status = "1";
                        slide2Empty = true;
                    }
                    if (!resInfo.slide3.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide3)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage3);
                    } else {
                        slide3Status = "1";
                        slide3Empty = true;
                    }
                    if (!resInfo.slide4.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide4)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage4);
                    } else {
                        slide4Status = "1";
                        slide4Empty = true;
                    }
                    if (!resInfo.slide5.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide5)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage5);
                    } else {
                        slide5Status = "1";
                        slide5Empty = true;
                    }
                    if (!resInfo.slide6.equals("0")) {
                        Glide.with(ResUserPannelActivity.this)
                                .load(resInfo.slide6)
                                .placeholder(R.drawable.placeholder)
                                .into(slideImage6);
                    } else {
                        slide6Status = "1";
                        slide6Empty = true;
                    }
                    // Padding is cleared on all six slide views after loading, whether or not each
                    // slide had an image.
                    slideImage1.setPadding(0, 0, 0, 0);
                    slideImage2.setPadding(0, 0, 0, 0);
                    slideImage3.setPadding(0, 0, 0, 0);
                    slideImage4.setPadding(0, 0, 0, 0);
                    slideImage5.setPadding(0, 0, 0, 0);
                    slideImage6.setPadding(0, 0, 0, 0);

                    // Only a successful response hides the spinner and reveals the content. An
                    // error status and onFailure show the error layout instead.
                    progressBar.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.VISIBLE);


                } else {
                    // A non-2xx response takes the same path as a network failure.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }

            // Hides the spinner and shows the error layout; contentLayout keeps its current
            // visibility.
            @Override
            public void onFailure(Call<RestaurantInfoResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Click handler for the six slide views, matched by view id. Each case first records the slot
     * in currentSlider, then checks both storage permissions. Without them it starts
     * requestStoragePermission; with them it opens the picker in delete mode 0 or plain mode 1,
     * depending on the slot's status flag. Other view ids do nothing.
     */
    public void clickItem(View view) {
        switch (view.getId()) {
            case R.id.slider1:
                currentSlider = "slider1";
                // Both permissions must be granted. If either is missing, requestStoragePermission
                // asks for both.
                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    // Status "0" means the slot holds an image, so the picker is offered with a
                    // delete callback.
                    if(slide1Status.equals("0")){
                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                // Delete resets the preview to the add-image icon and marks the
                                // slot empty. If the slide existed on the server (slide1Empty
                                // false), rmslide1 becomes "1" so the submit asks for removal. If
                                // the slot was empty from the start, there is nothing to remove
                                // and the flag stays "0".
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage1);
                                imagePicker.dismissDialog();
                                slide1Status = "1";
                                if (slide1Empty) {
                                    slide1RemoteStatus = "0";

                                } else {
                                    slide1RemoteStatus = "1";

                                }
                                // Mapping the key to null rather than removing it drops any picked
                                // image from the upload but keeps the key, so slideUris.size() no
                                // longer returns 0.
                                slideUris.put("slide1", null);
                            }
                        });
                    }else{
                        // An empty slot gets the picker without a delete option.
                        imagePicker.showImagePicker(1,null);
                    }
                } else {
                    // After a grant, onRequestPermissionsResult opens the picker for this same
                    // slot, since currentSlider is already set.
                    requestStoragePermission();
                }
                break;

            // Slides 2 to 6 repeat the slider1 flow, each with its own status flag, removal flag,
            // empty flag, image view and map key.
            case R.id.slider2:
                currentSlider = "slider2";
                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    if(slide2Status.equals("0")){

                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                slide2Status = "1";
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage2);
                                imagePicker.dismissDialog();
                                if (slide2Empty) {
                                    slide2RemoteStatus = "0";
                                } else {
                                    slide2RemoteStatus = "1";
                                }
                                slideUris.put("slide2", null);
                            }
                        });
                    }else{
                        imagePicker.showImagePicker(1,null);
                    }
                } else {
                    requestStoragePermission();
                }
                break;

            case R.id.slider3:
                currentSlider = "slider3";
                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    if(slide3Status.equals("0")){
                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                slide3Status = "1";
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage3);
                                imagePicker.dismissDialog();
                                if (slide3Empty) {
                                    slide3RemoteStatus = "0";

                                } else {
                                    slide3RemoteStatus = "1";
                                }
                                slideUris.put("slide3", null);
                            }
                        });
                    }else{
                        imagePicker.showImagePicker(1,null);
                    }
                } else {
                    requestStoragePermission();
                }
                break;

            case R.id.slider4:
                currentSlider = "slider4";

                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    if(slide4Status.equals("0")){
                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                slide4Status = "1";
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage4);
                                imagePicker.dismissDialog();
                                if (slide4Empty) {
                                    slide4RemoteStatus = "0";
                                } else {
                                    slide4RemoteStatus = "1";
                                }
                                slideUris.put("slide4", null);
                            }
                        });
                    }else{
                        imagePicker.showImagePicker(1,null);
                    }

                } else {
                    requestStoragePermission();
                }

                break;
            case R.id.slider5:
                currentSlider = "slider5";
                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    if(slide5Status.equals("0")){
                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                slide5Status = "1";
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage5);
                                imagePicker.dismissDialog();
                                if (slide5Empty) {
                                    slide5RemoteStatus = "0";
                                } else {
                                    slide5RemoteStatus = "1";
                                }
                                slideUris.put("slide5", null);
                            }
                        });
                    }else{
                        imagePicker.showImagePicker(1,null);
                    }
                } else {
                    requestStoragePermission();
                }

                break;
            case R.id.slider6:
                currentSlider = "slider6";
                if ((ContextCompat.checkSelfPermission(this, storagePermissions[0]) == PackageManager.PERMISSION_GRANTED) &&
                        (ContextCompat.checkSelfPermission(this, storagePermissions[1]) == PackageManager.PERMISSION_GRANTED)) {
                    if(slide6Status.equals("0")){
                        imagePicker.showImagePicker(0, new ImagePickerDialog.DeleteCallback() {
                            @Override
                            public void onDelete() {
                                slide6Status = "1";
                                Glide.with(ResUserPannelActivity.this).load(R.drawable.ic_add_img).into(slideImage6);
                                imagePicker.dismissDialog();
                                if (slide6Empty) {
                                    slide6RemoteStatus = "0";

                                } else {
                                    slide6RemoteStatus = "1";
                                }
                                slideUris.put("slide6", null);
                            }
                        });
                    }else{
                        imagePicker.showImagePicker(1,null);
                    }
                }
                else {
                    requestStoragePermission();
                }
                break;

        }
    }

    /**
     * Entry point of the save flow. The progress dialog is shown first and is dismissed in each of
     * submitRegistration's callback outcomes. If no image was ever picked or deleted,
     * submitRegistration runs at once with no file parts. Otherwise ImageUploadTask runs on a new
     * thread with the image helper, the image map and a ResUserPannelCallback.
     */
    public static void uploadSlidesThenSubmit(ResUserPannelActivity activity) {
        activity.loadingDialogHelper.showProgress();
        if (activity.slideUris.size() == 0) {
            activity.submitRegistration(null);
        } else {
            ImageUploadTask uploader = new ImageUploadTask(activity.imageHelper, activity.slideUris,
                    activity, new ResUserPannelCallback(activity));
            new Thread(uploader).start();
        }
    }

    /**
     * Passes the uploaded parts on to submitRegistration, where the raw List becomes the multipart
     * part list.
     */
    public static void onSlidesUploaded(ResUserPannelActivity activity, List list) {
        activity.submitRegistration(list);
    }


    /**
     * Builds the text fields of the update request and sends them together with the slide parts,
     * which may be null. Every text value is read from the current form and session at call time.
     * Option lists go through formatOption, so "type_res" carries text such as "A - B".
     */
    public final void submitRegistration(List<MultipartBody.Part> slides) {
        ApiService apiService = ApiClient.getInstance().createService();
        HashMap<String, RequestBody> fieldMap = new HashMap<>();
        //ETTELAAT
        fieldMap.put("res_id", imageHelper.toRequestBody(session.getResId()));
        fieldMap.put("id", imageHelper.toRequestBody(session.getUserId()));
        fieldMap.put("name", imageHelper.toRequestBody(fullNameEdit.getText().toString().trim()));
        fieldMap.put("res_name", imageHelper.toRequestBody(restaurantNameEdit.getText().toString().trim()));
        fieldMap.put("username", imageHelper.toRequestBody(usernameEdit.getText().toString().trim()));

        //ARSAL ETTELAAT
        fieldMap.put("rmslide1", imageHelper.toRequestBody(slide1RemoteStatus));
        // rmslide1..rmslide6 carry the removal flags. A flag is "1" only for a slot that had a
        // server image and was deleted without a new image being picked afterwards.
        fieldMap.put("rmslide2", imageHelper.toRequestBody(slide2RemoteStatus));
        fieldMap.put("rmslide3", imageHelper.toRequestBody(slide3RemoteStatus));
        fieldMap.put("rmslide4", imageHelper.toRequestBody(slide4RemoteStatus));
        fieldMap.put("rmslide5", imageHelper.toRequestBody(slide5RemoteStatus));
        fieldMap.put("rmslide6", imageHelper.toRequestBody(slide6RemoteStatus));
        // The identifier is sent even when locked, in which case the field still holds the value
        // the server returned.
        fieldMap.put("identifier", imageHelper.toRequestBody(identifierEdit.getText().toString().trim()));
        fieldMap.put("type_res", imageHelper.toRequestBody(formatOption("type")));
        fieldMap.put("type_food", imageHelper.toRequestBody(formatOption("food")));
        fieldMap.put("type_poss", imageHelper.toRequestBody(formatOption("position")));
        fieldMap.put("type_meal", imageHelper.toRequestBody(formatOption("meal")));
        fieldMap.put("description", imageHelper.toRequestBody(descriptionEdit.getText().toString().trim()));
        fieldMap.put("discount_des", imageHelper.toRequestBody(discountEdit.getText().toString().trim()));
        fieldMap.put("filme", imageHelper.toRequestBody(video.getText().toString().trim()));
        fieldMap.put("phone2", imageHelper.toRequestBody(phone2Edit.getText().toString().trim()));

        // Hour fields are sent only when times were picked during this visit; otherwise none of
        // the eight keys is included.
        if (selectedHours != null && selectedHours.size() != 0) {
            fieldMap.put("s1_1", imageHelper.toRequestBody(selectedHours.get(0).toString()));
            fieldMap.put("e1_1", imageHelper.toRequestBody(selectedHours.get(1).toString()));
            fieldMap.put("s2_1", imageHelper.toRequestBody(selectedHours.get(2).toString()));
            fieldMap.put("e2_1", imageHelper.toRequestBody(selectedHours.get(3).toString()));
            fieldMap.put("s1_2", imageHelper.toRequestBody(selectedHours.get(4).toString()));
            fieldMap.put("e1_2", imageHelper.toRequestBody(selectedHours.get(5).toString()));
            fieldMap.put("s2_2", imageHelper.toRequestBody(selectedHours.get(6).toString()));
            fieldMap.put("e2_2", imageHelper.toRequestBody(selectedHours.get(7).toString()));
        }
        // Non-2xx responses, and any status other than "successfull" or "identifier not valid",
        // end in onFailure. That path closes the progress dialog and shows the generic error
        // toast.
        apiService.updatePannel(fieldMap, slides).enqueue(new Callback<ReportResponse>() {
            @Override
            public void onResponse(Call<ReportResponse> call, Response<ReportResponse> response) {
                if (response.isSuccessful()) {
                    // Success closes the progress dialog, saves the returned photo when present,
                    // stores the trimmed username with the current user id, sets the saved profile
                    // state, shows a confirmation toast and finishes the activity.
                    if (response.body().status.equals("successfull")) {//KHALI NABASHAD KHAT PAYIN

                        loadingDialogHelper.dialog.dismiss();
                        if (response.body().photo != null) {

                            session.saveProfile(response.body().photo);
                        }
                        session.saveUser(usernameEdit.getText().toString().trim(),session.getUserId());

                        session.saveStateProfile(true);

                        ToastUtil.showToast("ثبت شد", ResUserPannelActivity.this);


                        finish();
                    } else if (response.body().status.equals("identifier not valid")) {
                        // A rejected identifier shows its own toast and closes the progress dialog
                        // but keeps the screen and the entered form open.
                        ToastUtil.showToast("کد معرف نامعتبر هست", ResUserPannelActivity.this);
                        loadingDialogHelper.dialog.dismiss();
                    } else {
                        onFailure(call, new Exception("unsuccessful response"));
                    }
                } else {
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }

            // Also reached from onResponse for unexpected statuses. It expects
            // loadingDialogHelper.dialog to exist, which showProgress in uploadSlidesThenSubmit
            // precedes.
            @Override
            public void onFailure(Call<ReportResponse> call, Throwable throwable) {

                loadingDialogHelper.dialog.dismiss();
                ToastUtil.showToast("مشکلی پیش آمد", ResUserPannelActivity.this);
            }
        });
    }


}
