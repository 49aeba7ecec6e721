/*
 * Lets the user edit a set of search filters passed in as a HashMap under the "list" extra and
 * returns the map as the activity result. The "type", "meal", "food" and "position" filters open
 * FilterListFragment dialogs, "discount" opens a FilterDialog, and category and price range open
 * PriceFoodActivity. Changes come back through onFilterChanged or onActivityResult; they are
 * merged into filterList and shown as counters by updateFilterViews. Submit returns the map as it
 * stands, while delete empties every filter before returning it.
 */
package com.example.foodapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.ui.listeners.FiltersCloseListener;
import app.dialog.FilterDialog;
import app.dialog.FilterListFragment;
import app.callback.FilterCallback;

import com.example.foodapp.R;

import java.util.HashMap;
import java.util.List;

public class FiltersActivity extends AppCompatActivity implements FilterCallback {

    public AppCompatTextView txt_place, txt_options, txt_food, txt_cat_food,
            txt_dis, txt_price;

    /**
     * Holds List<String> values under the list keys and String values under "category", "fprice",
     * "lprice" and "discount"; the casts and equals calls below rely on this.
     */
    public HashMap<String, Object> filterList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filters);
        txt_place = findViewById(R.id.txt_place);
        txt_food = findViewById(R.id.txt_food);
        txt_cat_food = findViewById(R.id.txt_cat_food);
        txt_options = findViewById(R.id.txt_options);
        txt_dis = findViewById(R.id.txt_dis);
        txt_price = findViewById(R.id.txt_price);

        filterList = (HashMap<String, Object>) getIntent().getSerializableExtra("list");
        Log.i("testxx", "getDataFromPage: " + filterList);
        updateFilterViews(filterList);

        AppCompatImageView img_backFilters = findViewById(R.id.button_backFilters);

        img_backFilters.setOnClickListener(new FiltersCloseListener(this));
        AppCompatButton btn_submitFilter = findViewById(R.id.button_submitFilter);
        // Returns the current filters under the "list" extra with RESULT_OK and closes the screen.
        btn_submitFilter.setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("list", filterList);
            setResult(RESULT_OK, intent);
            finish();


        });

        AppCompatTextView deleteFilter = findViewById(R.id.deleteFilter);
        // Empties the four list filters in place, blanks the category, price range and discount
        // strings, hides the counters, then returns the map exactly as submit does.
        deleteFilter.setOnClickListener(v -> {
            clearFilter("food");
            clearFilter("type");
            clearFilter("meal");
            clearFilter("position");

            filterList.put("category", "");

            filterList.put("fprice", "");
            filterList.put("lprice", "");
            filterList.put("discount", "");

            // The four string keys were just put, so the map is never empty here and the counters
            // are always hidden.
            if (filterList.size() != 0) {
                txt_food.setVisibility(View.GONE);
                txt_cat_food.setVisibility(View.GONE);
                txt_options.setVisibility(View.GONE);
                txt_place.setVisibility(View.GONE);
                txt_dis.setVisibility(View.GONE);
                txt_price.setVisibility(View.GONE);
                Log.i("test", "deleteFilter: "+filterList);

            }
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("list", filterList);
            setResult(RESULT_OK, intent);

            finish();


        });
    }

    /**
     * Only counters whose keys are in the given map change, so a partial map from a dialog leaves
     * the rest alone. Each list filter shows its size (two selected meals show "2") or hides when
     * empty; a non-empty discount shows "1".
     */
    public final void updateFilterViews(HashMap<String, Object> filterMap) {
        if (filterMap.containsKey("type")) {
            List<String> typeFilterList = (List<String>) filterMap.get("type");
            if (typeFilterList.size() != 0) {
                txt_place.setVisibility(View.VISIBLE);
                txt_place.setText("" + typeFilterList.size());
            } else {
                txt_place.setVisibility(View.GONE);
            }
        }
        if (filterMap.containsKey("meal")) {
            List<String> mealFilterList = (List<String>) filterMap.get("meal");
            if (mealFilterList.size() != 0) {
                txt_food.setVisibility(View.VISIBLE);
                txt_food.setText("" + mealFilterList.size());
            } else {
                txt_food.setVisibility(View.GONE);
            }
        }
        if (filterMap.containsKey("position")) {
            List<String> positionFilterList = (List<String>) filterMap.get("position");
            if (positionFilterList.size() != 0) {
                txt_options.setVisibility(View.VISIBLE);
                txt_options.setText("" + positionFilterList.size());
            } else {
                txt_options.setVisibility(View.GONE);
            }
        }
        if (filterMap.containsKey("food")) {
            List<String> foodFilterList = (List<String>) filterMap.get("food");
            if (foodFilterList.size() != 0) {
                txt_cat_food.setVisibility(View.VISIBLE);
                txt_cat_food.setText("" + foodFilterList.size());
            } else {
                txt_cat_food.setVisibility(View.GONE);
            }
        }
        if (filterMap.containsKey("discount")) {
            if (!filterMap.get("discount").toString().equals("")) {
                txt_dis.setVisibility(View.VISIBLE);
                txt_dis.setText("1");
            } else {
                txt_dis.setVisibility(View.GONE);
            }
        }
        // Entering this branch needs all three keys, since each is read and compared. The price
        // badge hides only when category, fprice and lprice are all empty strings.
        if (filterMap.containsKey("category") || filterMap.containsKey("fprice") || filterMap.containsKey("lprice")) {
            if (filterMap.get("category").equals("") &&
                    filterMap.get("fprice").equals("") &&
                    filterMap.get("lprice").equals("")) {
                txt_price.setVisibility(View.GONE);
            } else {
                txt_price.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clears the stored list in place instead of replacing it, so anything sharing that list
     * object sees it empty too; absent keys are ignored.
     */
    public final void clearFilter(String key) {
        if (filterList.containsKey(key)) {
            List<String> filterData = (List<String>) filterList.get(key);
            filterData.clear();
        }
    }

    /**
     * Passes the list stored under key to the dialog and uses key as the fragment tag.
     */
    public final void openFilterDialog(String key) {
        FilterListFragment filterDialogFragment = new FilterListFragment((List) filterList.get(key));
        filterDialogFragment.show(getSupportFragmentManager(), key);
    }

    /**
     * The first four rows open list dialogs, the fifth opens the discount dialog on the whole map,
     * and the sixth starts PriceFoodActivity with the map under request code 1003.
     */
    public void clickItem(View view) {
        switch (view.getId()) {
            case R.id.ly_one:
                openFilterDialog("type");
                break;
            case R.id.ly_two:
                openFilterDialog("meal");
                break;
            case R.id.ly_three:
                openFilterDialog("food");
                break;
            case R.id.ly_four:
                openFilterDialog("position");
                break;
            case R.id.ly_five:
                new FilterDialog(this, "discount", filterList).show();
                break;
            case R.id.ly_six:
                Intent intent = new Intent(this, PriceFoodActivity.class);
                intent.putExtra("list", filterList);
                startActivityForResult(intent, 1003);

                break;

            default:
                break;
        }
    }

    @Override
    public void onFilterChanged(HashMap<String, Object> filters) {
        filterList.putAll(filters);
        updateFilterViews(filters);

        Log.i("testxx", "getDataFromPage: " + filterList);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // 1003 is the price screen's request code; its returned map is merged like a dialog
        // change, and a cancelled result leaves filterList unchanged.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            HashMap<String, Object> priceFilters = (HashMap<String, Object>) data.getSerializableExtra("list");
            filterList.putAll(priceFilters);
            updateFilterViews(priceFilters);

            Log.i("test", "findViews: " + getIntent().getSerializableExtra("list"));
        }

    }


}
