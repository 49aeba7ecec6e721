/*
 * Runs a restaurant search screen: a map of filter values is edited by spinners, buttons, the
 * filters screen, a city picker and location requests, then turned into a JSON query for a paged
 * search call. loadData resets paging and fetches the first page, and refresh fetches the next
 * page by reusing the same query object, whose "page" property each successful response advances.
 * Results go both to the list adapter and, after a short delay, to a map fragment that
 * showFragment adds under the tag "tag". Modes that need coordinates first check for stored lat
 * and lng; when both are empty, location updates are requested through SearchLocationCallback, and
 * onPause removes them.
 */
package com.example.foodapp.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listeners.BaseListActivity;
import app.ui.listeners.SearchEditorActionListener;
import app.ui.listeners.SearchFilterClickListener;
import app.ui.listeners.SearchFilterSpinnerListener;
import app.ui.listeners.SearchLocationCallback;
import app.ui.listeners.SearchPriceClickListener;
import app.ui.listeners.SearchSpinnerListener;
import app.adapter.SpinnerAdapter;
import app.adapter.ScoreSpinnerAdapter;
import app.adapter.DistanceRestaurantAdapter;
import app.model.info.RestaurantListItem;
import app.model.info.RestaurantListResponse;
import app.util.ApiClient;
import app.util.LocationHelper;
import app.util.PreferenceHelper;
import app.ui.MapFragment;
import com.google.gson.JsonObject;

import com.example.foodapp.R;
import com.example.foodapp.classes.otherClass.NDSpinner;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Uses progressBar, errorLayout, recyclerView, lastVisible, loading, hasMore, pageCount and
 * autoLoad from BaseListActivity; none of them is declared in this class.
 */
public class SearchActivity extends BaseListActivity {

    public NDSpinner scoreSpinner;
    public NDSpinner nearMeSpinner;
    public AppCompatImageView backButton;
    public LinearLayout filterButton;
    public LinearLayout priceButton;
    public LinearLayout distanceButton;
    public AppCompatTextView distanceCountText;
    public AppCompatTextView filterCountText;
    public AppCompatTextView priceFoodCountText;
    public AppCompatTextView emptyText;
    public DistanceRestaurantAdapter resultsAdapter;
    public SpinnerAdapter nearMeAdapter;
    public ScoreSpinnerAdapter scoreAdapter;
    /**
     * Created on the first loadData call and kept afterwards; refresh sends it unchanged, so its
     * "page" property must already hold the next page number set by the previous successful
     * response.
     */
    public JsonObject queryParams;
    public String selectedNear;
    /**
     * Mode passed to applyFilterMode: 1 turns on the distance filter, while 0 and 2 both set
     * "near".
     */
    public int filterMode = 0;
    public String cityName;
    public int cityId;
    public MapFragment mapFragment;
    public boolean busy = false;
    public EditText searchEditText;
    public LocationRequest locationRequest;
    public LocationHelper locationProvider;
    public FusedLocationProviderClient locationClient;
    public LocationCallback locationCallback;
    /**
     * Every key that loadData reads must be present, because it calls toString on each value and a
     * missing key throws a NullPointerException. Values are either strings or lists of strings.
     */
    public HashMap<String, Object> filters = new HashMap<String, Object>();
    public PreferenceHelper preferences;
    public View cityView;
    public FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Restaurants last handed to the map fragment; loadData replaces this list and refresh appends
     * to it.
     */
    public List<RestaurantListItem> results;
    /**
     * Set when near-me mode is chosen; if the user declines the location prompt (request 1401), it
     * makes the near spinner fall back to the city entry.
     */
    public boolean nearMeEnabled=false;
    public boolean ready=true;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scoreSpinner = findViewById(R.id.spiner_scoreBased);
        nearMeSpinner = findViewById(R.id.spiner_nearMePlaces);
        backButton = findViewById(R.id.button_back);
        filterButton = findViewById(R.id.button_goFilter_id);
        priceButton = findViewById(R.id.button_goPrice_id);
        distanceButton = findViewById(R.id.button_Distance_id);
        distanceCountText = findViewById(R.id.countDis);
        filterCountText = findViewById(R.id.countFilter);
        priceFoodCountText = findViewById(R.id.countPriceFood);
        emptyText = findViewById(R.id.txt_empety);
        resultsAdapter = new DistanceRestaurantAdapter(this, this);
        preferences = new PreferenceHelper(this);
        searchEditText = findViewById(R.id.searchEditText);
        locationClient = LocationServices.getFusedLocationProviderClient(this);

