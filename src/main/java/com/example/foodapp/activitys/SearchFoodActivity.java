/*
 * Food search screen that reads a "state" extra from the launching intent and wires the back
 * button, search icon and keyboard action to listeners that receive this activity. performSearch
 * shows the progress bar and sends the trimmed search text, together with that state, to the
 * searchFood endpoint through ApiClient. The reply is left to SearchFoodResultCallback.
 */
package com.example.foodapp.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FoodListAdapter;
import app.ui.listeners.SearchFoodClickListener;
import app.ui.listeners.SearchFoodCloseListener;
import app.ui.listeners.SearchFoodEditorActionListener;
import app.ui.listeners.SearchFoodResultCallback;
import app.util.ApiClient;

import androidx.appcompat.app.AppCompatActivity;

import com.example.foodapp.R;

public class SearchFoodActivity extends AppCompatActivity {

    public EditText searchEdit;
    public RecyclerView resultList;
    public AppCompatImageView searchIcon;
    public ProgressBar loadingBar;
    public FoodListAdapter searchAdapter;
    /**
     * Read once in onCreate and sent as the first argument of every search; it is null if the
     * intent carries no "state" extra.
     */
    public String state;
    public boolean searchEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_food);


        searchEdit = findViewById(R.id.searchEditText);
        resultList = findViewById(R.id.rc);
        searchIcon = findViewById(R.id.searchIcon);
        loadingBar = findViewById(R.id.loading);


        state = getIntent().getStringExtra("state");

        AppCompatImageView imageView = findViewById(R.id.button_back);
        imageView.setOnClickListener(new SearchFoodCloseListener(this));

        searchIcon.setOnClickListener(new SearchFoodClickListener(this));

        searchEdit.setOnEditorActionListener(new SearchFoodEditorActionListener(this));
    }

    // Shows the progress bar and searches foods for the entered text
    public static void performSearch(SearchFoodActivity activity) {
        activity.loadingBar.setVisibility(View.VISIBLE);
        ApiClient.getInstance().createService()
                .searchFood(activity.state, activity.searchEdit.getText().toString().trim())
                .enqueue(new SearchFoodResultCallback(activity));
    }
}
