package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.example.foodapp.activitys.SearchActivity;

public class SearchSpinnerListener implements AdapterView.OnItemSelectedListener {

    private final SearchActivity activity;

    public SearchSpinnerListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The placeholder is matched by its exact text, and any other entry goes to setScore as
        // its label string.
        if (!parent.getItemAtPosition(position).toString().equals("انتخاب کنید")) {
            SearchActivity.setScore(activity, parent.getItemAtPosition(position).toString());
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
