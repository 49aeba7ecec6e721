/*
 * Shows a list of ItemInfo entries as category tiles, each with a Glide-loaded image and a name in
 * the vazir font, and reports a tapped tile's name to the hosting context. The constructor casts
 * the context to OnCategoryClickListener, so the context passed in must implement it or
 * construction throws ClassCastException. Each bound row gets its own CategoryClickListener, which
 * reads the listener field back through this adapter when it is tapped.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;

import app.model.info.ItemInfo;

import java.util.List;

import me.grantland.widget.AutofitTextView;

public class CategoryAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ItemInfo> items;
    public OnCategoryClickListener listener;
    public Typeface typeface;

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView icon;
        public AutofitTextView text;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.catagory_icon_img);
            text = itemView.findViewById(R.id.catagory_icon_txt);
            // Uses the adapter's typeface field, which the constructor sets before any holder can
            // be created.
            text.setTypeface(typeface);
        }
    }

    public interface OnCategoryClickListener {
        void onItemSelected(String itemName);
    }

    public CategoryAdapter(Context context, List<ItemInfo> items) {
        this.context = context;
        this.items = items;
        listener = (OnCategoryClickListener) context;
        // The font is loaded once per adapter and shared by every holder it creates.
        typeface = Typeface.createFromAsset(context.getAssets(), "vazir.ttf");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_catagory, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder cvh = (CategoryViewHolder) holder;
        ItemInfo menuItem = items.get(position);

        Glide.with(context).load(menuItem.item_img)
                .into(cvh.icon);
        cvh.text.setText(menuItem.item_name);

        // A new listener on each bind ties the click to the item now at this position, so a
        // recycled view does not report its previous item.
        cvh.itemView.setOnClickListener(new CategoryClickListener(this, menuItem));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
