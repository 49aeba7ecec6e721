/*
 * Lists FoodItem names, one text row per item, and gives each row a FoodSelectListener that
 * returns the chosen name to the caller of the hosting activity. The activity field serves both
 * for inflating rows and, through that listener, for setting the result and finishing.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.foodapp.R;

import app.model.info.FoodItem;

import java.util.List;

public class FoodListAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public List<FoodItem> items;

    public class FoodViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nameText;

        public FoodViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
        }

    }

    public FoodListAdapter(Activity activity, List<FoodItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_name layout, whose tv_name text view the holder looks up.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_name, parent, false);
        return new FoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FoodViewHolder foodViewHolder = (FoodViewHolder) holder;
        FoodItem foodItem = items.get(position);
        foodViewHolder.nameText.setText(foodItem.nameFood);

        // A new listener on each bind makes a recycled row report the item now at its position.
        foodViewHolder.itemView.setOnClickListener(new FoodSelectListener(this, foodItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
