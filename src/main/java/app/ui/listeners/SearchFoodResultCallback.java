package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FoodListAdapter;

import app.model.info.FoodItem;

import app.ui.toast.ToastUtil;

import com.example.foodapp.activitys.SearchFoodActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.List;

public class SearchFoodResultCallback implements Callback<List<FoodItem>> {

    private final SearchFoodActivity activity;

    public SearchFoodResultCallback(SearchFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<FoodItem>> call, Throwable error) {
        activity.loadingBar.setVisibility(View.GONE);
        ToastUtil.showToast("مشکلی پیش آمد مجددا سعی کنید", activity);
        activity.searchEnabled = true;
    }

    @Override
    public void onResponse(Call<List<FoodItem>> call, Response<List<FoodItem>> response) {
        if (response.isSuccessful()) {
            // An empty list leaves the earlier results on screen and only shows a toast.
            if (response.body().isEmpty()) {
                ToastUtil.showToast("جستجوی شما نتیجه ای نداشت", activity);
                activity.loadingBar.setVisibility(View.GONE);
                activity.searchEnabled = true;
                return;
            }

            // searchAdapter stays null until the first non-empty result, so the layout manager and
            // adapter are set only once.
            if (activity.searchAdapter == null) {
                activity.resultList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                activity.searchAdapter = new FoodListAdapter(activity, response.body());
                activity.resultList.setAdapter(activity.searchAdapter);
            }
            else {
                // Swap in the new results and refresh the list
                activity.searchAdapter.items = response.body();
                activity.searchAdapter.notifyDataSetChanged();
            }

            activity.loadingBar.setVisibility(View.GONE);
            activity.searchEnabled = true;
        } else {
            // A reply without a success code takes the same path as a network error: the loading
            // bar is hidden, a toast is shown and search is enabled again.
            onFailure(call, new Exception("unsuccessful response"));
        }
    }
}
