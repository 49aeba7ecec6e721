/*
 * Uploads the chosen restaurant photo and then sends the registration. When ImageHelper delivers
 * the multipart part, uploadImage posts it. On success the returned link is kept in extraText, and
 * activity.pendingDialog is filled with coordinates, form text, city, the time values, the joined
 * category strings and the referral code. That object is posted with registerRestaurant, and
 * RestaurantAuthCallback handles the reply. A network failure or an unsuccessful upload reply
 * hides loading and shows an error toast.
 */
package app.ui.listeners;

import android.util.Log;

import app.ui.toast.ToastUtil;

import com.common.form.fields.JsonFieldSetter;
import app.util.ApiClient;
import app.util.ImageHelper;
import com.google.gson.JsonObject;

import com.example.foodapp.activitys.SetResturantActivity;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetResturantSubmitListener implements ImageHelper.PartCallback {
    private final SetResturantActivity activity;

    public SetResturantSubmitListener(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPartReady(MultipartBody.Part part) {
        ApiClient.getInstance().createService().uploadImage(part).enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable error) {
                SetResturantActivity.hideLoading(activity);
                ToastUtil.showToast("خطا در ارتباط", activity);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    // get("link").toString() prints the JSON string with its surrounding double
                    // quotes, so they are stripped: a link printed as "a.jpg" in quotes is stored
                    // as a.jpg.
                    activity.extraText = response.body().get("link").toString().replace("\"", "");
                    // An object from an earlier attempt is reused; addProperty replaces a key of
                    // the same name, and keys not written this time keep their old values.
                    if (activity.pendingDialog == null)
                        activity.pendingDialog = new JsonObject();
                    activity.pendingDialog.addProperty("latitude", activity.latitude);
                    activity.pendingDialog.addProperty("longitude", activity.longitude);
                    activity.pendingDialog.addProperty("type", "res");
                    JsonFieldSetter.setField(activity.placeNameEdit, activity.pendingDialog, "res_name");
                    JsonFieldSetter.setField(activity.nameEdit, activity.pendingDialog, "name");
                    JsonFieldSetter.setField(activity.usernameEdit, activity.pendingDialog, "username");
                    JsonFieldSetter.setField(activity.phoneEdit, activity.pendingDialog, "phone");
                    JsonFieldSetter.setField(activity.phone2Edit, activity.pendingDialog, "phone2");
                    activity.pendingDialog.addProperty("city", activity.cityId);
                    JsonFieldSetter.setField(activity.addressEdit, activity.pendingDialog, "address");
                    JsonFieldSetter.setField(activity.descriptionEdit, activity.pendingDialog, "description");
                    activity.pendingDialog.addProperty("slide1", activity.extraText);
                    // Reads indices 0 to 7 as s and e pairs, so selectedOptions must hold at least
                    // eight entries by this point.
                    activity.pendingDialog.addProperty("s1_1", activity.selectedOptions.get(0).toString());
                    activity.pendingDialog.addProperty("e1_1", activity.selectedOptions.get(1).toString());
                    activity.pendingDialog.addProperty("s2_1", activity.selectedOptions.get(2).toString());
                    activity.pendingDialog.addProperty("e2_1", activity.selectedOptions.get(3).toString());
                    activity.pendingDialog.addProperty("s1_2", activity.selectedOptions.get(4).toString());
                    activity.pendingDialog.addProperty("e1_2", activity.selectedOptions.get(5).toString());
                    activity.pendingDialog.addProperty("s2_2", activity.selectedOptions.get(6).toString());
                    activity.pendingDialog.addProperty("e2_2", activity.selectedOptions.get(7).toString());
                    // Each list is joined by editing its toString output: [a, b] becomes a - b.
                    activity.pendingDialog.addProperty("type_food", activity.typeNames.toString().replace(", ", " - ").replace("[", "").replace("]", ""));
                    activity.pendingDialog.addProperty("type_res", activity.foodNames.toString().replace(", ", " - ").replace("[", "").replace("]", ""));
                    // type_poss is written only when mealNames has entries; the other lists here
                    // were required to be non-empty by the submit check.
                    if (activity.mealNames.size() != 0)
                        activity.pendingDialog.addProperty("type_poss", activity.mealNames.toString().replace(", ", " - ").replace("[", "").replace("]", ""));
                    activity.pendingDialog.addProperty("type_meal", activity.positionNames.toString().replace(", ", " - ").replace("[", "").replace("]", ""));
                    // Only an eleven-digit referral code is sent, otherwise "0"
                    if (activity.registrationCodeEdit.getText().toString().trim().length() == 11)
                        activity.pendingDialog.addProperty("identifier", activity.registrationCodeEdit.getText().toString().trim());
                    else
                        activity.pendingDialog.addProperty("identifier", "0");
                    Log.i("final", "loadFirstPage: " + activity.pendingDialog);
                    // The registration reply, success or not, goes to RestaurantAuthCallback; this
                    // callback does not hide loading on that path.
                    ApiClient.getInstance().createService().registerRestaurant(activity.pendingDialog).enqueue(new RestaurantAuthCallback(activity));
                } else {
                    // Sends an unsuccessful upload reply through onFailure, so it gets the same
                    // hide-loading and toast handling as a network error.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }
        });
    }
}