        // interval of 0, fastest interval of two minutes
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(0L);
        locationRequest.setFastestInterval(120000L);


        locationProvider = new LocationHelper(this,locationRequest);

        // The same callback object is passed to every requestLocationUpdates call and to
        // removeLocationUpdates in onPause, so removal stops all of those requests.
        locationCallback = new SearchLocationCallback(this);

        findViews();

        // Stays hidden until a load actually starts; loadData and applyFilterMode show it again.
        progressBar.setVisibility(View.GONE);

        // One empty list is the starting value of food, position, meal and, when no type extra is
        // given, type. getFilterText turns it into "" (from "[]"), so an untouched list filter is
        // sent as an empty string.
        List<String> categories = new ArrayList<String>();
        filters.put("name", "");
        filters.put("food", categories);
        filters.put("position", categories);
        filters.put("meal", categories);
        filters.put("discount", "");
        filters.put("fprice", "");
        filters.put("lprice", "");
        filters.put("category", "");

        filters.put("score_decor", "");
        filters.put("score_food", "");
        filters.put("score_price", "");
        filters.put("score_collision", "");
        filters.put("dis", "");

        // score starts as "1", the same value setScore writes for the first score option, while
        // every other score key stays empty.
        filters.put("score","1");
        filters.put("city",preferences.getCityId());
        filters.put("lat","");
        filters.put("lng","");
        filters.put("near","");

        // A "type" extra pre-selects one type filter and shows 1 on the filter badge. A "near"
        // extra opens the map in near-me mode.
        String typeslected = getIntent().getStringExtra("type");
        String nearslected = getIntent().getStringExtra("near");

        if (typeslected != null) {
            List<String> categoriesType = new ArrayList<String>();
            categoriesType.add(typeslected);
            filters.put("type", categoriesType);
            filterCountText.setVisibility(View.VISIBLE);
            filterCountText.setText(1 + "");
        }
        else {
            filters.put("type", categories);

        }
        if (nearslected != null) {
            nearMeEnabled=true;
            // Because lat and lng are still empty here, applyFilterMode takes its location branch
            // and does not call loadData itself. autoLoad is cleared because that path already
            // takes care of loading.
            if (mapFragment == null) {
                mapFragment = new MapFragment();
            }
            filterMode = 2;
            showFragment(mapFragment);
            // A fragment commit is asynchronous, so the loading state is set a little later, after
            // the fragment has been added.
            new Handler().postDelayed(() -> {
                if (mapFragment != null) mapFragment.setLoading(true);
            }, 50);
            applyFilterMode(filterMode);
            autoLoad=false;
            selectedNear="اطراف من";
        } else {
            filters.put("near","");
            selectedNear=preferences.getCityName();
        }

        setupViews();
        String city=preferences.getCityName();
        // Index 0 is the hint, 1 opens the city picker, 2 holds the current city name and 3 is
        // near me. Request 1006 overwrites index 2, and a declined location prompt selects index
        // 2.
        List<String> nearmeplaces = new ArrayList<String>();
        nearmeplaces.add("انتخاب کنید");
        nearmeplaces.add("انتخاب شهر");
        nearmeplaces.add(city);
        nearmeplaces.add("اطراف من");


        nearMeAdapter = new SpinnerAdapter(this, nearmeplaces,selectedNear);

        // Index 0 is the hint; the other labels match the cases in setScore exactly, so changing a
        // label here requires the same change there.
        List<String> scoreBased = new ArrayList<String>();
        scoreBased.add("انتخاب کنید");
        scoreBased.add("امتیاز کلی");
        scoreBased.add("امتیاز دکوراسیون");
        scoreBased.add("امتیاز کیفیت غذا");
        scoreBased.add("امتیاز ارزش نسبت به قیمت");
        scoreBased.add("نحوه برخورد پرسنل");

