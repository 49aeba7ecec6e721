package app.ui.listeners;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Handles infinite scroll detection on the RecyclerView.
 * Triggers refresh() when the user scrolls down and the list cannot scroll further.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    public final BaseListActivity owner;

    public RecyclerScrollListener(BaseListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0 && !recyclerView.canScrollVertically(130)
                && !owner.loading && owner.hasMore) {
            // Cleared first, so later scroll events cannot refresh again until the owner sets
            // hasMore back to true.
            owner.hasMore = false;
            owner.refresh();
        }
    }
}
