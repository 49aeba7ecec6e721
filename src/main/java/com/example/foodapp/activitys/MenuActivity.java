/*
 * Shows a restaurant menu as tabbed pages: loadMenu fetches a list of category lists through
 * ApiClient's Retrofit service and feeds it to MenuAdapter on a ViewPager2, and TabLayoutMediator
 * names each tab through configureTab. The endpoint and key come from the starting Intent's state
 * and resKey extras. onCreate calls saveStateMenu(false) and loads once, while onResume reloads
 * only when the stored stateMenu flag is true and then clears it. The callbacks switch the
 * progress bar, pager, tabs, empty text and error layout, and the back and retry buttons hand
 * their clicks to listener classes given this activity.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.MenuAdapter;
import app.model.info.MenuItem2;
import app.ui.listeners.MenuCloseListener;
import app.ui.listeners.MenuRetryClickListener;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.example.foodapp.R;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

public class MenuActivity extends AppCompatActivity {

    public TextView emptyText;
    public LinearLayout errorLayout;
    public MenuAdapter adapter;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ProgressBar progressBar;
    public AppCompatButton retryButton;
    public PreferenceHelper prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        progressBar = findViewById(R.id.loading);
        viewPager = findViewById(R.id.viewPager2);
        tabLayout = findViewById(R.id.tabs);
        errorLayout = findViewById(R.id.error_layout);
        retryButton = findViewById(R.id.error_btn_retry);
        emptyText = findViewById(R.id.empety_txt);

        prefs = new PreferenceHelper(this);
        prefs.saveStateMenu(false);

        TextView text = findViewById(R.id.txt_toolbar);
        text.setText("منو");

        AppCompatImageView btn = findViewById(R.id.button_back);
        btn.setOnClickListener(new MenuCloseListener(this));

        loadMenu();


        retryButton.setOnClickListener(new MenuRetryClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // A missing stateMenu key counts as false, so no reload happens. Before reloading, pager
        // and tabs are hidden and the progress bar shown so the old pages are not seen while the
        // request runs.
        if (prefs.preferences.getBoolean("stateMenu", false) == true) {
            viewPager.setVisibility(View.GONE);
            tabLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            loadMenu();
            prefs.saveStateMenu(false);
        }
    }

    public final void loadMenu() {
        // menu_res.php is the default; only a state extra equal to "admin" switches to menu.php.
        String option = "menu_res.php";
        if (getIntent().getStringExtra("state").equals("admin"))
            option = "menu.php";

        // enqueue runs the request asynchronously, and on Android Retrofit delivers the callbacks
        // on the main thread, so they can touch views directly. The body holds one inner list per
        // category page.
        ApiClient.getInstance().createService().getMenu(option, getIntent().getStringExtra("resKey")).enqueue(new Callback<ArrayList<List<MenuItem2>>>() {
            @Override
            public void onResponse(Call<ArrayList<List<MenuItem2>>> call, Response<ArrayList<List<MenuItem2>>> response) {
                // A non-success HTTP response shows the error layout, as a failure does.
                if (response.isSuccessful()) {
                    // An empty outer list means no categories, so the empty text is shown in place
                    // of the tabs.
                    if (response.body().isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                        tabLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        // Visibility is restored because onResume or an earlier failure may have
                        // hidden these views.
                        if (viewPager.getVisibility() == View.GONE)
                            viewPager.setVisibility(View.VISIBLE);
                        if (tabLayout.getVisibility() == View.GONE)
                            tabLayout.setVisibility(View.VISIBLE);

                        // The adapter and TabLayoutMediator are created only on the first
                        // non-empty response. Later loads replace the adapter's items and notify,
                        // so the mediator is never attached twice and titles the tabs from them.
                        if (adapter == null) {
                            adapter = new MenuAdapter(response.body(), MenuActivity.this, getIntent().getStringExtra("state"));
                            viewPager.setAdapter(adapter);
                            new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                                    configureTab(MenuActivity.this, adapter.items, tab, position)).attach();
                        } else {
                            adapter.items = response.body();
                            adapter.notifyDataSetChanged();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                } else {
                    onFailure(call, new Exception("HTTP " + response.code()));
                }
            }
            @Override
            public void onFailure(Call<ArrayList<List<MenuItem2>>> call, Throwable t) {
                // Hides pager and tabs so the error layout stands alone, and logs the message
                // under the tag "tesrt".
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                Log.i("tesrt", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * Names a tab after the category of the first item in its page's list; an empty inner list
     * leaves the tab without text rather than throwing. For example, with lists [[a, b], [], [c]],
     * tab 0 gets a's category, tab 1 stays blank and tab 2 gets c's.
     */
    public static void configureTab(MenuActivity ui, ArrayList<List<MenuItem2>> gottenList, TabLayout.Tab tab, int position) {
        if (!gottenList.get(position).isEmpty())
            tab.setText(gottenList.get(position).get(0).category);
    }
}
