/*
 * Renders restaurant summaries as item_restaurnt_horizontal_viewpager cards showing a photo, the
 * name, a scrolling address, the category, the total score and the distance. A tap on a card goes
 * to RestaurantClickListener along with the bound RestaurantListItem object itself, not its
 * position. The listener therefore opens the item it was bound with, even if the list changes
 * later. The list is held by reference and read directly by getItemCount.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.info.RestaurantListItem;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RestaurantAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<RestaurantListItem> restaurants;

    public RestaurantAdapter(Context context, List<RestaurantListItem> restaurants) {
        this.context = context;
        this.restaurants = restaurants;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_restaurnt_horizontal_viewpager, parent, false);
        return new RestaurantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        RestaurantViewHolder holder1 = (RestaurantViewHolder) holder;

        RestaurantListItem item = restaurants.get(position);

        holder1.nameText.setText(item.restaurantName);
        holder1.addressText.setText(item.address);
        holder1.categoryText.setText(item.category);

        // A totalScore of "0" after trimming is shown as "-", and any other value as is, for
        // example "4.5". totalScore must be non-null, because trim is called on it.
        if (!item.totalScore.trim().equals("0")) {
            holder1.discountText.setText(item.totalScore);
        } else {
            holder1.discountText.setText("-");
        }

        // A distance of exactly 0.0 leaves the field empty. Any other value is concatenated using
        // Double's text form, so 2.5 shows "2.5 کیلومتر " and 3.0 shows "3.0 کیلومتر ".
        String distanceText = (item.dis != 0.0) ? item.dis + " کیلومتر " : "";
        holder1.distanceText.setText(distanceText);

        Glide.with(context)
                .load(item.photo)
                .placeholder(R.drawable.placeholder)
                .into(holder1.image);

        // The listener keeps the item, not the position, so a later shift in the list does not
        // change which restaurant opens.
        holder1.itemView.setOnClickListener(new RestaurantClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return restaurants.size();
    }

    public class RestaurantViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;
        public TextView nameText;
        public TextView addressText;
        public TextView discountText;
        public TextView categoryText;
        public TextView distanceText;

        public RestaurantViewHolder(@NonNull @NotNull View v) {
            super(v);
            image = v.findViewById(R.id.food_image);
            nameText = v.findViewById(R.id.food_name);
            addressText = v.findViewById(R.id.address);
            discountText = v.findViewById(R.id.descount_txt);
            categoryText = v.findViewById(R.id.place_category);
            // A marquee only scrolls while its TextView is selected, hence the setSelected call
            // for the address.
            distanceText = v.findViewById(R.id.dis);
            // فعال کردن marquee
            addressText.setSelected(true);
        }
    }
}
