/*
 * Lists discounted food items page by page on top of BaseListActivity, from which it takes
 * presenter, progressBar, lastVisible, pageCount, loading and hasMore as well as findViews,
 * setupViews and showError. onCreate finds the views, builds the MixedRestaurantAdapter that
 * createAdapter returns, wires the back button to MoreFoodCloseListener, then calls setupViews.
 * loadData and refresh both request discount_page.php for the stored city id and the page in
 * lastVisible, append the returned items and, while pages remain, append a loading row.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MixedRestaurantAdapter;
import app.model.discount.DiscountResponse;
import app.model.discount.RatedRestaurant;
import app.ui.listeners.BaseListActivity;
import app.ui.listeners.MoreFoodCloseListener;
import app.util.PreferenceHelper;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.List;

public class MoreFoodActivity extends BaseListActivity{

    public MixedRestaurantAdapter foodAdapter;
    public PreferenceHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        foodAdapter = new MixedRestaurantAdapter(this , this);
        prefs = new PreferenceHelper(this);

        TextView text = findViewById(R.id.txt_toolbar);
        text.setText("");
        AppCompatImageView btn = findViewById(R.id.button_back);
        btn.setOnClickListener(new MoreFoodCloseListener(this));

        setupViews();
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return foodAdapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_resturant;
    }

    @Override
    public void loadData() {
        // On success with no discountFoodItems, the empty text is shown and lastVisible is left
        // unchanged.
        presenter.getDiscountPage("discount_page.php", prefs.getCityId(), lastVisible).enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    if (response.body().discountFoodItems.isEmpty()) {
                        TextView testEmpty = findViewById(R.id.txt_empety);
                        testEmpty.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                    else {
                        // lastVisible is advanced before the compare with pages, so it names the
                        // next page to ask for: after page 2 of 3 it becomes 3 and a loading row
                        // is added, and after page 3 it becomes 4, above pages, so loading is set
                        // true instead.
                        lastVisible++;
                        List<RatedRestaurant> foodItems = response.body().discountFoodItems;
                        progressBar.setVisibility(View.GONE);
                        foodAdapter.addItems(foodItems);
                        pageCount = response.body().pages;
                        if (lastVisible <= pageCount)
                            foodAdapter.addLoadingItem();
                        else
                            loading = true;
                    }
                } else {
                    // Non-success HTTP codes are wrapped in HttpException and sent to onFailure,
                    // so one path handles both kinds of error.
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                t.printStackTrace();
                showError(t);
            }
        });
    }

    @Override
    public void refresh() {
        // Sends the same request as loadData, but first removes the trailing loading row, skips
        // the empty-list check and sets hasMore to true.
        presenter.getDiscountPage("discount_page.php", prefs.getCityId(), lastVisible).enqueue(new Callback<DiscountResponse>() {
            @Override
            public void onResponse(Call<DiscountResponse> call, Response<DiscountResponse> response) {
                if (response.isSuccessful()) {
                    foodAdapter.removeLoadingItem();
                    lastVisible++;
                    pageCount = response.body().pages;
                    List<RatedRestaurant> foodItems = response.body().discountFoodItems;
                    foodAdapter.addItems(foodItems);
                    hasMore = true;
                    if (lastVisible <= pageCount) {
                        foodAdapter.addLoadingItem();
                    } else
                        loading = true;
                } else {
                    onFailure(call, new HttpException(response));
                }
            }

            @Override
            public void onFailure(Call<DiscountResponse> call, Throwable t) {
                t.printStackTrace();
                // A failed refresh marks the adapter's loading row as failed with errorMessage(t)
                // instead of calling showError.
                foodAdapter.setLoadFailed(true, errorMessage(t));
            }

        });
    }
}
