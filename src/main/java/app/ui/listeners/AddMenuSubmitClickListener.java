/*
 * Validates the add-menu form and sends it as multipart fields, with an optional compressed image
 * part. The activity's state string sets the action field. It also chooses whether the record is
 * keyed by restaurant id or by the menu_id intent extra. AddMenuActivity.addMenu finishes the
 * upload, either directly or from the compression callback.
 */
package app.ui.listeners;

import android.net.Uri;
import android.view.View;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.AddMenuActivity;

import java.util.HashMap;

public class AddMenuSubmitClickListener implements View.OnClickListener {
    public final AddMenuActivity activity;

    public AddMenuSubmitClickListener(AddMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Values are trimmed before the emptiness test, so whitespace-only input counts as
        // missing; discount and description are not checked and may be sent empty.
        if (activity.edt_food_name.getText().toString().trim().isEmpty() ||
                activity.edt_real_price.getText().toString().trim().isEmpty() ||
                activity.txt_category.getText().toString().trim().isEmpty()) {
            ToastUtil.showToast("موارد خواسته شده را تکمیل کنید", activity);
        } else {
            HashMap params = new HashMap<>();
            // Any state other than "insert" is keyed by menu_id; a missing extra sends 0.
            if (activity.state.equals("insert")) {
                params.put("res_id", activity.menuImageUploader.toRequestBody(String.valueOf(activity.sessionStore.getResId())));
            } else {
                params.put("menu_id", activity.menuImageUploader.toRequestBody(String.valueOf(activity.intent.getIntExtra("menu_id", 0))));
            }
            // Progress is shown before the fields are built and before any image compression
            // begins.
            activity.menuRepository.showProgress();
            params.put("action", activity.menuImageUploader.toRequestBody(activity.state));
            params.put("name", activity.menuImageUploader.toRequestBody(activity.edt_food_name.getText().toString().trim()));
            params.put("category", activity.menuImageUploader.toRequestBody(activity.txt_category.getText().toString().trim()));
            params.put("main_price", activity.menuImageUploader.toRequestBody(activity.edt_real_price.getText().toString().trim()));
            params.put("second_price", activity.menuImageUploader.toRequestBody(activity.edt_discount.getText().toString().trim()));
            params.put("des", activity.menuImageUploader.toRequestBody(activity.edd_description.getText().toString().trim()));

            Uri imageUri = activity.imageUri;
            if (imageUri != null) {
                // addMenu runs from the callback with the compressed part, so the request is sent
                // only after compression produces the part; params is captured by the lambda.
                activity.menuImageUploader.compressToPart(
                        activity,
                        "image",
                        imageUri,
                        part -> AddMenuActivity.addMenu(activity, part, params)
                );
            } else {
                AddMenuActivity.addMenu(activity, null, params);
            }
        }
    }
}
