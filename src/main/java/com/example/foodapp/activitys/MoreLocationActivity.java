/*
 * Lists restaurants for the city stored in PreferenceHelper, page by page, by requesting
 * "resturant_page.php" through the inherited presenter. Paging works the same way as on the other
 * list screens. loadData fetches the first page or shows the empty label. refresh removes the
 * footer loading row, appends the next page and adds a new footer while lastVisible does not
 * exceed pageCount. A failed later page is handed to the adapter with the error message, while a
 * failed first page goes to showError.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MixedRestaurantAdapter;
import app.model.discount.DiscountResponse;
import app.model.discount.RestaurantPercentage;
import app.util.PreferenceHelper;
import app.ui.listeners.BaseListActivity;
import app.ui.listeners.MoreLocationCloseListener;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MoreLocationActivity extends BaseListActivity {
    public MixedRestaurantAdapter adapter;
    public PreferenceHelper session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();

        // createAdapter returns this field, so it is assigned before setupViews.
        adapter = new MixedRestaurantAdapter(this, this);
        session = new PreferenceHelper(this);
        (((TextView) findViewById(R.id.txt_toolbar))).setText("");

        AppCompatImageView closePage = findViewById(R.id.button_back);
        closePage.setOnClickListener(new MoreLocationCloseListener(this));
        setupViews();

    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_resturant;
    }

    @Override
    public void loadData() {
        // presenter is the inherited field. Unlike the other screens, no new service is created per
        // request.
        Call<DiscountResponse> request = presenter.getRestaurantPage("resturant_page.php", session.getCityId(), lastVisible);
        // The request carries the stored city id and lastVisible as the page to fetch.
        request.enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    if (!response.body().discountResturanetItems.isEmpty()) {
                        // lastVisible moves on only when the page had items, so an empty first
                        // page leaves it unchanged.
                        lastVisible++;
                        List<RestaurantPercentage> discountResturanetItem = response.body().discountResturanetItems;
                        Log.e("err1", String.valueOf(response.body().discountResturanetItems));
                        progressBar.setVisibility(View.GONE);
                        adapter.addItems(discountResturanetItem);
                        pageCount = response.body().pages;
                        // With pageCount 2 and lastVisible now 2, a footer is added for the second
                        // page; at 3, loading becomes true instead.
                        if (lastVisible <= pageCount)
                            adapter.addLoadingItem();
                        else
                            loading = true;
                    } else {
                        // No field holds the empty label in this class, so it is looked up when
                        // the empty page arrives.
                        TextView emptyView = findViewById(R.id.txt_empety);
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    // HTTP error statuses reuse onFailure, so showError covers both cases.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable error) {
                error.printStackTrace();
                showError(error);
            }
        });
    }

    @Override
    public void refresh() {
        Call<DiscountResponse> request = presenter.getRestaurantPage("resturant_page.php", session.getCityId(), lastVisible);
        request.enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    // The old footer goes first so the new page lands directly after the previous
                    // items and any new footer ends up last.
                    adapter.removeLoadingItem();
                    lastVisible++;
                    pageCount = response.body().pages;

                    List<RestaurantPercentage> discountResturanetItem = response.body().discountResturanetItems;
                    adapter.addItems(discountResturanetItem);

                    hasMore = true;
                    if (lastVisible <= pageCount)
                        adapter.addLoadingItem();
                    else
                        loading = true;
                } else {
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable error) {
                error.printStackTrace();
                // The result of errorMessage is passed to the adapter together with the failed
                // flag.
                adapter.setLoadFailed(true, errorMessage(error));
            }
        });
    }

}
