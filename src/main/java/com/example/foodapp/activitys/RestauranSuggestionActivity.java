/*
 * Collects a restaurant suggestion made up of a place name, address, phone, category and city.
 * Buttons are handed to listeners that receive this activity, and the activity exposes its fields
 * publicly for them. Two results restyle buttons to show that a choice was made. onFilterChanged,
 * from the FilterCallback interface, marks the category button. onActivityResult marks the city
 * button and stores the picked city in cityName.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import common.data.json.util.JsonFieldSetter;
import app.callback.FilterCallback;
import app.ui.listeners.RestaurantSuggestionAddListener;
import app.ui.listeners.RestaurantSuggestionCloseListener;
import app.ui.listeners.SuggestSubmitListener;
import app.ui.listeners.SuggestTypeClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.example.foodapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RestauranSuggestionActivity extends AppCompatActivity implements FilterCallback {

    public EditText placeNameEdit, addressEdit, phoneEdit;
    public AppCompatButton categoryButton, submitButton, cityButton;
    /**
     * Stays empty until the city picker returns; onActivityResult is the only place that assigns
     * it here.
     */
    public String cityName = "";
    public List<String> categoryNames = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restauran_suggestion);

        addressEdit = findViewById(R.id.ed_address);
        phoneEdit = findViewById(R.id.ed_phoneNumber);
        placeNameEdit = findViewById(R.id.ed_placeName);
        categoryButton = findViewById(R.id.button_suggestionCategory);
        submitButton = findViewById(R.id.button_submitSuggest_id);
        cityButton = findViewById(R.id.button_suggestionCity);


        categoryButton.setOnClickListener(new SuggestTypeClickListener(this));
        cityButton.setOnClickListener(new RestaurantSuggestionAddListener(this));

        submitButton.setOnClickListener(new SuggestSubmitListener(this));

        TextView textView = findViewById(R.id.txt_toolbar);
        textView.setText("پیشنهاد ثبت رستوران");

        AppCompatImageView imageView = findViewById(R.id.button_back);
        imageView.setOnClickListener(new RestaurantSuggestionCloseListener(this));
    }

    @Override
    public void onFilterChanged(HashMap<String, Object> state) {
        // The incoming state map is not read; any filter change just switches the category button
        // to the red background with white text.
        categoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red3));
        categoryButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the city picker
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // Only request code 2 with RESULT_OK and non-null data reaches here; a missing
            // "nameCity" extra leaves cityName null.
            cityName = data.getStringExtra("nameCity");
            cityButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_red3));
            cityButton.setTextColor(getResources().getColor(R.color.white));
            // The button label is a fixed prefix followed by the chosen city name.
            cityButton.setText(JsonFieldSetter.create("شهر: ").append(cityName).toString());
        }
    }
}
