/*
 * Opens FoodActivity for a special restaurant card in RestaurantAdapter2, passing its resturanetId
 * under "resturanet_id" and its restaurantName under "title", and starts it from the adapter's
 * context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.discount.SpecialRestaurant;

import com.example.foodapp.activitys.FoodActivity;

public class RestaurantClickListener2 implements View.OnClickListener {
    public final RestaurantAdapter2 adapter;
    public final SpecialRestaurant restaurant;

    public RestaurantClickListener2(RestaurantAdapter2 adapter, SpecialRestaurant restaurant) {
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
