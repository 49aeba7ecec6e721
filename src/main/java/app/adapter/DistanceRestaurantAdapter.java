/*
 * Backs a RecyclerView of restaurants that shows a distance label, plus an optional trailing
 * loading row for paging. Callers append rows with addItems and addLoadingItem. While
 * hasLoadingItem is set, getItemViewType turns the last row into view type 1, and
 * onCreateViewHolder and onBindViewHolder choose the layout and binding from that type. The
 * loading row shows a spinner, or a retry button when loadFailed is true; clicking retry clears
 * the flag, rebinds that row and calls loadMoreListener.onLoadMore. Tapping a restaurant row opens
 * FoodActivity with the restaurant id and name.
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

import app.listener.LoadMoreListener;
import app.model.info.RestaurantListItem;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.example.foodapp.activitys.FoodActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

public class DistanceRestaurantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    /**
     * Backing list read by every method. The loading placeholder, when present, is an empty
     * RestaurantListItem stored here like a real row.
     */
    public List<RestaurantListItem> items;
    /**
     * hasLoadingItem decides whether the last position is drawn as the loading row. loadFailed
     * chooses between the retry button and the spinner in that row.
     */
    public boolean hasLoadingItem = false, loadFailed = false;
    public LoadMoreListener loadMoreListener;

    public void addLoadingItem() {
        hasLoadingItem = true;
        // An empty item is used so the placeholder fits the typed list. Its fields are never
        // bound, because its position yields view type 1.
        RestaurantListItem food_r_item = new RestaurantListItem();
        items.add(food_r_item);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends at the end and notifies one insertion per element, so existing rows keep their
     * positions. An empty argument notifies nothing. While hasLoadingItem is true, view type 1
     * goes to whatever element is last.
     */
    public void addItems(List<RestaurantListItem> restaurantItems) {
        for (final RestaurantListItem restaurantItem : restaurantItems) {
            items.add(restaurantItem);
            notifyItemInserted(items.size() - 1);
        }
    }



    public DistanceRestaurantAdapter(Context c, LoadMoreListener itemClicked) {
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
        // The type is chosen by position only. With 10 restaurants plus the placeholder, the size
        // is 11, so position 10 returns 1 and positions 0 to 9 return 0.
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

        // getItemViewType only yields 0 or 1, so one of these cases always sets holder.
        switch (viewType) {
            case 0:
                View rootView = inflater.inflate(R.layout.item_restaurnt_horizontal, parent, false);
                holder = new DistanceRestaurantHolder(rootView);
                break;
            case 1:
                View rootView2 = inflater.inflate(R.layout.item_progress, parent, false);
                holder = new DistanceProgressHolder(rootView2);
                break;
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                final RestaurantListItem restaurant = items.get(position);
                ((DistanceRestaurantHolder) holder).name.setText(restaurant.restaurantName);
                ((DistanceRestaurantHolder) holder).address.setText(restaurant.address);
                ((DistanceRestaurantHolder) holder).category.setText(restaurant.category);
                // The trim lets a padded value such as " 0 " also count as zero, which is shown as
                // a dash. totalScore must be non-null or trim throws.
                if (!restaurant.totalScore.trim().equals("0"))
                    ((DistanceRestaurantHolder) holder).discount.setText(restaurant.totalScore);
                 else
                    ((DistanceRestaurantHolder) holder).discount.setText("-");
                    // A distance of 0 leaves the field blank. Any other value is printed through
                    // string concatenation with a unit label appended.
                    if(restaurant.dis!=0)
                        ((DistanceRestaurantHolder) holder).distance.setText(restaurant.dis+" کیلومتر ");
                        else
                            ((DistanceRestaurantHolder) holder).distance.setText("");



                // Glide loads the photo asynchronously into the recycled image view and shows the
                // placeholder drawable until the image arrives.
                Glide.with(context).load(restaurant.photo).placeholder(R.drawable.placeholder).into(((DistanceRestaurantHolder) holder).foodImage);


                // The listener is replaced on every bind because holders are recycled. It captures
                // this row's restaurant object, not its position.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, FoodActivity.class);
                        // Extras are looked up by key string, so the receiving side must use
                        // exactly these spellings.
                        intent.putExtra("resturanet_id", restaurant.resturanetId);
                        intent.putExtra("title", restaurant.restaurantName);
                        context.startActivity(intent);


                    }
                });
                break;
            case 1:
                DistanceProgressHolder loadingHolder = (DistanceProgressHolder) holder;
                // Rebinding this row after loadFailed changes is what swaps the retry button and
                // the spinner.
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

    public class DistanceProgressHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ProgressBar progressBar;
        public ImageButton retryButton;

        public DistanceProgressHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.loadmore_progress);
            retryButton = view.findViewById(R.id.loadmore_retry);

            retryButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The flag is cleared before notifyItemChanged so that the rebind of the last row
            // shows the spinner again. Only after that is the next page requested.
            loadFailed = false;
            notifyItemChanged(items.size() - 1);
            loadMoreListener.onLoadMore();

        }
    }

    public class DistanceRestaurantHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView foodImage;
        public TextView name , distance ;
        public TextView address ;
        public TextView category  ;
        public TextView discount ;

        public DistanceRestaurantHolder(View itemView) {
            super(itemView);

            foodImage = itemView.findViewById(R.id.food_image);
            name = itemView.findViewById(R.id.food_name);
            address = itemView.findViewById(R.id.address);
            discount = itemView.findViewById(R.id.descount_txt);
            category = itemView.findViewById(R.id.place_category);
            distance = itemView.findViewById(R.id.dis);
        }
    }


}
