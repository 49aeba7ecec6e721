/*
 * Feeds a RecyclerView with a mixed list of SpecialRestaurant, RestaurantPercentage and
 * RatedRestaurant rows, all drawn with one horizontal restaurant layout, plus an optional trailing
 * loading row. items holds plain Objects, and onBindViewHolder checks the runtime class of each
 * one to choose which field fills the score slot and whether a percent sign is added.
 * addLoadingItem, removeLoadingItem and setLoadFailed change the last row, which getItemViewType
 * reports as type 1 while hasLoadingItem is true. The retry button in that row resets the failure
 * state through setLoadFailed and then asks loadMoreListener for more data. A click on any
 * restaurant row opens FoodActivity with the restaurant id and name.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.discount.RatedRestaurant;
import app.model.discount.RestaurantPercentage;
import app.model.discount.SpecialRestaurant;

import app.listener.LoadMoreListener;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.example.foodapp.activitys.FoodActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class MixedRestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * hasLoadingItem makes the last position render as the loading row. loadFailed decides whether
     * that row shows the retry button or the spinner.
     */
    public boolean hasLoadingItem = false, loadFailed = false;
    public LoadMoreListener loadMoreListener;
    /**
     * Holds the restaurant model objects and, at the end, the loading placeholder. Element types
     * are checked only at bind time.
     */
    public List<Object> items;

    public void addLoadingItem() {
        hasLoadingItem = true;
        // A bare Object serves as the placeholder. It is never cast, because its position yields
        // view type 1.
        Object food_r_item = new Object();
        items.add(food_r_item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Precondition: the list must not be empty, because get(-1) throws. The flag is cleared first;
     * the last element is then removed, and its removal notified, only when it is non-null.
     */
    public void removeLoadingItem() {
        hasLoadingItem = false;
        int position = items.size() - 1;
        if (items.get(position) != null) {
            items.remove(position);
            notifyItemRemoved(position);
        }

    }

    /**
     * Takes a raw List, so elements of any type can be appended here. Each element is notified as
     * one insertion at the new end.
     */
    public void addItems(List restaurantItems) {
        for (Object restaurantItem : restaurantItems) {
            items.add(restaurantItem);
            notifyItemInserted(items.size() - 1);
        }
    }


    public MixedRestaurantAdapter(Context c, LoadMoreListener itemClicked) {
        context = c;
        loadMoreListener = itemClicked;
        items = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by position only. With 5 rows plus the placeholder, the size is 6, so
        // position 5 returns 1 while hasLoadingItem holds and every other position returns 0.
        if (position == items.size() - 1 && hasLoadingItem)
            return 1;
        else
            return 0;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        // getItemViewType only produces 0 or 1, so one of these cases always assigns holder.
        switch (viewType) {
            case 0:
                View rootView = inflater.inflate(R.layout.item_restaurnt_horizontal, parent, false);
                holder = new MixedRestaurantHolder(rootView);
                break;
            case 1:
                View rootView2 = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new MixedProgressHolder(rootView2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final Object itemData  =  items.get(position);
                // The order of the checks matters for the final else, which takes every remaining
                // element as RatedRestaurant.
                if (itemData instanceof SpecialRestaurant) {


                    final SpecialRestaurant specialRestaurant = (SpecialRestaurant) itemData;
                    ((MixedRestaurantHolder) holder).name.setText(specialRestaurant.restaurantName);

                    ((MixedRestaurantHolder) holder).address.setText(specialRestaurant.address);
                    ((MixedRestaurantHolder) holder).category.setText(specialRestaurant.category);

                    // Special rows show the raw totalScore with no suffix. A value of "0", or a
                    // padded zero once trimmed, shows a dash; a null value makes trim throw.
                    if (!specialRestaurant.totalScore.trim().equals("0"))
                        ((MixedRestaurantHolder) holder).discount.setText(specialRestaurant.totalScore);
                    else
                        ((MixedRestaurantHolder) holder).discount.setText("-");


                    // Only this branch gives Glide a placeholder drawable. The other two branches
                    // load straight into the image view.
                    Glide.with(context).load(specialRestaurant.photo).placeholder(R.drawable.placeholder).into(((MixedRestaurantHolder) holder).foodImage);


                    // The listener is replaced on every bind because holders are recycled. Each
                    // one captures the model object of its own row.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FoodActivity.class);
                            intent.putExtra("resturanet_id", specialRestaurant.resturanetId);
                            intent.putExtra("title", specialRestaurant.restaurantName);
                            context.startActivity(intent);


                        }
                    });

                }

                else if (itemData instanceof RestaurantPercentage) {


                    final RestaurantPercentage specialRestaurant = (RestaurantPercentage) itemData;
                    ((MixedRestaurantHolder) holder).name.setText(specialRestaurant.restaurantName);

                    ((MixedRestaurantHolder) holder).address.setText(specialRestaurant.address);
                    ((MixedRestaurantHolder) holder).category.setText(specialRestaurant.category);

                    // Percentage rows append a percent sign, so "15" shows as 15%. A value of "0"
                    // after trimming shows a dash.
                    if (!specialRestaurant.percentage.trim().equals("0"))
                        ((MixedRestaurantHolder) holder).discount.setText(specialRestaurant.percentage + "%");
                    else
                        ((MixedRestaurantHolder) holder).discount.setText("-");


                    Glide.with(context).load(specialRestaurant.photo).into(((MixedRestaurantHolder) holder).foodImage);


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FoodActivity.class);
                            intent.putExtra("resturanet_id", specialRestaurant.resturanetId);
                            intent.putExtra("title", specialRestaurant.restaurantName);
                            context.startActivity(intent);


                        }
                    });

                }
                else {
                    // Every element that reaches this branch is cast to RatedRestaurant. An
                    // element of any other class throws ClassCastException here.
                    final RatedRestaurant specialRestaurant = (RatedRestaurant) itemData;
                    ((MixedRestaurantHolder) holder).name.setText(specialRestaurant.restaurantName);

                    ((MixedRestaurantHolder) holder).address.setText(specialRestaurant.address);
                    ((MixedRestaurantHolder) holder).category.setText(specialRestaurant.category);

                    // The average is shown with a percent sign appended, and follows the same
                    // zero-to-dash rule as the other branches.
                    if (!specialRestaurant.average.trim().equals("0"))
                        ((MixedRestaurantHolder) holder).discount.setText(specialRestaurant.average + "%");
                    else
                        ((MixedRestaurantHolder) holder).discount.setText("-");


                    Glide.with(context).load(specialRestaurant.photo).into(((MixedRestaurantHolder) holder).foodImage);


                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, FoodActivity.class);
                            intent.putExtra("resturanet_id", specialRestaurant.resturanetId);
                            intent.putExtra("title", specialRestaurant.restaurantName);
                            context.startActivity(intent);


                        }
                    });
                }
                break;

            case 1:
                MixedProgressHolder loadingHolder = (MixedProgressHolder) holder;
                // Each rebind of the last row, such as the one setLoadFailed triggers, re-applies
                // this visibility swap.
                if (loadFailed) {
                    loadingHolder.retryButton.setVisibility(View.VISIBLE);
                    loadingHolder.progressBar.setVisibility(View.GONE);
                } else {
                    loadingHolder.retryButton.setVisibility(View.GONE);
                    loadingHolder.progressBar.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public class MixedProgressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProgressBar progressBar;
        public ImageButton retryButton;

        public MixedProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loadmore_progress);
            retryButton = view.findViewById(R.id.loadmore_retry);

            retryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clears the flag and rebinds the last row so the spinner returns before the next page
            // is requested.
            setLoadFailed(false, null);
            loadMoreListener.onLoadMore();
        }
    }

    public class MixedRestaurantHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView foodImage;
        public TextView name;
        public TextView address;
        public TextView category;
        public TextView discount;

        public MixedRestaurantHolder(View itemView) {
            super(itemView);

            foodImage = itemView.findViewById(R.id.food_image);
            name = itemView.findViewById(R.id.food_name);
            address = itemView.findViewById(R.id.address);
            discount = itemView.findViewById(R.id.descount_txt);
            category = itemView.findViewById(R.id.place_category);
            // A TextView's marquee ellipsizing only animates while the view is selected, so this
            // marks the address as selected.
            address.setSelected(true);
        }
    }

    /**
     * Sets the failure flag and rebinds the last position, so that row redraws with the retry
     * button or the spinner to match the flag.
     */
    public void setLoadFailed(boolean isFailed, String status) {
        loadFailed = isFailed;
        notifyItemChanged(items.size() - 1);
    }

}
