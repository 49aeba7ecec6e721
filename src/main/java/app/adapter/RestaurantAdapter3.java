/*
 * Shows a paged list of RestaurantItem rows in a RecyclerView with an optional trailing loading
 * row, and records which row the user opened. addItems and addLoadingItem append to items, and
 * getItemViewType marks the last row as type 1 while hasLoadingItem holds. The loading row shows a
 * spinner or a retry button depending on loadFailed. Clicking a restaurant saves a false state
 * flag and the clicked position through a PreferenceHelper, then starts FoodActivity with the id
 * and name.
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

import app.model.restaurant.RestaurantItem;

import app.listener.LoadMoreListener;

import app.util.PreferenceHelper;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.example.foodapp.activitys.FoodActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter3
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<RestaurantItem> items;
    public LoadMoreListener loadMoreListener;
    public boolean hasLoadingItem = false, loadFailed = false;
    /**
     * Created from the same context in the constructor, and used only by row clicks to save the
     * state flag and the position.
     */
    public PreferenceHelper preferenceStore;

    public void addLoadingItem() {
        hasLoadingItem = true;
        // An empty RestaurantItem keeps the typed list uniform. It is never bound, because the
        // last position maps to view type 1 while hasLoadingItem is true.
        RestaurantItem food_r_item = new RestaurantItem();
        items.add(food_r_item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends at the end and notifies one insertion per element, so existing positions stay valid.
     * An empty argument changes nothing.
     */
    public void addItems(List<RestaurantItem> restaurantItems) {
        for (final RestaurantItem restaurantItem : restaurantItems) {
            items.add(restaurantItem);
            notifyItemInserted(items.size() - 1);
        }
    }

    public RestaurantAdapter3(Context c, LoadMoreListener itemClicked) {
        context = c;
        loadMoreListener = itemClicked;
        items = new ArrayList<>();
        preferenceStore = new PreferenceHelper(c);
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type is chosen by position only. With 20 items plus the placeholder, position 20
        // returns 1 and positions 0 to 19 return 0.
        if (position == items.size() - 1 && hasLoadingItem)
            return 1;
        return 0;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                View rootView = inflater.inflate(R.layout.item_restaurnt_horizontal, parent, false);
                holder = new RestaurantHolder(rootView);
                break;
            case 1:
                View rootView2 = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new RestaurantProgressHolder(rootView2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final RestaurantItem restaurant = items.get(position);
                ((RestaurantHolder) holder).name.setText(restaurant.restaurantName);
                ((RestaurantHolder) holder).address.setText(restaurant.restaurantAddress);
                ((RestaurantHolder) holder).category.setText(restaurant.category.replace("-", "/"));

                // The score is concatenated onto an empty string before setText. A trimmed value
                // of "0" shows a dash instead.
                if (!restaurant.restaurantScore.trim().equals("0"))
                    ((RestaurantHolder) holder).discount.setText("" + restaurant.restaurantScore);
                else
                    ((RestaurantHolder) holder).discount.setText("-");


                // Glide loads the photo asynchronously and shows the placeholder drawable until
                // the image arrives in the recycled view.
                Glide.with(context).load(restaurant.photo).placeholder(R.drawable.placeholder).into(((RestaurantHolder) holder).foodImage);


                // The listener is replaced on every bind because holders are recycled. It captures
                // this row's item and the position value passed to this bind.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FoodActivity.class);
                        intent.putExtra("resturanet_id", restaurant.resturanetId);
                        intent.putExtra("title", restaurant.restaurantName);
                        // The state flag and position are written before startActivity, so both
                        // are saved before the new screen is launched.
                        preferenceStore.saveState(false);
                        preferenceStore.savePosition(position);
                        context.startActivity(intent);


                    }
                });
                break;
            case 1:
                RestaurantProgressHolder loadingHolder = (RestaurantProgressHolder) holder;
                // Every rebind of the last row re-applies this swap, which is how a change to
                // loadFailed becomes visible.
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

    public class RestaurantProgressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProgressBar progressBar;
        public ImageButton retryButton;

        public RestaurantProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loadmore_progress);
            retryButton = view.findViewById(R.id.loadmore_retry);

            retryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The flag is cleared before notifyItemChanged so the rebind shows the spinner. Only
            // then is the next page requested.
            loadFailed = false;
            notifyItemChanged(items.size() - 1);
            loadMoreListener.onLoadMore();

        }
    }

    public class RestaurantHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView foodImage;
        public TextView name;
        public TextView address;
        public TextView category;
        public TextView discount;


        public RestaurantHolder(View itemView) {
            super(itemView);


            foodImage = itemView.findViewById(R.id.food_image);
            name = itemView.findViewById(R.id.food_name);
            address = itemView.findViewById(R.id.address);
            discount = itemView.findViewById(R.id.descount_txt);
            category = itemView.findViewById(R.id.place_category);
            // Marquee ellipsizing in a TextView only animates while the view is selected, so this
            // marks the address as selected.
            address.setSelected(true);

        }
    }

}
