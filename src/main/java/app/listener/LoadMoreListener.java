package app.listener;

/**
 * Asks the host for the next page of a paged list; the adapters' footer retry calls it too.
 */
public interface LoadMoreListener {
    void onLoadMore();
}