        scoreAdapter = new ScoreSpinnerAdapter(this, scoreBased);


        nearMeSpinner.setAdapter(nearMeAdapter);
        scoreSpinner.setAdapter(scoreAdapter);
        // The whole filters map is sent to FiltersActivity; the result comes back under request
        // code 1001 and replaces the map.
        filterButton.setOnClickListener(view -> {
            Log.i("test111", "setOnFilterButtonPressed: " + filters);
            Intent intent = new Intent(this, FiltersActivity.class);
            intent.putExtra("list", filters);
            startActivityForResult(intent, 1001);
        });
        priceButton.setOnClickListener(new SearchPriceClickListener(this));

        scoreSpinner.setOnItemSelectedListener(new SearchSpinnerListener(this));
        nearMeSpinner.setOnItemSelectedListener(new SearchFilterSpinnerListener(this));
        // The distance counter's visibility records whether the distance filter is on. When it is
        // hidden, mode 1 is applied, which may first wait for a location. When it is visible, the
        // filter is cleared and the search reloads.
        distanceButton.setOnClickListener(view -> {
            Log.i("test33", "setDistance: " + distanceCountText.getVisibility() + "  " + filters.get("dis"));
            if (distanceCountText.getVisibility() == View.GONE) {
                filterMode = 1;
                applyFilterMode(filterMode);
                nearMeEnabled=false;

            }

            else{
                distanceCountText.setVisibility(View.GONE);
                filters.put("dis","");
              loadData();
            }
        });
        FloatingActionButton fab = findViewById(R.id.id_FloatingActionButton);
        fab.setOnClickListener(new SearchFilterClickListener(this));
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        backButton.setOnClickListener(view -> finish());


    }

    /**
     * Adds up the sizes of the type, food, meal and position lists. For example, type [a] and food
     * [b, c] with the other two empty gives 3. Each of those four keys must hold a list.
     */
    public final int countFilters(HashMap<String, List<String>> receivedItem) {
        return receivedItem.get("type").size() +
                receivedItem.get("food").size() +
                receivedItem.get("meal").size() +
                receivedItem.get("position").size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public RecyclerView.Adapter createAdapter() {
        return resultsAdapter;
    }

    /**
     * Starts a new search from page 0: it clears errors, the empty message and the adapter, builds
     * the query from filters and requests the first page. A non-empty response advances the page
     * to 1 and adds a loading row while lastVisible <= pageCount. For example, with pages = 3,
     * lastVisible becomes 1 and the row is added.
     */
    @Override
    public void loadData() {
        if (errorLayout.getVisibility() == View.VISIBLE) {
            errorLayout.setVisibility(View.GONE);
        }
        // A blank search box clears the name filter; otherwise the name already stored in filters
        // is sent.
        if(searchEditText.getText().toString().trim().isEmpty())
          filters.put("name","");

        if (emptyText.getVisibility() == View.VISIBLE)
            emptyText.setVisibility(View.GONE);

        if(mapFragment!=null)
            mapFragment.setLoading(true);


        // Paging is reset before the request so that refresh, which is triggered by the list,
        // starts again from the new first page.
        lastVisible = 0;
        loading = false;
        hasMore = true;
        resultsAdapter.items.clear();
        resultsAdapter.notifyDataSetChanged();
        resultsAdapter.hasLoadingItem = false;
        resultsAdapter.loadFailed = false;

        progressBar.setVisibility(View.VISIBLE);


        // addProperty replaces the value of an existing key, so reusing the object overwrites
        // every field on each call.
        if (queryParams == null) {
            queryParams = new JsonObject();
        }
        // Plain string filters are sent through toString, while list filters go through
        // getFilterText so that they are flattened into "a - b" form.
        queryParams.addProperty("name", filters.get("name").toString());
        queryParams.addProperty("type", getFilterText("type"));
        queryParams.addProperty("page", String.valueOf(lastVisible));
        queryParams.addProperty("food", getFilterText("food"));
        queryParams.addProperty("position", getFilterText("position"));
        queryParams.addProperty("category", getFilterText("category"));
        queryParams.addProperty("fprice", getFilterText("fprice"));
        queryParams.addProperty("lprice", getFilterText("lprice"));

        queryParams.addProperty("score", filters.get("score").toString());
        queryParams.addProperty("score_decor", filters.get("score_decor").toString());
        queryParams.addProperty("score_price", filters.get("score_price").toString());
        queryParams.addProperty("score_food", filters.get("score_food").toString());
        queryParams.addProperty("score_collision", filters.get("score_collision").toString());
        queryParams.addProperty("dis", filters.get("dis").toString());

        queryParams.addProperty("discount", getFilterText("discount"));

        queryParams.addProperty("lat",filters.get("lat").toString());
        queryParams.addProperty("lng",filters.get("lng").toString());
        queryParams.addProperty("city",filters.get("city").toString());
        queryParams.addProperty("meal",getFilterText("meal"));

        queryParams.addProperty("near",filters.get("near").toString());
        Log.i("final", "loadFirstPage: " + queryParams);
        // Retrofit on Android delivers these callbacks on the main thread, so views can be changed
        // in them directly.
        ApiClient.getInstance().createService().search(queryParams).enqueue(new Callback<RestaurantListResponse>() {
            @Override
            public void onFailure(Call<RestaurantListResponse> call, Throwable throwable) {

                Log.i("ali", "onFailure: " + throwable.getMessage());
                ready=true;
                showError(throwable);
                if(mapFragment!=null)
                    mapFragment.showErrorState(true);
            }

            @Override
            public void onResponse(Call<RestaurantListResponse> call, Response<RestaurantListResponse> response) {

                if (response.isSuccessful()){
                    ready=true;
                    // A successful response with no body is passed to onFailure, so it shows the
                    // same error UI as a network failure.
                    if (response.body() == null) {
                        onFailure(call, new Exception("empty response"));
                        return;
                    }


                 // When the search has no results, the previous results are cleared and still sent
                 // to the map, so the map receives the emptied list instead of keeping old
                 // results.
                 if (response.body().list.isEmpty()) {
                        emptyText.setText("جستجوی شما نتیجه ای نداشت.");
                        emptyText.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        if(results!=null)
                            results.clear();
                     sendDataDelayed(SearchActivity.this);
                     if(mapFragment!=null)
                         mapFragment.showErrorState(false);



                 }
                 else {


                     // The page number advances only after a non-empty page has arrived, which
                     // keeps a failed or empty request from skipping a page.
                     lastVisible++;
                     queryParams.addProperty("page", String.valueOf(lastVisible));
                     if (recyclerView.getVisibility() == View.GONE)
                         recyclerView.setVisibility(View.VISIBLE);
                     if (emptyText.getVisibility() == View.VISIBLE)
                         emptyText.setVisibility(View.GONE);
                     // This local list is also stored in the field, because sendData reads the
                     // field and refresh appends later pages to it.
                     List<RestaurantListItem> results = response.body().list;
                         SearchActivity.this.results =results;
                         sendDataDelayed(SearchActivity.this);
                         progressBar.setVisibility(View.GONE);
                         resultsAdapter.addItems(results);
                         pageCount = response.body().pages;
                      Log.i("hhh", "onResponse: " + pageCount + "  " + lastVisible);
                         // While pages remain, a loading row is added; otherwise loading is set to
                         // true.
                         if (lastVisible <= pageCount) {
                             resultsAdapter.addLoadingItem();
                         }
                         else {
                             loading = true;
                         }

                 }
                } else
                    onFailure(call, new Exception("unsuccessful response"));
            }
        });
    }
   /**
    * The Handler with no arguments is bound to the calling thread's looper. The Retrofit callbacks
    * run on the main thread, so the 100 ms delay runs sendData there too.
    */
   public static  void sendDataDelayed(SearchActivity context) {
       new Handler().postDelayed(() -> context.sendData(), 100);
   }

    public void sendData() {
        // After a configuration change the field may be null while the fragment still exists, so
        // it is looked up again by the tag that showFragment used.
        if (mapFragment == null) mapFragment = (MapFragment) getSupportFragmentManager().findFragmentByTag("tag");

        Log.i("vbg", "sendData: " + results);
        if (mapFragment != null && results != null) {
            mapFragment.loadLocations(results);
            Log.i("trtr", "sendData: 2");
        }
    }

    /**
     * Sets the score key that matches the chosen label to "1", then clears the others through
     * clearFilterGroup. A label that matches no case, such as the hint, leaves the filters
     * unchanged but still triggers a reload.
     */
    public static void setScore(SearchActivity context,String res) {
        switch (res) {
            case "امتیاز کلی":
                context.filters.put("score", "1");
                context.clearFilterGroup("score");
                break;
            case "امتیاز دکوراسیون":
                context.filters.put("score_decor", "1");
                context.clearFilterGroup("score_decor");
                break;
            case "امتیاز کیفیت غذا":
                context.filters.put("score_food", "1");
                context.clearFilterGroup("score_food");
                break;
            case "امتیاز ارزش نسبت به قیمت":
                context.filters.put("score_price", "1");
                context.clearFilterGroup("score_price");
                break;
            case "نحوه برخورد پرسنل":
                context.filters.put("score_collision", "1");
                context.clearFilterGroup("score_collision");
                break;
        }
        context.loadData();
        Log.i("test1144", "setScore: " + context.filters);

    }
    /**
     * Keeps the sort keys mutually exclusive: choosing one score clears the other scores and the
     * distance flag, and choosing "dis" clears every score. The "dis" case also resets the score
     * spinner to its hint, because that spinner no longer reflects an active score.
     */
    public final void clearFilterGroup(String res) {
        switch (res) {
            case "score":
                filters.put("score_decor", "");
                filters.put("score_food", "");
                filters.put("score_price", "");
                filters.put("dis", "");
                filters.put("score_collision", "");
                // The distance badge is hidden because "dis" has just been cleared, so it no
                // longer reports an active distance filter.
                if (distanceCountText.getVisibility() == View.VISIBLE)
                    distanceCountText.setVisibility(View.GONE);

                break;
            case "score_decor":
                filters.put("score", "");
                filters.put("score_food", "");
                filters.put("score_price", "");
                filters.put("dis", "");
                filters.put("score_collision", "");
                if (distanceCountText.getVisibility() == View.VISIBLE)
                    distanceCountText.setVisibility(View.GONE);

                break;
            case "score_food":
                filters.put("score", "");
                filters.put("score_decor", "");
                filters.put("score_price", "");
                filters.put("dis", "");
                filters.put("score_collision", "");
                if (distanceCountText.getVisibility() == View.VISIBLE)
                    distanceCountText.setVisibility(View.GONE);
                break;
            case "score_price":
                filters.put("score", "");
                filters.put("score_food", "");
                filters.put("score_decor", "");
                filters.put("dis", "");
                filters.put("score_collision", "");
                if (distanceCountText.getVisibility() == View.VISIBLE)
                    distanceCountText.setVisibility(View.GONE);

                break;
            case "score_collision":
                filters.put("score", "");
                filters.put("score_food", "");
                filters.put("score_decor", "");
                filters.put("score_price", "");
                filters.put("dis", "");
                if (distanceCountText.getVisibility() == View.VISIBLE)
                    distanceCountText.setVisibility(View.GONE);
                break;
            case "dis":
                filters.put("score", "");
                filters.put("score_food", "");
                filters.put("score_decor", "");
                filters.put("score_price", "");
                filters.put("score_collision", "");
                // reset the score spinner to its hint
                scoreSpinner.setSelection(0);
                scoreAdapter.spinnerText.setText("انتخاب کنید");
                scoreAdapter.notifyDataSetChanged();
                break;
            case "near":
                filters.put("near","");
                break;
        }
    }

    public final String getFilterText(String s) {

        // Flattens a value's toString. For example, a list [a, b] gives "[a, b]", which becomes "a
        // - b"; an empty list gives ""; a string only loses any "[" or "]" and has ", " turned
        // into " - ".
        return filters.get(s).toString().replace(", ", " - ").replace("[", "").replace("]", "");

    }

    /**
     * The first call adds the fragment with the tag "tag" and sends the current results to it 100
     * ms later, once the commit has run. Later calls switch it between shown and hidden.
     */
    public final void showFragment(Fragment fragment) {
        // add the fragment the first time, afterwards toggle its visibility
        if (!fragment.isAdded()) {
            fragmentManager.beginTransaction().add(R.id.frame_layout, fragment, "tag").commit();


            new Handler().postDelayed(this::sendData, 100);
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (fragment.isHidden()) {
            // op 5: show
            transaction.show(fragment);
        }
        else {
            // op 4: hide
            transaction.hide(fragment);
        }
        transaction.commit();
    }

    /**
     * Codes 1001 and 1006 continue on to the loadData call at the end of the method. Code 1002
     * reloads and returns on its own. Code 1401 and any other result return without reloading.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // Both the typed copy and filters come from the same "list" extra; the typed view is
            // used only for counting the list filters.
            HashMap<String, List<String>> receivedItem = (HashMap<String, List<String>>) data.getSerializableExtra("list");
            filters = (HashMap<String, Object>) data.getSerializableExtra("list");
            int x = countFilters(receivedItem);
            // A non-empty discount counts as one more filter on the badge.
            if (!filters.get("discount").equals(""))
                x++;
            if (x != 0) {
                filterCountText.setVisibility(View.VISIBLE);
                filterCountText.setText(x + "");
            } else
                filterCountText.setVisibility(View.GONE);

            // A category or price bound shows the price badge. If no list filter was counted, the
            // filter badge is forced to show 1 so that it is not hidden while filters are active.
            if (!filters.get("category").equals("") || !filters.get("lprice").equals("") || !filters.get("fprice").equals("")) {
                priceFoodCountText.setVisibility(View.VISIBLE);
                if(x==0)
                  filterCountText.setText(1+"");
                filterCountText.setVisibility(View.VISIBLE);
            } else
                priceFoodCountText.setVisibility(View.GONE);

            Log.i("test66", "onActivityResult: " + filters);


        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            HashMap<String, List<String>> receivedItem = (HashMap<String, List<String>>) data.getSerializableExtra("list");
            int x = countFilters(receivedItem);
            filters = (HashMap<String, Object>) data.getSerializableExtra("list");
            if (!filters.get("discount").equals(""))
                x++;
            if (!filters.get("category").equals("") || !filters.get("lprice").equals("") || !filters.get("fprice").equals("")) {
                priceFoodCountText.setVisibility(View.VISIBLE);
                if(x==0)
                  filterCountText.setText(1+"");
                filterCountText.setVisibility(View.VISIBLE);
            } else {
                priceFoodCountText.setVisibility(View.GONE);
                if (x != 0) {
                    filterCountText.setVisibility(View.VISIBLE);
                    filterCountText.setText(x + "");
                } else
                    filterCountText.setVisibility(View.GONE);

            }
            loadData();
            Log.i("test66", "onActivityResult: " + filters);
            return;


        } else if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            // The city id is stored as an Integer; loadData turns it into a string with toString.
            filters.put("city", data.getIntExtra("idCity", 0));
            // Replaces entry 2 of the near spinner, the current-city entry, and updates the text
            // shown in cityView. cityView must be set by the time this result arrives.
            nearMeAdapter.items.set(2, data.getStringExtra("nameCity"));
            cityName = data.getStringExtra("nameCity");
            cityId = data.getIntExtra("idCity", 0);
            TextView textCity = cityView.findViewById(R.id.tvSpinnerLayout);
            textCity.setText(cityName);

        } else if (requestCode == 1401) {
            // On success the list is hidden and a spinner is shown until a location arrives
            // through locationCallback.
            if (resultCode == Activity.RESULT_OK) {

                if (emptyText.getVisibility() == View.VISIBLE)
                    emptyText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                if(mapFragment!=null)
                    mapFragment.setLoading(true);

                locationClient.requestLocationUpdates(locationRequest, locationCallback, null);

            } else {
                if (nearMeEnabled) {
                    // When the user declines while in near-me mode, the spinner falls back to the
                    // current city (index 2).
                    nearMeSpinner.setSelection(2);
                    return;
                }

            }
            return;
        } else {
            return;
        }
        loadData();
    }

    /**
     * Fetches the next page using the stored queryParams. It requires a previous loadData call, so
     * that queryParams exists and results is non-null before addAll runs.
     */
    @Override
    public void refresh() {
        Log.i("final", "loadFirstPage: " + queryParams);
        ApiClient.getInstance().createService().search(queryParams).enqueue(new Callback<RestaurantListResponse>() {
            @Override
            public void onFailure(Call<RestaurantListResponse> call, Throwable throwable) {
                // A failure marks the adapter as failed and redraws its last row so that this row
                // can show the error state.
                throwable.printStackTrace();
                DistanceRestaurantAdapter adapter = resultsAdapter;
                SearchActivity.this.errorMessage(throwable);
                adapter.loadFailed = true;
                adapter.notifyItemChanged(adapter.items.size() - 1);
                if(mapFragment!=null)
                    mapFragment.showErrorState(true);

            }

            @Override
            public void onResponse(Call<RestaurantListResponse> call, Response<RestaurantListResponse> response) {
                if (response.isSuccessful()) {

                    resultsAdapter.hasLoadingItem = false;
                    // Before new items are appended, the adapter's last entry is removed when it
                    // is non-null.
                    int position = resultsAdapter.items.size() - 1;

                    if (resultsAdapter.items.get(position) != null) {
                        resultsAdapter.items.remove(position);
                        resultsAdapter.notifyItemRemoved(position);

                    }
                    // As in loadData, the page advances only after a successful response, so each
                    // refresh asks for the page after the last one received.
                    lastVisible++;
                    queryParams.addProperty("page", String.valueOf(lastVisible));
                    pageCount = response.body().pages;
                    List<RestaurantListItem> results = response.body().list;
                   SearchActivity.this.results.addAll(results);
                    sendDataDelayed(SearchActivity.this);
                  resultsAdapter.addItems(results);
                    hasMore = true;
                    if (lastVisible <= pageCount) {
                        resultsAdapter.addLoadingItem();
                    } else {
                        loading = true;
                    }


                } else
                    onFailure(call, new Exception("unsuccessful response"));

            }
        });
    }

    /**
     * When no coordinates are stored yet, this checks the location setting, requests updates and
     * returns without applying the mode. Otherwise it sets the mode's filter and reloads. Mode 0
     * stores the string "1" and mode 2 the Integer 1; loadData's toString sends both as "1".
     */
    public void applyFilterMode(int mode) {
        if (filters.get("lat").equals("") && filters.get("lng").equals("")) {
            // The map's loading state is cleared after 50 ms, until the location check result
            // below sets it again.
            new Handler().postDelayed(() -> {
                if(mapFragment!=null)
                    mapFragment.setLoading(false);
            }, 50);
            locationProvider.checkLocationEnabled(new LocationHelper.LocationCheckListener() {
                @Override
                @SuppressLint("MissingPermission")
                public void onResult(boolean isEnabled) {
                    if (recyclerView.getVisibility() == View.VISIBLE)
                        recyclerView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    if (errorLayout.getVisibility() == View.VISIBLE)
                        errorLayout.setVisibility(View.GONE);
                    if (emptyText.getVisibility() == View.VISIBLE)
                        emptyText.setVisibility(View.GONE);


                    new Handler().postDelayed(() -> {
                        if(mapFragment!=null)
                            mapFragment.setLoading(true);
                    }, 50);

                    // Updates are requested whatever value isEnabled holds; the callback passed in
                    // receives the resulting locations.
                    locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
                }
            });



            return;
        }

        switch (mode) {
            case 1:
                // Turning on distance shows its badge, and clearFilterGroup("dis") clears every
                // score and resets the score spinner.
                filters.put("dis", "1");
                distanceCountText.setVisibility(View.VISIBLE);

                clearFilterGroup("dis");
                break;

            case 0:
                filters.put("near", "1");
                break;
 case 2:
                filters.put("near",1);
                break;

        }

        loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the shared callback so that no location updates arrive while the screen is
        // paused.
        if (locationClient != null) locationClient.removeLocationUpdates(locationCallback);
    }
}
