/*
 * Click handler for a menu card's comment icon; it opens the item's comments through
 * MenuAdapter3.openMenuComments, using the position captured at bind time.
 */
package app.adapter;

import android.view.View;

public class MenuCommentsButtonClickListener implements View.OnClickListener {
    public final MenuAdapter3 adapter;
    public final int position;

    public MenuCommentsButtonClickListener(MenuAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter3.openMenuComments(adapter, position);
    }
}
