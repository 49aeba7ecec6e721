/*
 * Click handler for a menu card's star icon; it opens the same comments screen as the comment icon
 * through MenuAdapter3.openMenuComments.
 */
package app.adapter;

import android.view.View;

public class MenuCommentsClickListener implements View.OnClickListener {
    public final MenuAdapter3 adapter;
    public final int position;

    public MenuCommentsClickListener(MenuAdapter3 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        MenuAdapter3.openMenuComments(adapter, position);
    }
}
