/*
 * Forwards a tile tap to the adapter's listener with the captured item's name, reading the
 * listener from the adapter at click time.
 */
package app.adapter;

import android.view.View;

import app.model.info.ItemInfo;

public class CategoryClickListener implements View.OnClickListener {
    public final CategoryAdapter adapter;
    public final ItemInfo item;

    public CategoryClickListener(CategoryAdapter adapter, ItemInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemSelected(item.item_name);
    }
}
