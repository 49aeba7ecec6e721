/*
 * Shows a menu item's photo enlarged in a cancelable dialog when its thumbnail in MenuAdapter3 is
 * tapped, loading the image with Glide.
 */
package app.adapter;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public class ImagePopupClickListener implements View.OnClickListener {
    public final MenuAdapter3 adapter;
    public final int position;

    public ImagePopupClickListener(MenuAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position is the one captured at bind time; a photo string that is blank after trimming
        // opens no dialog.
        if (!adapter.items.get(position).photo.trim().equals("")) {
            String url = adapter.items.get(position).photo;
            // Inflated without a parent because the dialog supplies the container through setView.
            View view = LayoutInflater.from(adapter.context).inflate(R.layout.layout_image_popup, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setCancelable(true);
            builder.setView(view);
            Dialog popup = builder.create();
            ShapeableImageView imageView = view.findViewById(R.id.image);
            RequestBuilder<Drawable> requestBuilder = Glide.with(adapter.context).asDrawable().load(url);
            requestBuilder.into(imageView);
            // The window background is set after create(), when the dialog and its window exist,
            // and before show().
            popup.getWindow().setBackgroundDrawableResource(R.drawable.bg_light);
            popup.show();
        }
    }
}
