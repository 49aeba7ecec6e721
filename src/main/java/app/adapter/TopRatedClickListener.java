/*
 * Opens FoodActivity for a top-rated restaurant card in RestaurantAdapter2, passing its
 * resturanetId under "resturanet_id" and its restaurantName under "title", and starts it from the
 * adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.discount.RatedRestaurant;

import com.example.foodapp.activitys.FoodActivity;

public class TopRatedClickListener implements View.OnClickListener {
    public final RestaurantAdapter2 adapter;
    public final RatedRestaurant restaurant;

    public TopRatedClickListener(RestaurantAdapter2 adapter, RatedRestaurant restaurant) {
        this.adapter = adapter;
        this.restaurant = restaurant;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, FoodActivity.class);
        intent.putExtra("resturanet_id", restaurant.resturanetId);
        intent.putExtra("title", restaurant.restaurantName);
        adapter.context.startActivity(intent);
    }
}
