/*
 * Collects a restaurant's registration details on one screen: text fields, six section rows that
 * open pickers, a photo, a map location and two agreement checkboxes. onCreate binds the views and
 * gives each clickable view its own listener object built with this activity; the public fields
 * are the state those listeners and the callbacks below share. Picker results come back through
 * onActivityResult (city, photo, map), onTimeSelected and onFilterChanged, which store the choice
 * and show or hide a small badge on the matching row. showLoading locks the form and starts
 * compressing photoUri into a "photo" part whose result goes to SetResturantSubmitListener, and
 * hideLoading unlocks the form.
 */
package com.example.foodapp.activitys;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.callback.FilterCallback;
import app.ui.listeners.SetRestaurantTimeClickListener;
import app.ui.listeners.SetRestaurantCityClickListener;
import app.ui.listeners.SetRestaurantLocationClickListener;
import app.ui.listeners.SetResturantPermissionClickListener;
import app.ui.listeners.SetResturantShowListener;
import app.ui.listeners.SetResturantHideListener;
import app.ui.listeners.SetResturantSubmitListener;
import app.ui.listeners.SetResturantSubmitClickListener;
import app.ui.listeners.RestaurantCloseListener;
import app.ui.listeners.MealListClickListener;
import app.ui.listeners.PositionListClickListener;
import app.ui.listeners.SetResturantFoodListener;
import app.ui.listeners.SetResturantTypeListener;
import app.dialog.FilterListFragment;
import app.dialog.ImagePickerDialog;
import app.dialog.TimePickerDialog;
import app.dialog.MapDialogFragment;
import app.util.LocationHelper;
import app.util.PreferenceHelper;
import app.util.ImageHelper;
import com.google.gson.JsonObject;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.flaviofaria.kenburnsview.KenBurnsView;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SetResturantActivity extends AppCompatActivity
    implements FilterCallback, TimePickerDialog.TimeSelectedListener, MapDialogFragment.OnLocationSelectedListener {
  public PreferenceHelper session;
  public AppCompatCheckBox privacyCheckBox, termsCheckBox;
  public AppCompatImageView addImage;
  public ShapeableImageView uploadImage;
  public AppCompatEditText placeNameEdit,
      addressEdit,
      phoneEdit,
      phone2Edit,
      registrationCodeEdit,
      nameEdit,
      usernameEdit,
      descriptionEdit;
  public RelativeLayout oneLayout, twoLayout, threeLayout, fourLayout, fiveLayout, zeroLayout;
  public ProgressBar loadingBar;
  public Toolbar toolbar;
  public TextView toolbarTitle;
  /**
   * Set from the request-code-2 result. A value of 0 counts as no city chosen and hides the city
   * badge; 0 is also what a missing "idCity" extra yields.
   */
  public int cityId;
  public String cityName;
  public AppCompatButton submitButton;
  /**
   * Stays null until a request-code 163 or 263 result supplies an image. showLoading passes it to
   * compressToPart as it is, so a submission made before any photo hands over null.
   */
  public Uri photoUri = null;
  public String extraText;

  public String[] locationPermissions =
      new String[] {
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
      };
  public String[] storagePermissions =
      new String[] {
          Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
      };

  /**
   * Replaced whole by onTimeSelected rather than merged.
   */
  public List<Integer> selectedOptions;
  public List<String> foodNames, typeNames, positionNames, mealNames;
  public JsonObject pendingDialog;
  /**
   * Created in onRequestPermissionsResult's default branch. The photo branches of onActivityResult
   * call dismissDialog on it, so they expect the picker to have been opened through that path
   * first.
   */
  public ImagePickerDialog permissionHelper;
  public FilterListFragment placeFormState;

  /**
   * Both stay 0.0 until onLocationSelected runs.
   */
  public double latitude, longitude;
  public LocationHelper locationHelper;
  public LocationRequest locationRequest;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setContentView must run before every findViewById below, or each lookup returns null.
    setContentView(R.layout.activity_set_resturant);
    toolbar = findViewById(R.id.toolbar_id);
    toolbarTitle = findViewById(R.id.txt_toolbar);
    submitButton = findViewById(R.id.submit_work);
    placeNameEdit = findViewById(R.id.ED_placeName);
    addressEdit = findViewById(R.id.ED_address);

    phoneEdit = findViewById(R.id.ED_Phone);
    phone2Edit = findViewById(R.id.ED_Phone2);
    registrationCodeEdit = findViewById(R.id.ED_codeReg);
    nameEdit = findViewById(R.id.ED_name);
    usernameEdit = findViewById(R.id.ED_username);
    descriptionEdit = findViewById(R.id.ED_dec);
    loadingBar = findViewById(R.id.loading);
    fiveLayout = findViewById(R.id.ly_submitRestaurant_five);
    fourLayout = findViewById(R.id.ly_submitRestaurant_four);
    threeLayout = findViewById(R.id.ly_submitRestaurant_three);
    twoLayout = findViewById(R.id.ly_submitRestaurant_two);
    oneLayout = findViewById(R.id.ly_submitRestaurant_one);
    zeroLayout = findViewById(R.id.ly_submitRestaurant_zero);
    // The four name lists and selectedOptions start out as empty lists, not null.
    mealNames = new ArrayList<>();
    selectedOptions = new ArrayList<>();
    typeNames = new ArrayList<>();
    foodNames = new ArrayList<>();
    positionNames = new ArrayList<>();
    session = new PreferenceHelper(this);
    // a stored phone of "0" means none is saved, so the one passed in the intent is used
    phoneEdit.setText(
        session.preferences.getString("phone", "0").equals("0")
            ? getIntent().getStringExtra("phone")
            : session.preferences.getString("phone", "0"));
    termsCheckBox = findViewById(R.id.checkBox);
    privacyCheckBox = findViewById(R.id.checkBox2);
    uploadImage = findViewById(R.id.upload_img);
    addImage = findViewById(R.id.img_add);
    // The request uses high accuracy, an interval of 0 ms and a fastest interval of 120 * 1000 =
    // 120000 ms (two minutes). The same object is shared with LocationHelper here and with the
    // MapDialogFragment opened on result 1401.
    locationRequest = new LocationRequest();
    locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    locationRequest.setInterval(0L);
    locationRequest.setFastestInterval(120 * 1000);
    locationHelper = new LocationHelper(this, locationRequest);

    // Places the edit icon in the end (right) slot of each of the eight text fields; the null
    // arguments leave the start, top and bottom slots empty.
    nameEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    usernameEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    phoneEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    phone2Edit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    placeNameEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    addressEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    registrationCodeEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);
    descriptionEdit.setCompoundDrawablesWithIntrinsicBounds(
        null, null, AppCompatResources.getDrawable(this, R.drawable.ic_edit), null);


    // Tapping the map image starts the location flow through SetRestaurantLocationClickListener.
    KenBurnsView map = findViewById(R.id.KenBurnsView_map);
    map.setOnClickListener(new SetRestaurantLocationClickListener(this));
    setSupportActionBar(toolbar);
    toolbarTitle.setText(R.string.text_enterIntoProgram);
    AppCompatImageView close = findViewById(R.id.button_back);
    close.setOnClickListener(new RestaurantCloseListener(this));
    // Each section row opens its own picker. Their results come back through onActivityResult,
    // onTimeSelected or onFilterChanged.
    zeroLayout.setOnClickListener(new SetRestaurantCityClickListener(this));

    oneLayout.setOnClickListener(new SetRestaurantTimeClickListener(this));

    twoLayout.setOnClickListener(new SetResturantTypeListener(this));

    threeLayout.setOnClickListener(new SetResturantFoodListener(this));

    fourLayout.setOnClickListener(new PositionListClickListener(this));

    fiveLayout.setOnClickListener(new MealListClickListener(this));

    TextView textRules = findViewById(R.id.textRules);
    TextView textPrivacy = findViewById(R.id.textPrivacy);
    textRules.setOnClickListener(new SetResturantShowListener(this));
    textPrivacy.setOnClickListener(new SetResturantHideListener(this));
    submitButton.setOnClickListener(new SetResturantSubmitClickListener(this));

    // The photo slot goes through the permission listener first; in this class the image picker is
    // opened only from onRequestPermissionsResult.
    uploadImage.setOnClickListener(new SetResturantPermissionClickListener(this));
  }

  /**
   * Locks the form while a submission is prepared. It puts the progress bar in place of the submit
   * button, stops the phone, address, place name and code fields and section rows one to four from
   * taking focus on touch, and disables the photo slot. It then compresses photoUri into a part
   * named "photo" and hands the result to SetResturantSubmitListener. The form stays locked until
   * hideLoading runs.
   */
  public static void showLoading(SetResturantActivity setResturantActivity) {
    setResturantActivity.loadingBar.setVisibility(View.VISIBLE);
    setResturantActivity.submitButton.setVisibility(View.GONE);
    setResturantActivity.phoneEdit.setFocusableInTouchMode(false);
    setResturantActivity.phone2Edit.setFocusableInTouchMode(false);
    setResturantActivity.addressEdit.setFocusableInTouchMode(false);
    setResturantActivity.placeNameEdit.setFocusableInTouchMode(false);
    setResturantActivity.registrationCodeEdit.setFocusableInTouchMode(false);
    setResturantActivity.oneLayout.setFocusableInTouchMode(false);
    setResturantActivity.twoLayout.setFocusableInTouchMode(false);
    setResturantActivity.threeLayout.setFocusableInTouchMode(false);
    setResturantActivity.fourLayout.setFocusableInTouchMode(false);
    setResturantActivity.uploadImage.setEnabled(false);

    new ImageHelper(setResturantActivity)
        .compressToPart(
            setResturantActivity,
            "photo",
            setResturantActivity.photoUri,
            new SetResturantSubmitListener(setResturantActivity));
  }

  /**
   * Reverses showLoading for the same fields, rows, photo slot and button, and starts nothing.
   */
  public static void hideLoading(SetResturantActivity setResturantActivity) {
    setResturantActivity.loadingBar.setVisibility(View.GONE);
    setResturantActivity.submitButton.setVisibility(View.VISIBLE);
    setResturantActivity.phoneEdit.setFocusableInTouchMode(true);
    setResturantActivity.phone2Edit.setFocusableInTouchMode(true);
    setResturantActivity.addressEdit.setFocusableInTouchMode(true);
    setResturantActivity.placeNameEdit.setFocusableInTouchMode(true);
    setResturantActivity.registrationCodeEdit.setFocusableInTouchMode(true);
    setResturantActivity.oneLayout.setFocusableInTouchMode(true);
    setResturantActivity.twoLayout.setFocusableInTouchMode(true);
    setResturantActivity.threeLayout.setFocusableInTouchMode(true);
    setResturantActivity.fourLayout.setFocusableInTouchMode(true);
    setResturantActivity.uploadImage.setEnabled(true);
  }

  @Override
  public void onTimeSelected(List<Integer> selectedOptions) {
    // A non-empty list shows the point_selected badge and an empty one hides it. A null list would
    // throw on size().
    TextView selectedValue = findViewById(R.id.point_selected);
    this.selectedOptions = selectedOptions;
    boolean isSelected = selectedOptions.size() != 0;
    selectedValue.setVisibility(isSelected ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onFilterChanged(HashMap<String, Object> filterData) {
    if (filterData.containsKey("type")) {

      AppCompatTextView selectedValue = findViewById(R.id.txt_place_type);

      List<?> typeValue = (List<?>) filterData.get("type");

      if (typeValue.size() != 0) {

        selectedValue.setVisibility(View.VISIBLE);

        selectedValue.setText(typeValue.size() + "");
      } else selectedValue.setVisibility(View.GONE);

    } else if (filterData.containsKey("food")) {

      AppCompatTextView selectedValue = findViewById(R.id.txt_cat_food);

      List<?> typeValue = (List<?>) filterData.get("food");

      if (typeValue.size() != 0) {

        selectedValue.setVisibility(View.VISIBLE);

        selectedValue.setText(typeValue.size() + "");
      } else selectedValue.setVisibility(View.GONE);

    } else if (filterData.containsKey("position")) {

      AppCompatTextView selectedValue = findViewById(R.id.txt_options);

      List<?> typeValue = (List<?>) filterData.get("position");

      if (typeValue.size() != 0) {

        selectedValue.setVisibility(View.VISIBLE);

        selectedValue.setText(typeValue.size() + "");
      } else selectedValue.setVisibility(View.GONE);

    } else if (filterData.containsKey("meal")) {

      AppCompatTextView selectedValue = findViewById(R.id.txt_food);

      List<?> typeValue = (List<?>) filterData.get("meal");

      if (typeValue.size() != 0) {

        selectedValue.setVisibility(View.VISIBLE);

        selectedValue.setText(typeValue.size() + "");
      } else selectedValue.setVisibility(View.GONE);
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 brings back the city choice; a null Intent leaves cityId and cityName
    // unchanged.
    if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
      if (data != null) {

        cityId = data.getIntExtra("idCity", 0);

        cityName = data.getStringExtra("nameCity");

        TextView selectedValue = findViewById(R.id.point_city_selected);
        if (cityId != 0) selectedValue.setVisibility(View.VISIBLE);
        else selectedValue.setVisibility(View.GONE);
      }

    } else if (resultCode == -1 && requestCode == 163) {
      // A resultCode of -1 equals Activity.RESULT_OK. For request code 163 the image Uri is read
      // from the Intent's data, Glide loads it into the ShapeableImageView, the add icon is hidden
      // and the picker dialog is dismissed.
      photoUri = data.getData();
      Glide.with(SetResturantActivity.this).load(photoUri).into(uploadImage);
      addImage.setVisibility(View.GONE);
      permissionHelper.dismissDialog();

    } else if (resultCode == -1 && requestCode == 263) {
      // For request code 263 the result carries a Bitmap under the "data" extra. The Bitmap is
      // saved through MediaStore.insertImage, with the current time in milliseconds as both title
      // and description, and the returned content URI string is parsed into photoUri. Both photo
      // branches therefore leave a Uri for showLoading.
      Bitmap photo = (Bitmap) data.getExtras().get("data");
      photoUri =
          Uri.parse(
              MediaStore.Images.Media.insertImage(
                  this.getContentResolver(),
                  photo,
                  String.valueOf(System.currentTimeMillis()),
                  String.valueOf(System.currentTimeMillis())));
      Glide.with(SetResturantActivity.this).load(photoUri).into(uploadImage);
      addImage.setVisibility(View.GONE);
      permissionHelper.dismissDialog();

    } else if (resultCode == -1 && requestCode == 1401) {
      // Each OK result for request code 1401 opens a new MapDialogFragment built from the shared
      // locationRequest and shown without a tag.
      MapDialogFragment mapDialog = new MapDialogFragment(locationRequest);
      mapDialog.show(getSupportFragmentManager(), null);
    }
  }

  @Override
  public void onLocationSelected(double lat, double lng) {
    latitude = lat;
    longitude = lng;
  }


  @Override
  public void onRequestPermissionsResult(
      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    boolean isGranted;
    switch (requestCode) {
      case 220:
        isGranted = true;

        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;

            break;
          }
        }

        break;
      default:
        // the image picker is shown only when every requested permission was granted
        isGranted = false;
        // The flag becomes true after each granted entry and false at the first denial, so
        // [GRANTED, DENIED] ends false. An empty grantResults array, which is what an interrupted
        // request delivers, also leaves it false.
        for (int grantResult : grantResults) {
          if (grantResult != PackageManager.PERMISSION_GRANTED) {
            isGranted = false;
            break;
          }
          isGranted = true;
        }
        if (isGranted) {
          // Built on the first grant only and reused afterwards, so later grants show the same
          // dialog instance.
          if (permissionHelper == null) {
            permissionHelper = new ImagePickerDialog(this);
          }

          permissionHelper.showImagePicker(1, null);
        }
        break;
    }
  }
}
