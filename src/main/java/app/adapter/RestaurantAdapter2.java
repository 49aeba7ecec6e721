/*
 * Shows one card layout for a mixed list of SpecialRestaurant, RestaurantPercentage and
 * RatedRestaurant entries. onBindViewHolder checks each entry's runtime type to pick which fields
 * fill the name, address, category and badge text, and which click listener opens FoodActivity for
 * it. Every entry uses the same view type, so only the badge text and the listener differ between
 * kinds.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.discount.RatedRestaurant;
import app.model.discount.RestaurantPercentage;
import app.model.discount.SpecialRestaurant;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.List;

public class RestaurantAdapter2 extends RecyclerView.Adapter {
    public Context context;
    /**
     * An entry of any type other than the first two reaches the RatedRestaurant cast in
     * onBindViewHolder and throws ClassCastException there.
     */
    public List<Object> items;

    /**
     * The raw List is stored as given, so its element types are not checked when the adapter is
     * built.
     */
    public RestaurantAdapter2(Context mContext, List items2) {
        this.context = mContext;
        this.items = items2;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_resturant, parent, false);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        List<Object> list = this.items;
        RestaurantViewHolder item = (RestaurantViewHolder) holder;
        Object obj = list.get(position);
        if (obj instanceof SpecialRestaurant) {
            SpecialRestaurant specialRestaurant = (SpecialRestaurant) obj;
            item.nameText.setText(specialRestaurant.restaurantName);
            item.addressText.setText(specialRestaurant.address);
            item.categoryText.setText(specialRestaurant.category);
            // A totalScore of "0" shows "-"; any other value is shown as is, without a percent
            // sign.
            item.discountText.setText(!specialRestaurant.totalScore.trim().equals("0") ? specialRestaurant.totalScore : "-");
            Glide.with(this.context).load(specialRestaurant.photo).placeholder(R.drawable.placeholder).into(item.image);
            // Each branch sets its own listener type, so the click carries that model's id and
            // name.
            item.itemView.setOnClickListener(new RestaurantClickListener2(this, specialRestaurant));
        } else if (obj instanceof RestaurantPercentage) {
            RestaurantPercentage restaurantPercentage = (RestaurantPercentage) obj;
            item.nameText.setText(restaurantPercentage.restaurantName);
            item.addressText.setText(restaurantPercentage.address);
            item.categoryText.setText(restaurantPercentage.category);
            // percentage gets a percent sign, e.g. "15" shows "15%"; "0", even with surrounding
            // spaces, shows "-" because only the comparison trims.
            item.discountText.setText(!restaurantPercentage.percentage.trim().equals("0") ? restaurantPercentage.percentage + "%" : "-");
            Glide.with(this.context).load(restaurantPercentage.photo).placeholder(R.drawable.placeholder).into(item.image);
            item.itemView.setOnClickListener(new DiscountClickListener(this, restaurantPercentage));
        } else {
            RatedRestaurant ratedRestaurant = (RatedRestaurant) obj;
            item.nameText.setText(ratedRestaurant.restaurantName);
            item.addressText.setText(ratedRestaurant.address);
            item.categoryText.setText(ratedRestaurant.category);
            // average also gets a percent sign, so "4" shows "4%", and "0" shows "-".
            item.discountText.setText(!ratedRestaurant.average.trim().equals("0") ? ratedRestaurant.average + "%" : "-");
            Glide.with(this.context).load(ratedRestaurant.photo).placeholder(R.drawable.placeholder).into(item.image);
            item.itemView.setOnClickListener(new TopRatedClickListener(this, ratedRestaurant));
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public class RestaurantViewHolder extends RecyclerView.ViewHolder {
        public TextView addressText;
        public TextView categoryText;
        public TextView discountText;
        public ShapeableImageView image;
        public TextView nameText;

        public RestaurantViewHolder(@NonNull View itemGoView) {
            super(itemGoView);
            this.image = itemGoView.findViewById(R.id.food_image);
            this.nameText = itemGoView.findViewById(R.id.food_name);
            this.addressText = itemGoView.findViewById(R.id.address);
            this.categoryText = itemGoView.findViewById(R.id.place_category);
            this.discountText = itemGoView.findViewById(R.id.descount_txt);
            // Selecting the address view lets a marquee ellipsize, if the layout sets one, scroll
            // without the view having focus.
            this.addressText.setSelected(true);
        }
    }
}
