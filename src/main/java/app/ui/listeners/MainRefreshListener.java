package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.foodapp.activitys.MainActivity;

/**
 * Holds the activity but declares no callback of its own.
 */
public class MainRefreshListener implements SwipeRefreshLayout.h_2 {
    public final MainActivity activity;

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }
}
