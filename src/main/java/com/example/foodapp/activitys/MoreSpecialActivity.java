/*
 * Shows a paged list of special-offer restaurants for the city saved in shared preferences, built
 * on BaseListActivity. onCreate builds the MixedRestaurantAdapter that createAdapter() hands back.
 * requestSpecialPage() builds the request for page lastVisible, and both loadData() and refresh()
 * enqueue it. Each successful page appends its items, advances lastVisible and stores the server's
 * page count; while pages remain a trailing loading row is added, otherwise loading is set true.
 * Failures go to showError in loadData and to the adapter's failed state in refresh.
 */
package com.example.foodapp.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MixedRestaurantAdapter;
import app.model.discount.DiscountResponse;
import app.model.discount.SpecialRestaurant;
import app.ui.listeners.BaseListActivity;
import app.ui.listeners.MoreSpecialCloseListener;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MoreSpecialActivity extends BaseListActivity {
    /**
     * Assigned in onCreate before setupViews(); createAdapter() returns this same instance, so it
     * must exist before anything asks for the adapter.
     */
    public MixedRestaurantAdapter specialAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViews();

        specialAdapter = new MixedRestaurantAdapter(MoreSpecialActivity.this, this);

        TextView textView = findViewById(R.id.txt_toolbar);
        // Clears the toolbar title, so this screen shows no title text.
        textView.setText("");

        AppCompatImageView imageView = findViewById(R.id.button_back);
        imageView.setOnClickListener(new MoreSpecialCloseListener(this));

        setupViews();
    }

    // Requests the current page of special offers for the saved city
    public final Call<DiscountResponse> requestSpecialPage() {
        SharedPreferences sharedPreferences = getSharedPreferences("shared_pref", MODE_PRIVATE);
        // Falls back to -1 when no city has been saved, and that value is sent with the request
        // unchanged.
        int idCity = sharedPreferences.getInt("idCity", -1);
        return presenter.getSpecialPage("special_page.php", idCity, lastVisible);
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return specialAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_resturant;
    }

    @Override
    public void loadData() {
        requestSpecialPage().enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                t.printStackTrace();
                showError(t);
            }

            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    DiscountResponse result = response.body();
                    // An empty result shows the empty-state text and hides the progress bar
                    // without touching lastVisible, pageCount or loading.
                    if (result.special.isEmpty()) {
                        TextView textView = findViewById(R.id.txt_empety);
                        textView.setVisibility(View.VISIBLE);

                        progressBar.setVisibility(View.GONE);
                    } else {
                        lastVisible++;
                        List<SpecialRestaurant> items = result.special;
                        progressBar.setVisibility(View.GONE);
                        specialAdapter.addItems(items);
                        pageCount = result.pages;
                        // Worked case: with pages = 3 and lastVisible 1 before the call, it
                        // becomes 2 and 2 <= 3 adds a loading row; after page 3 it is 4, so
                        // loading is set true and no row is added.
                        if (lastVisible <= pageCount) {
                            specialAdapter.addLoadingItem();
                        } else {
                            loading = true;
                        }
                    }

                } else {
                    // A non-2xx response reuses the failure path, so it is reported the same way
                    // as a network error.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }
        });
    }

    @Override
    public void refresh() {
        requestSpecialPage().enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                t.printStackTrace();
                // Unlike loadData, a failed later page is reported inside the list through the
                // adapter rather than through showError.
                specialAdapter.setLoadFailed(true, errorMessage(t));
            }

            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    // Drops the loading row added after the previous page before this page's items
                    // are appended.
                    specialAdapter.removeLoadingItem();
                    lastVisible++;
                    DiscountResponse result = response.body();
                    pageCount = result.pages;
                    List<SpecialRestaurant> items = result.special;
                    specialAdapter.addItems(items);
                    hasMore = true;
                    if (lastVisible <= pageCount) {
                        specialAdapter.addLoadingItem();
                    } else {
                        loading = true;
                    }

                } else {
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }
        });
    }
}
