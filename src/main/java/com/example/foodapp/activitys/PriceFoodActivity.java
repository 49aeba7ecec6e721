/*
 * Edits a price-range and category filter passed in as a HashMap under the "list" extra. onCreate
 * fills the two price fields and the category label from that map and hands the activity to
 * listeners for closing, applying and choosing a category. The delete button blanks the filter and
 * returns it at once. A category chosen in another screen comes back through onActivityResult and
 * is written into the same map, so priceData is the shared state that every path reads or returns.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.listeners.PriceApplyClickListener;
import app.ui.listeners.PriceCloseListener;
import app.ui.listeners.PriceSearchClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.example.foodapp.R;

import java.util.HashMap;

public class PriceFoodActivity extends AppCompatActivity {

    public AppCompatEditText fromPriceEdit, toPriceEdit;
    public AppCompatImageView backButton;
    public AppCompatButton confirmButton;
    public AppCompatTextView countText;
    /**
     * Taken from the incoming intent and changed in place; this same map is what the delete button
     * sends back.
     */
    public HashMap<String, Object> priceData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_food);

        confirmButton = findViewById(R.id.btn_confirmPrice_id);
        backButton = findViewById(R.id.button_backChoosePrice);
        countText = findViewById(R.id.txt_count);

        fromPriceEdit = findViewById(R.id.fprice);
        toPriceEdit = findViewById(R.id.lprice);

        priceData = (HashMap<String, Object>) getIntent().getSerializableExtra("list");

        if (priceData.containsKey("category")) {
            // An empty category string counts as no category, so the label keeps its
            // layout-default visibility.
            if (!priceData.get("category").equals("")) {
                countText.setVisibility(View.VISIBLE);
                countText.setText((String) priceData.get("category"));
            }
        }

        if (priceData.containsKey("fprice")) {
            // Brackets are stripped because the stored value may print as a list; for example, a
            // one-element list holding 5000 prints as "[5000]" and is shown as "5000".
            fromPriceEdit.setText(priceData.get("fprice").toString().replace("[", "").replace("]", ""));
        }
        if (priceData.containsKey("lprice")) {
            toPriceEdit.setText(priceData.get("lprice").toString().replace("[", "").replace("]", ""));
        }

        backButton.setOnClickListener(new PriceCloseListener(this));
        confirmButton.setOnClickListener(new PriceApplyClickListener(this));
        findViewById(R.id.ly_dialog).setOnClickListener(new PriceSearchClickListener(this));
        // Clears the price range and category and returns the emptied filter
        (findViewById(R.id.deletePriceFood)).setOnClickListener((View view) -> {
            priceData.put("fprice", "");
            priceData.put("lprice", "");
            priceData.put("category", "");
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("list", priceData);
            setResult(RESULT_OK, intent);
            finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 343 with RESULT_OK and non-null data is handled; the "name" extra
        // replaces the category both in priceData and in the visible label.
        if (requestCode == 343 && resultCode == RESULT_OK && data != null) {
            priceData.put("category", data.getStringExtra("name"));
            countText.setText(data.getStringExtra("name"));
            countText.setVisibility(View.VISIBLE);
        }
    }
}
