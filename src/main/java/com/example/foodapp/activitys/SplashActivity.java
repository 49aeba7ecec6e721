/*
 * Opens the app: while the logo spins, it requests splash data for the city and user ids saved in
 * preferences. A failed call or an error status shows an info text and a refresh icon. A
 * successful response is handled one second later, and only if back has not been pressed. A server
 * version above the installed versionCode shows a non-cancelable install dialog and stops there.
 * Otherwise a "-1" exist status clears the saved user data, then MainActivity starts with the
 * special and discount lists and the expire status, and the splash finishes.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;

import app.ui.listeners.SplashClickListener;
import app.model.discount.DiscountResponse;
import app.util.ApiClient;
import app.util.PreferenceHelper;
import app.dialog.InstallAppDialog;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

  public PreferenceHelper session;
  public ProgressBar loadingBar;
  /**
   * Cleared by onBackPressed and checked in handleResponse, so a back press during the one-second
   * delay stops both the update dialog and the move to MainActivity.
   */
  public boolean isActive = true;
  public TextView infoText;
  public AppCompatImageView refreshIcon;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    loadingBar = findViewById(R.id.loading);
    session = new PreferenceHelper(this);
    infoText = findViewById(R.id.txt_info);
    refreshIcon = findViewById(R.id.refreshIcon);
    ImageView rotateImg = findViewById(R.id.iconLogo);
    Glide.with(this).load(R.drawable.ic_icon_app).into(rotateImg);
    Animation rotate = AnimationUtils.loadAnimation(this, R.anim.anim);
    rotateImg.setAnimation(rotate);
    fetchSplashData();

    refreshIcon.setOnClickListener(new SplashClickListener(this));
  }

  @Override
  public void onBackPressed() {
    getOnBackPressedDispatcher().onBackPressed();
    isActive = false;
  }

  /**
   * Enqueues one asynchronous request for the stored city and user ids. Each call starts a new
   * request, and nothing here cancels an earlier one.
   */
  public final void fetchSplashData() {
    ApiClient.getInstance()
        .createService()
        .getSplashData(session.getCityId(), session.getUserId())
              .enqueue(
                new Callback<DiscountResponse>() {
                    @Override
                    public void onFailure(Call<DiscountResponse> call, Throwable t) {
                      // Replaces the spinner with the info text and the refresh icon that onCreate
                      // wired up.
                      loadingBar.setVisibility(View.INVISIBLE);
                      infoText.setVisibility(View.VISIBLE);
                      refreshIcon.setVisibility(View.VISIBLE);
                      Log.i("test", "onFailure: " + t.getMessage());
                    }

                    @Override
                    public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                      // Only a successful response moves on, and it is handled one second later on
                      // the callback thread's looper. An error status is shown as a failure.
                      if (response.isSuccessful()) {
                            new Handler().postDelayed(() -> handleResponse(response), 1000);
                      } else {
                            // A non-2xx status is wrapped in Retrofit's HttpException and routed
                            // into onFailure, so it gets the same info text and refresh icon as a
                            // network error.
                            onFailure(call, new HttpException(response));
                      }
                    }

                    public void handleResponse(Response<DiscountResponse> response) {
                      if (isActive) {
                            try {
                              // For example, server version 12 against installed 11 shows the
                              // update dialog, while 11 against 11 continues.
                              int versionCode =
                                  getPackageManager()
                                      .getPackageInfo(getPackageName(), 0)
                                      .versionCode;
                              // a newer version on the server blocks the app until it is updated
                              if (response.body().version > versionCode) {
                                DialogFragment installAppDialog = new InstallAppDialog();

                                // Not cancelable, so neither back nor an outside tap dismisses it.
                                // The spinner and info text are hidden, and the return skips
                                // navigation, leaving the app on this screen.
                                installAppDialog.setCancelable(false);
                                installAppDialog.show(getSupportFragmentManager(), null);
                                loadingBar.setVisibility(View.INVISIBLE);
                                infoText.setVisibility(View.INVISIBLE);
                                return;
                              }
                            } catch (PackageManager.NameNotFoundException exception) {
                              // If the package lookup fails, the version check is skipped and
                              // startup continues.
                              exception.printStackTrace();
                            }
                            // Runs before MainActivity starts, so cleared user data is already
                            // gone when that screen opens.
                            checkExistStatus(response);
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);

                            Bundle bundle = new Bundle();

                            // The raw ArrayList casts require the response fields to be ArrayList
                            // instances of Parcelable items. The key names must match the ones the
                            // receiving activity reads.
                            bundle.putParcelableArrayList("Special", (ArrayList) response.body().special);
                            bundle.putParcelableArrayList("DiscountFood", (ArrayList) response.body().discountFoodItems);
                            bundle.putParcelableArrayList(
                                "DiscountResturanet",
                                (ArrayList) response.body().discountResturanetItems);
                            bundle.putString("expire_status", response.body().expire_status);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            // finish removes the splash from the back stack, so pressing back in
                            // MainActivity does not return here.
                            finish();
                      }
                    }
                  });
  }

  /**
   * Clears stored user data only when exist_status, after trimming, is exactly "-1": " -1 " clears
   * it, while "1" or "-10" keep it. A null body or exist_status throws.
   */
  public void checkExistStatus(Response<DiscountResponse> response) {
    if (response.body().exist_status.trim().equals("-1")) {
            session.clearUserData();
    }
  }
}
