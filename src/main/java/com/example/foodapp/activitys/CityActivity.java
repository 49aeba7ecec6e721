/*
 * Shows a list of cities loaded from the server in an expandable list, with a search box, a back
 * button and a retry action. onCreate binds the views, hides the search button and queues a
 * getCities request whose CityLoadCallback receives this activity. It then attaches listeners for
 * search, cancel, text changes, back, retry and city clicks, and each one receives the activity.
 * The public view fields and provinceList are how the callback and listeners share state.
 */
package com.example.foodapp.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import app.ui.listeners.CityChildClickListener;
import app.ui.listeners.CityLoadCallback;
import app.ui.listeners.CityFocusListener;
import app.ui.listeners.CityResetListener;
import app.ui.listeners.CityTextWatcher;
import app.ui.listeners.CityCloseListener;
import app.ui.listeners.CityLoadListener;
import app.adapter.CityExpandableAdapter;
import app.model.info.ProvinceGroup;
import app.util.ApiClient;
import app.util.PreferenceHelper;

import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.List;

public class CityActivity extends AppCompatActivity {

    public ExpandableListView expandableListView_cityList;
    public ProgressBar pgb_loading;
    public LinearLayout ly_no_net_citys;
    public EditText edt_search_cityName;
    public AppCompatImageView img_searchButton;
    public LinearLayout ly_searchBox;
    public CityExpandableAdapter expandableListAdapter_cityAdapter;
    public AppCompatImageView img_backButton,img_cancelSearchButton;
    public AppCompatTextView txt_btnRetry;



    /**
     * Public and initialised empty, so code holding this activity can use it without a null check.
     */
    public List<ProvinceGroup> provinceList = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_selection);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        expandableListView_cityList = findViewById(R.id.expandable_cityList);
        img_backButton = findViewById(R.id.back);
        img_searchButton = findViewById(R.id.imageButton_searchButton);
        img_cancelSearchButton = findViewById(R.id.button_cancelSearch);
        edt_search_cityName = findViewById(R.id.editText_searchCity);
        ly_searchBox = findViewById(R.id.linear_searchBox);
        pgb_loading = findViewById(R.id.loading_citys);
        ly_no_net_citys = findViewById(R.id.ly_no_net_citys);
        txt_btnRetry = findViewById(R.id.btn_retryCitys);


        // The search button starts invisible; nothing in onCreate shows it again.
        img_searchButton.setVisibility(View.INVISIBLE);

        // keyPage 1 hides and disables the back button, so this screen cannot be left that way.
        // Any other value, or a missing extra (default 0), keeps it.
        if (getIntent().getIntExtra("keyPage",0) == 1){
            img_backButton.setVisibility(View.INVISIBLE);
            img_backButton.setEnabled(false);
        }


        // The request is queued before the listeners are attached; its callback gets this activity
        // and works on the same view fields.
        ApiClient.getInstance().createService().getCities()
                .enqueue(new CityLoadCallback(this));


        // The input method manager is fetched once here and passed to the search-click listener
        // together with the activity.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        img_searchButton.setOnClickListener(new CityFocusListener(this ,inputMethodManager));

        img_cancelSearchButton.setOnClickListener(new CityResetListener(this));

        edt_search_cityName.addTextChangedListener(new CityTextWatcher(this));



        img_backButton.setOnClickListener(new CityCloseListener(this));

        txt_btnRetry.setOnClickListener(new CityLoadListener(this));


        // A PreferenceHelper is created here and given to the child-click listener along with the
        // activity.
        PreferenceHelper userSession = new PreferenceHelper(this);
        expandableListView_cityList.setOnChildClickListener(new CityChildClickListener(this , userSession));

    }

}
