/*
 * Shows menu items for editing. Each MenuItem2 becomes an item_edit_menu row with name, prices, an
 * optional description, score, comment count and photo. Row actions live in separate listener
 * classes that receive this adapter and the row position. PhotoClickListener shows the photo in a
 * popup, EditMenuClickListener opens the edit screen, and DeleteClickListener confirms and then
 * deletes through the server. Those listeners read the public fields activity, items, dialogHelper
 * and prefs. Whether a description is expanded is stored in each item's stateShowMore, so it
 * survives row recycling.
 */
package app.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ConfirmDialog;
import app.model.info.MenuItem2;
import app.util.ImageHelper;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter برای نمایش لیست منو‌ها.
 * شامل نمایش قیمت، توضیحات، امتیاز، نظرات، تصویر و دکمه‌های مدیریت (ویرایش/حذف).
 */
public class MenuAdapter2 extends RecyclerView.Adapter {
    public Activity activity;
    public List<MenuItem2> items;
    /**
     * One ConfirmDialog is shared by all rows; DeleteClickListener shows it and dismisses it.
     */
    public ConfirmDialog dialogHelper;
    /**
     * The pattern groups digits in threes and forces at least four integer digits, using the
     * default locale's symbols. For example, 25000 becomes "25,000" and 500 becomes "0,500".
     */
    public DecimalFormat priceFormat;
    /**
     * Used by DeleteClickListener to turn form values into RequestBody parts.
     */
    public ImageHelper prefs;
    public MenuAdapter2(Activity activity, List<MenuItem2> items) {
        this.activity = activity;
        this.items = items;
        dialogHelper = new ConfirmDialog(activity);
        priceFormat = new DecimalFormat("0,000");
        prefs = new ImageHelper(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_edit_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MenuViewHolder vh = (MenuViewHolder) holder;

        // --- Bind قیمت‌ها ---
        if (items.get(position).dis_price == 0) {
            vh.priceText.setText(priceFormat.format(items.get(position).main_price) + " تومان ");
            vh.priceDiscountText.setVisibility(View.GONE);
            // The strike-through flag is cleared because reused holders may still carry it, and every
            // new holder starts with it set in the constructor.
            vh.priceText.setPaintFlags(vh.priceText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG); // حذف خط‌خوردگی
        } else {
            vh.priceText.setText(priceFormat.format(items.get(position).main_price) + " تومان ");
            vh.priceDiscountText.setText(priceFormat.format(items.get(position).dis_price) + " تومان ");
            vh.priceDiscountText.setVisibility(View.VISIBLE);
            vh.priceText.setPaintFlags(vh.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // خط روی قیمت اصلی
        }

        // --- Bind نام منو ---
        vh.nameText.setText(items.get(position).menu_name);

        // --- Bind وضعیت نمایش توضیحات ---
        if (items.get(position).stateShowMore) {
            vh.descriptionText.setVisibility(View.VISIBLE);
            vh.loadMoreButton.setRotation(180); // چرخاندن فلش
        } else {
            vh.descriptionText.setVisibility(View.GONE);
            vh.loadMoreButton.setRotation(0);
        }

        // --- Bind توضیحات منو ---
        if (items.get(position).decc.trim().equals("0")) {
            vh.descriptionText.setText("");
            vh.loadMoreButton.setVisibility(View.GONE);
        } else {
            vh.descriptionText.setText(items.get(position).decc);
            vh.loadMoreButton.setVisibility(View.VISIBLE);
        }

        // --- Bind امتیاز و تعداد نظرات ---
        if (items.get(position).score != null) {
            vh.scoreText.setText(items.get(position).score);
        } else {
            vh.scoreText.setText("0");
        }

        if (items.get(position).comment_number != null) {
            vh.commentCountText.setText(items.get(position).comment_number);
        } else {
            vh.commentCountText.setText("0");
        }

        // --- Bind تصویر منو ---
        Glide.with(activity)
                .load(items.get(position).photo)
                .placeholder(R.drawable.ic_food_serving)
                .into(vh.image);

        // --- Click listeners ---
        vh.image.setOnClickListener(new PhotoClickListener(this, position));
        vh.editButton.setOnClickListener(new EditMenuClickListener(this, position));
        vh.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * ViewHolder برای هر آیتم منو
     */
    public class MenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView priceText;
        public TextView priceDiscountText;
        public TextView nameText;
        public TextView scoreText;
        public TextView commentCountText;
        public ShapeableImageView image;
        public ImageView editButton, deleteButton;
        public TextView descriptionText;
        public ImageView loadMoreButton;

        public MenuViewHolder(@NonNull View v) {
            super(v);
            priceText = v.findViewById(R.id.txt_price);
            priceDiscountText = v.findViewById(R.id.txt_price_dis);
            priceText.setPaintFlags(priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            nameText = v.findViewById(R.id.name);
            scoreText = v.findViewById(R.id.txt_starnumber);
            commentCountText = v.findViewById(R.id.txt_commentNumber);
            image = v.findViewById(R.id.img);
            editButton = v.findViewById(R.id.editIcon);
            deleteButton = v.findViewById(R.id.deleteIcon);
            descriptionText = v.findViewById(R.id.txt_dec);
            loadMoreButton = v.findViewById(R.id.loadmore);
            // The holder listens to its own arrow, so expanding a description needs no adapter
            // call.
            loadMoreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // مدیریت باز/بسته شدن توضیحات
            if (descriptionText.getVisibility() == View.VISIBLE) {
                descriptionText.setVisibility(View.GONE);
                loadMoreButton.setRotation(0);
                items.get(getAdapterPosition()).stateShowMore = false;
            } else {
                descriptionText.setVisibility(View.VISIBLE);
                loadMoreButton.setRotation(180);
                items.get(getAdapterPosition()).stateShowMore = true;
            }
        }
    }
}
