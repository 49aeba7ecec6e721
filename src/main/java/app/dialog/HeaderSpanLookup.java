/*
 * Span rule for a two-column grid. The position equal to the list size, one past the last item,
 * spans both columns, and every other position takes one.
 */
package app.dialog;

import androidx.recyclerview.widget.GridLayoutManager;

import java.util.List;

public class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final List items;

    /**
     * The fragment argument is not kept. Only the list is stored, and its size is read on each
     * call, so items added later move the full-width position.
     */
    public HeaderSpanLookup(FilterListFragment filterListFragment, List options) {
        this.items = options;
    }

    @Override
    public int getSpanSize(int position) {
        if (position == items.size()) {

            return 2; // فاصله تمام ستون‌ها
        } else {
            return 1; // فاصله یک ستون
        }
    }
}
