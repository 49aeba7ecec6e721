package app.ui.listeners;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.foodapp.activitys.MainActivity;

/**
 * Pull to refresh: reloads the home lists without the loading bar.
 */
public class MainRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final MainActivity activity;

    public MainRefreshListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadHomeData(false);
    }
}
