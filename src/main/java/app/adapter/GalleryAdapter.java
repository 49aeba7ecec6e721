/*
 * Shows a list of image URLs, one item_gallery row per URL, and loads each URL into the row's
 * image through Glide with a placeholder drawable. The list is held by reference, so the row count
 * follows whatever the caller's list holds when RecyclerView asks for it.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter {
    public Context context;
    public List<String> imageUrls;

    public GalleryAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @NonNull
    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates GalleryViewHolder.
        GalleryViewHolder holder1 = (GalleryViewHolder) holder;

        // Calling into() on a recycled ImageView replaces Glide's earlier request for that view,
        // so a reused row does not end up showing the previous URL's image.
        Glide.with(context)
                .load(imageUrls.get(position))
                .placeholder(R.drawable.placeholder)
                .into(holder1.image);
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        public ShapeableImageView image;

        public GalleryViewHolder(@NonNull @NotNull View v) {
            super(v);
            image = v.findViewById(R.id.image);
        }
    }
}
