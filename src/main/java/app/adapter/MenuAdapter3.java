/*
 * Binds a list of menu items to cards showing name, prices, score, comment count, photo and a
 * collapsible description. Prices are formatted with decimalFormat plus a trailing currency word,
 * and a discounted item shows its main price struck through beside dis_price. Each item's expanded
 * state lives in its stateShowMore field, which the holder's toggle writes and onBindViewHolder
 * reads back, so it survives recycling. Taps on the photo open the ImagePopupClickListener dialog,
 * and taps on the star or comment icon both go through openMenuComments to
 * MoreMenuCommentsActivity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.model.info.MenuItem2;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.example.foodapp.activitys.MoreMenuCommentsActivity;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.DecimalFormat;
import java.util.List;

public class MenuAdapter3 extends RecyclerView.Adapter {
    public Context context;
    public DecimalFormat decimalFormat;
    /**
     * Held as passed in; no method here adds or removes entries.
     */
    public List<MenuItem2> items;

    public MenuAdapter3(Context mContext, List<MenuItem2> items2) {
        this.context = mContext;
        this.items = items2;
        // Pattern "0,000" groups by thousands and pads to four digits, using the default locale's
        // symbols: 25000 becomes "25,000" and 500 becomes "0,500".
        this.decimalFormat = new DecimalFormat("0,000");
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Shared by both comment listeners; position is the one captured at bind time, and the menu id
     * and name go out as "menu_id" and "foodNameKey".
     */
    public static void openMenuComments(MenuAdapter3 adapter, int position) {
        Intent intent = new Intent(adapter.context, MoreMenuCommentsActivity.class);
        intent.putExtra("menu_id", adapter.items.get(position).menu_id);
        intent.putExtra("foodNameKey", adapter.items.get(position).menu_name);
        adapter.context.startActivity(intent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder holder2 = (MenuViewHolder) holder;
        // A dis_price of 0 means no discount. The second price is hidden and the strike-through
        // flag is cleared, because a recycled view may still carry it.
        if (this.items.get(position).dis_price == 0) {
            holder2.price.setText(this.decimalFormat.format(this.items.get(position).main_price) + " تومان ");
            holder2.discountPrice.setVisibility(View.GONE);
            holder2.price.setPaintFlags(holder2.price.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // With a discount both prices are shown and the main price is struck through.
            holder2.price.setText(this.decimalFormat.format(this.items.get(position).main_price) + " تومان ");
            holder2.discountPrice.setText(this.decimalFormat.format(this.items.get(position).dis_price) + " تومان ");
            holder2.discountPrice.setVisibility(View.VISIBLE);
            holder2.price.setPaintFlags(holder2.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Restores the state saved on the item, with the arrow turned 180 degrees when expanded,
        // because the holder may last have shown another item.
        if (this.items.get(position).stateShowMore) {
            holder2.description.setVisibility(View.VISIBLE);
            holder2.loadMoreIcon.setRotation(180.0f);
        } else {
            holder2.description.setVisibility(View.GONE);
            holder2.loadMoreIcon.setRotation(0.0f);
        }
        holder2.name.setText(this.items.get(position).menu_name);
        // A decc of "0" (after trimming) means no description: the text is cleared and the toggle
        // arrow hidden.
        if (this.items.get(position).decc.trim().equals("0")) {
            holder2.description.setText("");
            holder2.loadMoreIcon.setVisibility(View.GONE);
        } else {
            holder2.description.setText(this.items.get(position).decc);
            holder2.loadMoreIcon.setVisibility(View.VISIBLE);
        }
        // A null score or comment_number falls back to "0"; otherwise the string is shown as is.
        if (this.items.get(position).score != null) {
            holder2.score.setText(this.items.get(position).score);
        } else {
            holder2.score.setText("0");
        }
        if (this.items.get(position).comment_number != null) {
            holder2.commentCount.setText(this.items.get(position).comment_number);
        } else {
            holder2.commentCount.setText("0");
        }
        Glide.with(this.context).load(this.items.get(position).photo).placeholder(R.drawable.ic_food_serving).into(holder2.image);
        // Listeners are recreated on each bind so they carry the current position.
        holder2.image.setOnClickListener(new ImagePopupClickListener(this, position));
        holder2.starIcon.setOnClickListener(new MenuCommentsClickListener(this, position));
        holder2.commentIcon.setOnClickListener(new MenuCommentsButtonClickListener(this, position));
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView commentCount;
        public TextView description;
        public TextView discountPrice;
        public ShapeableImageView image;
        public ImageView loadMoreIcon;
        public TextView name;
        public ImageView commentIcon;
        public TextView price;
        public TextView score;
        public ImageView starIcon;

        public MenuViewHolder(View itemView) {
            super(itemView);
            this.price = itemView.findViewById(R.id.txt_price);
            this.discountPrice = itemView.findViewById(R.id.txt_price_dis);
            this.name = itemView.findViewById(R.id.name);
            this.description = itemView.findViewById(R.id.txt_dec);
            this.score = itemView.findViewById(R.id.txt_starnumber);
            this.commentCount = itemView.findViewById(R.id.txt_commentNumber);
            this.image = itemView.findViewById(R.id.img);
            this.starIcon = itemView.findViewById(R.id.imgIcon_star);
            this.commentIcon = itemView.findViewById(R.id.imgIcon_comment);
            this.loadMoreIcon = itemView.findViewById(R.id.loadmore);
            this.loadMoreIcon.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Toggles from the view's own visibility and records the result on the item at
            // getAdapterPosition, so a later bind redraws the same state.
            if (this.description.getVisibility() == View.VISIBLE) {
                this.description.setVisibility(View.GONE);
                this.loadMoreIcon.setRotation(0.0f);
                MenuAdapter3.this.items.get(getAdapterPosition()).stateShowMore = false;
                return;
            }
            this.description.setVisibility(View.VISIBLE);
            this.loadMoreIcon.setRotation(180.0f);
            MenuAdapter3.this.items.get(getAdapterPosition()).stateShowMore = true;
        }
    }
}
