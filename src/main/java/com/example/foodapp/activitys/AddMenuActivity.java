/*
 * Shows a form for creating or editing a menu item: name, description, real and discount prices, a
 * category and a photo. The launching intent's "state" extra chooses edit mode, in which the
 * fields are prefilled from extras and the state field changes from "insert" to "update". Clicks
 * on the image, category text, submit and back buttons go to listener objects that each receive
 * this activity. Camera, gallery and category-search results return through onActivityResult, and
 * the storage permission result through onRequestPermissionsResult. addMenu sends form data and an
 * image part to "add_menu.php" and hands the response to AddMenuSaveCallback.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;
import app.ui.listeners.AddMenuStorageClickListener;
import app.ui.listeners.AddMenuSubmitClickListener;
import app.ui.listeners.AddMenuSaveCallback;
import app.ui.listeners.AddMenuCloseListener;
import app.ui.listeners.AddMenuSearchClickListener;
import app.dialog.ImagePickerDialog;
import app.dialog.LoadingDialogHelper;
import app.util.ApiClient;
import app.util.ImageHelper;
import app.util.PreferenceHelper;

import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import okhttp3.MultipartBody;

import java.util.HashMap;

public class AddMenuActivity extends AppCompatActivity {
    /**
     * These request codes must stay distinct, because onActivityResult and
     * onRequestPermissionsResult tell results apart only by them.
     */
    private static final int CAMERA_REQUEST = 263;
    private static final int GALLERY_REQUEST = 163;
    private static final int PERMISSION_REQUEST_STORAGE = 220;
    private static final int Search_Category_REQUEST = 343;
    public AppCompatButton btn_submitMenu;
    public EditText edd_description;
    public EditText edt_discount;
    public EditText edt_food_name;
    public EditText edt_real_price;
    public ImagePickerDialog imagePickerDialogFragment;
    /**
     * Set in onActivityResult to the picked or captured image; stays null until one is chosen,
     * even in edit mode where only the remote photo URL is shown.
     */
    public Uri imageUri;
    public Intent intent;
    public ImageHelper menuImageUploader;
    public LoadingDialogHelper menuRepository;
    public AppCompatImageView placeholderImage;
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public PreferenceHelper sessionStore;
    /**
     * "insert" by default, "update" once onCreate has prefilled the form from an existing item.
     */
    public String state = "insert";
    public AppCompatTextView txt_category;
    public ShapeableImageView uploadImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_menu);
        btn_submitMenu = findViewById(R.id.button_submitMenu_id);
        edt_food_name = findViewById(R.id.ed_nameFood);
        edd_description = findViewById(R.id.ed_dec);
        txt_category = findViewById(R.id.txt_category);
        uploadImage = findViewById(R.id.upload_img);
        edt_real_price = findViewById(R.id.ed_real_price);
        edt_discount = findViewById(R.id.ed_discount_price);
        menuRepository = new LoadingDialogHelper(this);
        imagePickerDialogFragment = new ImagePickerDialog(this);
        intent = getIntent();
        sessionStore = new PreferenceHelper(this);
        placeholderImage = findViewById(R.id.img_add);
        menuImageUploader = new ImageHelper(this);
        ((TextView) findViewById(R.id.txt_toolbar)).setText("\u062b\u0628\u062a \u0645\u0646\u0648");
        findViewById(R.id.button_back).setOnClickListener(new AddMenuCloseListener(this));
        txt_category.setOnClickListener(new AddMenuSearchClickListener(this));
        // This local variable shadows the state field, which is changed explicitly below through
        // this.state.
        String state = intent.getStringExtra("state");
        // Any state other than "add" opens the screen for editing an existing menu item
        if (state != null && !state.equals("add")) {
            edt_food_name.setText(intent.getStringExtra("menu_name"));
            // Prefixing "" turns the int extra into text; a missing "price" extra shows 0.
            edt_real_price.setText("" + intent.getIntExtra("price", 0));
            // A description of "0" counts as none and leaves the field empty; the photo extra uses
            // the same "0" value below.
            if (!intent.getStringExtra("decc").equals("0")) {
                edd_description.setText(intent.getStringExtra("decc"));
            }
            // A discount of 0, or a missing extra, leaves the discount field empty.
            if (intent.getIntExtra("price_discount", 0) != 0) {
                edt_discount.setText("" + intent.getIntExtra("price_discount", 0));
            }
            txt_category.setText(intent.getStringExtra("category"));
            if (!intent.getStringExtra("photo").equals("0")) {
                Glide.with(this).load(intent.getStringExtra("photo")).placeholder(R.drawable.placeholder).into(uploadImage);
                // A remote photo fills the frame with no padding, and the placeholder is hidden.
                uploadImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                uploadImage.setPadding(0, 0, 0, 0);
                placeholderImage.setVisibility(View.GONE);
            }
            // Only this branch sets update mode; an "add" state or no state extra keeps "insert".
            this.state = "update";
        }
        uploadImage.setOnClickListener(new AddMenuStorageClickListener(this));
        btn_submitMenu.setOnClickListener(new AddMenuSubmitClickListener(this));
    }

    /**
     * Three request codes are handled. A gallery result gives the URI directly. A camera result
     * gives a Bitmap that is first saved to the media store to get a URI. A category search only
     * updates the category text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Uri selectedImage;
        // -1 is Activity.RESULT_OK; cancelled or failed results reach the early return below
        // without touching the image.
        if (resultCode == -1 && requestCode == GALLERY_REQUEST) {
            selectedImage = data.getData();
        } else {
            // Every result except a successful gallery pick arrives here; all but a successful
            // camera capture return, after a successful category search has set the category text.
            if (resultCode != -1 || requestCode != CAMERA_REQUEST) {
                if (requestCode == Search_Category_REQUEST && resultCode == -1 && data != null) {
                    this.txt_category.setText(data.getStringExtra("name"));
                }
                return;
            }
            // The Bitmap from the "data" extra is inserted into MediaStore with the current time
            // in milliseconds as title and description, and the returned content URI string is
            // parsed.
            Bitmap photo = (Bitmap) data.getExtras().get("data");
            selectedImage = Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), photo, String.valueOf(System.currentTimeMillis()), String.valueOf(System.currentTimeMillis())));
        }
        // Both image paths end here: the new URI replaces any earlier one, Glide shows it over the
        // remote photo, the placeholder is hidden and the picker dialog is dismissed.
        this.imageUri = selectedImage;
        Glide.with(this).load(this.imageUri).into(this.uploadImage);
        this.placeholderImage.setVisibility(View.GONE);
        this.imagePickerDialogFragment.dismissDialog();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_STORAGE) {
            // The picker opens only when every requested permission was granted
            boolean allGranted = false;
            // An empty grantResults array leaves allGranted false, so the picker does not open.
            if (grantResults.length > 0) {
                allGranted = true;
                // The requestCode parameter is reused as the loop index and is not read as a
                // request code after this point.
                for (requestCode = 0; requestCode < grantResults.length; requestCode++) {
                    // A single denied permission blocks the picker.
                    if (grantResults[requestCode] != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                    }
                }
            }
            if (allGranted) {
                this.imagePickerDialogFragment.showImagePicker(1, null);
            }
            return;
        }
    }

    /**
     * Posts menuData and the image part as one multipart request to "add_menu.php" and queues the
     * call, so the method returns before the response reaches AddMenuSaveCallback.
     */
    public static void addMenu(AddMenuActivity activity, MultipartBody.Part imagePart, HashMap menuData) {
        ApiClient.getInstance().createService().postMultipart("add_menu.php", menuData, imagePart).enqueue(new AddMenuSaveCallback(activity));
    }
}
