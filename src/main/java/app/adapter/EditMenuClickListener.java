/*
 * Opens AddMenuActivity in edit mode for the tapped menu row. It copies the item's id, category,
 * name, photo, both prices and description into Intent extras, and adds the list position and the
 * state "edit". The item is read from adapter.items at click time, using the position captured
 * when the row was bound.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.example.foodapp.activitys.AddMenuActivity;

public class EditMenuClickListener implements View.OnClickListener {
public final MenuAdapter2 adapter;
public final int position;

public EditMenuClickListener(MenuAdapter2 adapter, int position) {
this.adapter = adapter;
this.position = position;
}

@Override
public void onClick(View view) {
Intent intent = new Intent(adapter.activity, AddMenuActivity.class);
intent.putExtra("menu_id",adapter. items.get(position).menu_id);
intent.putExtra("category",adapter. items.get(position).category);
intent.putExtra("menu_name",adapter. items.get(position).menu_name);
intent.putExtra("photo",adapter. items.get(position).photo);
intent.putExtra("price", adapter.items.get(position).main_price);
intent.putExtra("price_discount",adapter. items.get(position).dis_price);
intent.putExtra("decc",adapter. items.get(position).decc);
intent.putExtra("position",position);
intent.putExtra("state","edit");
adapter.activity.startActivity(intent);
}
}
