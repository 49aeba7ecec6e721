/*
 * Shows the user's saved interest restaurants page by page, using the paging fields lastVisible,
 * pageCount, loading and hasMore that it shares with BaseListActivity. loadData fetches the first
 * page and shows the empty label if that page has no items. refresh fetches each later page and
 * appends it after dropping the trailing row. onResume reads a "state" flag and a "position" from
 * the preferences behind PreferenceHelper and, when both are set, removes that row from the list.
 * A footer loading row is appended while lastVisible has not passed pageCount; otherwise loading
 * is set to true.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.RestaurantAdapter3;
import app.api.ApiService;
import app.model.restaurant.InterestResponse;
import app.model.restaurant.RestaurantItem;
import app.util.ApiClient;
import app.util.PreferenceHelper;
import app.ui.listeners.BaseListActivity;
import app.ui.listeners.MoreInterestsCloseListener;

import com.example.foodapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class MoreInterestsAcrivity extends BaseListActivity {
    public RestaurantAdapter3 adapter;
    public PreferenceHelper session;
    public TextView emptyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();

        session = new PreferenceHelper(this);
        // onResume runs right after onCreate, before any page has arrived, so a flag left true
        // from earlier would make it remove from an empty list.
        session.saveState(false);
        // createAdapter returns this field, so it has to be set before anything asks for the
        // adapter.
        adapter = new RestaurantAdapter3(this, this);
        emptyView = findViewById(R.id.txt_empety);

        (((TextView) findViewById(R.id.txt_toolbar))).setText("علاقه مندی ها");

        AppCompatImageView closePage = findViewById(R.id.button_back);
        closePage.setOnClickListener(new MoreInterestsCloseListener(this));
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean state = session.preferences.getBoolean("state", false);
        if (state) {

            // A position of -1 means no row is pending, and in that case the state flag is left as
            // it is.
            final int position = session.preferences.getInt("position", -1);
            if (position != -1) {
                // Remove the stored position from the list and notify the adapter
                adapter.items.remove(position);
                adapter.notifyItemRangeRemoved(position, 1);
                // Rows after the removed one are bound again so they reflect their shifted places;
                // removing index 2 from 5 items moves items 3 and 4 down to 2 and 3.
                adapter.notifyItemRangeChanged(position, adapter.items.size());
                if (adapter.items.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Clearing both keys keeps the next resume from removing another row at the same
                // index.
                session.savePosition(-1);
                session.saveState(false);
            }
        }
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
        ApiService api = ApiClient.getInstance().createService();
        // The third argument is the page to request; it advances only after a page arrives.
        api.getInterests("get", session.getUserId(), lastVisible).enqueue(new Callback<InterestResponse>() {
            @Override
            public void onResponse(Call<InterestResponse> call, Response<InterestResponse> response) {
                if (response.isSuccessful()) {
                    if (!response.body().InterestItem.isEmpty()) {
                        lastVisible++;
                        List<RestaurantItem> InterestItem = response.body().InterestItem;
                        progressBar.setVisibility(View.GONE);
                        adapter.addItems(InterestItem);

                        pageCount = response.body().pages;
                        // With pages = 3, a lastVisible of 2 or 3 adds a loading row for the next
                        // page; at 4, loading is set to true instead.
                        if (lastVisible <= pageCount)
                            adapter.addLoadingItem();
                        else
                            loading = true;
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);

                    }
                } else {
                    // An HTTP error status goes through onFailure, so it is reported the same way
                    // as a network failure.
                    onFailure(call, new Exception("unsuccessful response"));
                }
            }
            @Override
            public void onFailure(Call<InterestResponse> call, Throwable error) {
                error.printStackTrace();
                showError(error);
            }
        });
    }

    @Override
    public void refresh() {
        ApiService api = ApiClient.getInstance().createService();
        api.getInterests("get", session.getUserId(), lastVisible).enqueue(new Callback<InterestResponse>() {
            @Override
            public void onResponse(Call<InterestResponse> call, Response<InterestResponse> response) {
                if (response.isSuccessful()) {
                    adapter.hasLoadingItem = false;
                    // Expects at least one entry in the list; with no items lastPosition is -1 and
                    // get throws.
                    int lastPosition = adapter.items.size() - 1;
                    if (adapter.items.get(lastPosition) != null) {
                        adapter.items.remove(lastPosition);
                        adapter.notifyItemRemoved(lastPosition);
                    }
                    lastVisible++;
                    pageCount = response.body().pages;

                    List<RestaurantItem> InterestItem = response.body().InterestItem;
                    adapter.addItems(InterestItem);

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
            public void onFailure(Call<InterestResponse> call, Throwable error) {
                error.printStackTrace();
                errorMessage(error);
                // Marks the adapter as failed and rebinds the last row, where the loading row
                // sits, so it can show the failure.
                adapter.loadFailed = true;
                adapter.notifyItemChanged(adapter.items.size() - 1);
            }
        });
    }
}
