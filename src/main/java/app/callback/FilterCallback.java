package app.callback;

import java.util.HashMap;

/**
 * Implemented by the screens that open FilterListFragment or FilterDialog: receives the chosen
 * values, keyed by filter name.
 */
public interface FilterCallback {
    void onFilterChanged(HashMap<String, Object> filters);
}
