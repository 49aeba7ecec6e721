package app.ui.listeners;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.model.info.FavoriteStatus;

import app.ui.toast.ToastUtil;

import b.w.t;

import com.example.foodapp.activitys.SetResturantActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RestaurantAuthCallback implements Callback<FavoriteStatus> {

    private final SetResturantActivity activity;

    public RestaurantAuthCallback(SetResturantActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<FavoriteStatus> call, Response<FavoriteStatus> response) {
        if (response.isSuccessful()) {
            // The status is compared as an exact string, so any other wording falls through to the
            // generic toast below.
            if (response.body().status.equals("users register")) {

                activity.session.saveResId(response.body().res_id);
                activity.session.saveUser(activity.usernameEdit.getText().toString(), response.body().iduser);
                activity.session.saveCity(activity.cityName, activity.cityId);
                // Reads back the values just saved, so the log shows what the session holds after
                // the writes.
                Log.i("shar", "onResponse: " + activity.session.getResId() + "  " + activity.session.getUserId() + "  " + activity.session.preferences.getString("username", "") + "  " + activity.session.getCityId() + "  " + activity.session.getCityName());
                SetResturantActivity.hideLoading(activity);
                activity.session.saveStateProfile(true);

                // Open the address built from the user id in a viewer app
                String url = t.T(activity.session.getUserId().trim(),
                        activity.getPackageName());

                // The address comes from the user id that was just saved, so saveUser has to run
                // before it is built.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
                activity.finish();

            } else if (response.body().status.equals("identifier not valid")) {
                SetResturantActivity.hideLoading(activity);
                ToastUtil.showToast("کد معرف نامعتبر هست", activity);

            } else {
                SetResturantActivity.hideLoading(activity);
                ToastUtil.showToast("مشکلی پیش آمد.", activity);

            }
        } else {
            // Passing a new Exception sends this case through the same hide-loading and toast path
            // as a network error.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }

    @Override
    public void onFailure(Call<FavoriteStatus> call, Throwable error) {
        SetResturantActivity.hideLoading(activity);
        ToastUtil.showToast("خطا در ارتباط", activity);
    }
}
