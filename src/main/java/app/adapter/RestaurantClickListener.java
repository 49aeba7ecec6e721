/*
 * Opens FoodActivity for the captured restaurant. It passes the id under "resturanet_id" and the
 * name under "title", and starts the screen from the adapter's context.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.model.info.RestaurantListItem;

import com.example.foodapp.activitys.FoodActivity;

public class RestaurantClickListener implements View.OnClickListener {
public final RestaurantAdapter adapter;
public final RestaurantListItem restaurant;

public RestaurantClickListener(RestaurantAdapter adapter, RestaurantListItem restaurant) {
this.adapter = adapter;
this.restaurant = restaurant;
}

@Override
public void onClick(View view) {
Intent intent = new Intent(adapter.context, FoodActivity.class);
intent.putExtra("resturanet_id", restaurant.resturanetId);
intent.putExtra("title", restaurant.restaurantName);
adapter.context.startActivity(intent);
}
}
