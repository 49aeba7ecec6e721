package app.ui.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.ApiService;
import app.listener.LoadMoreListener;
import app.util.ApiClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.example.foodapp.R;

/**
 * Base class for activities that display a list of items with error handling.
 *
 * <p>Provides:
 * <ul>
 *   <li>RecyclerView setup with linear layout</li>
 *   <li>Data loading and pagination (infinite scroll)</li>
 *   <li>Error state management via showError()</li>
 *   <li>Retry mechanism for failed loads</li>
 * </ul>
 *
 * <p>Subclasses must implement:
 * <ul>
 *   <li>{@link #getLayoutId()} - Layout resource ID</li>
 *   <li>{@link #createAdapter()} - RecyclerView adapter</li>
 *   <li>{@link #loadData()} - Initial data loading</li>
 *   <li>{@link #refresh()} - Pagination refresh</li>
 * </ul>
 */
public abstract class BaseListActivity extends AppCompatActivity
        implements LoadMoreListener {

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public LinearLayout errorLayout;
    public Button retryButton;
    public TextView errorText;
    public ApiService presenter;

    public int page = 0;
    public int pageCount;
    /**
     * Starts true so the first bottom scroll can page; RecyclerScrollListener clears it before
     * each refresh.
     */
    public boolean hasMore = true;
    /**
     * While true, the scroll listener will not request another page.
     */
    public boolean loading = false;
    public int lastVisible = 0;

    // Finds the list views and creates the API service
    public void findViews() {
        recyclerView = findViewById(R.id.main_recycler);
        progressBar = findViewById(R.id.main_progress);
        errorLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.error_btn_retry);
        errorText = findViewById(R.id.error_txt_cause);
        presenter = ApiClient.getInstance().createService();
    }

    // Set up the RecyclerView, start loading data, and set up the retry button
    public void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        RecyclerView.Adapter adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Infinite scroll listener
        recyclerView.addOnScrollListener(new RecyclerScrollListener(this));

        // Read here, so a subclass must change autoLoad before setupViews runs for it to affect
        // the first load.
        if (autoLoad) {
            loadData();
        }

        // Retry hides the error first, so the progress bar shows while loading again.
        retryButton.setOnClickListener(v -> {
            hideError();
            loadData();
        });
    }

    public abstract int getLayoutId();

    public abstract RecyclerView.Adapter createAdapter();

    public abstract void loadData();

    public abstract void refresh();

    public boolean autoLoad = true;

    /**
     * Only the first error is shown; while the error layout is visible, later errors keep the
     * existing message.
     */
    public void showError(Throwable t) {
        if (errorLayout.getVisibility() == View.GONE) {
            errorLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            errorText.setText(errorMessage(t));
        }
    }

    /**
     * Does nothing unless the error layout is visible, so the progress bar is otherwise left as it
     * is.
     */
    public final void hideError() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * TimeoutException and its subclasses get the first message; every other throwable gets the
     * generic one.
     */
    public String errorMessage(Throwable t) {
        return (t instanceof java.util.concurrent.TimeoutException)
                ? "خطایی در سرور رخ داد" : "مشکلی پیش آمد";
    }

    @Override
    public void onLoadMore() {
        refresh();
    }

    /**
     * findViews and setupViews need this layout, so call them only after this onCreate.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
    }
}
