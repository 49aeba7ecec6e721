package app.ui.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.FoodListAdapter;

import app.model.info.FoodItem;

import b.w.t;

import com.example.foodapp.activitys.SearchFoodActivity;

import j.b_2;
import j.d_2;
import j.n;

import java.util.List;

/**
 * Each handled outcome hides the loading bar and sets searchEnabled back to true, which allows the
 * next search.
 */
public class SearchFoodResultCallback implements d_2<List<FoodItem>> {

    private final SearchFoodActivity activity;

    public SearchFoodResultCallback(SearchFoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b_2<List<FoodItem>> call, Throwable error) {
        activity.loadingBar.setVisibility(View.GONE);
        t.U0("مشکلی پیش آمد مجددا سعی کنید", activity);
        activity.searchEnabled = true;
    }

    @Override
    public void b(b_2<List<FoodItem>> call, n<List<FoodItem>> response) {
        if (response.b()) {
            // An empty list leaves the previous results on screen.
            if (response.b.isEmpty()) {
                t.U0("جستجوی شما نتیجه ای نداشت", activity);
                activity.loadingBar.setVisibility(View.GONE);
                activity.searchEnabled = true;
                return;
            }

            // The adapter and layout manager are created once, and later results reuse that
            // adapter.
            if (activity.searchAdapter == null) {
                activity.resultList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
                activity.searchAdapter = new FoodListAdapter(activity, response.b);
                activity.resultList.setAdapter(activity.searchAdapter);
            }
            else {
                // Swap in the new results and refresh the list
                activity.searchAdapter.items = response.b;
                activity.searchAdapter.notifyDataSetChanged();
            }

            activity.loadingBar.setVisibility(View.GONE);
            activity.searchEnabled = true;
        } else {
            a(call, new Exception("unsuccessful response"));
        }
    }
}
