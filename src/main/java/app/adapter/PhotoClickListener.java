/*
 * Shows a menu item's photo enlarged in a cancelable AlertDialog built from layout_image_popup,
 * loading it through Glide. An item whose photo is blank after trimming is ignored, and nothing
 * opens. The photo field must be non-null, because trim is called on it first.
 */
package app.adapter;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;
import com.google.android.material.imageview.ShapeableImageView;

public class PhotoClickListener implements View.OnClickListener {
public final MenuAdapter2 owner;
public final int position;

public PhotoClickListener(MenuAdapter2 owner, int position) {
this.owner = owner;
this.position = position;
}

@Override
public void onClick(View v) {
if(owner.items.get(position).photo.trim().equals(""))
return;

String menuImg = owner.items.get(position).photo;
// The layout is inflated with no parent because the dialog supplies the container when setView is
// applied.
View layout = LayoutInflater.from(owner.activity).inflate(R.layout.layout_image_popup, null);

AlertDialog.Builder dialog = new AlertDialog.Builder(owner.activity);
dialog.setCancelable(true);
dialog.setView(layout);

Dialog dialog1 = dialog.create();
ShapeableImageView image = layout.findViewById(R.id.image);

Glide.with(owner.activity).load(menuImg).into(image);
// The window exists once create() has run, so its background can be replaced before show().
dialog1.getWindow().setBackgroundDrawableResource(R.drawable.bg_light);
dialog1.show();
}
}
