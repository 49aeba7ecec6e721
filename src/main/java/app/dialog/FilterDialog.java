/*
 * Single-choice filter dialog with two radio buttons, where the text of the chosen button becomes
 * the value stored in a shared filter map. The host context must implement FilterCallback. The map
 * passed in belongs to the caller, and the apply and clear listeners change it in place before
 * handing it back through the callback. onCreate preselects a radio from the map's discount entry,
 * and the checked-change listeners record the picked radio's text in selectedValue for the apply
 * button to read.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.RadioButton;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import app.callback.FilterCallback;

import com.example.foodapp.R;

import java.util.HashMap;

public class FilterDialog extends AppCompatDialog {

    public FilterCallback callback;
    public String filterKey;
    public HashMap<String, Object> filterValues;
    public RadioButton foodRadio;
    public RadioButton restaurantRadio;
    public String selectedValue;
    public AppCompatButton applyButton;
    public AppCompatTextView deleteButton;

    public FilterDialog(Context context,String filterKey,HashMap<String, Object> filterValues) {
        super(context, 0);
        // The cast throws when the dialog is built if the context does not implement
        // FilterCallback.
        this.callback =  (FilterCallback) context;
        this.filterKey = filterKey;
        this.filterValues = filterValues;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; once content is added, Android
        // rejects a feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);

        setContentView(R.layout.layout_dialog_samplefilter);

        applyButton = findViewById(R.id.btnSubmit);
        foodRadio = findViewById(R.id.radioBtnFood);
        restaurantRadio = findViewById(R.id.radioBtnRest);
        deleteButton = findViewById(R.id.deleteFilter);

         // The map must hold a non-null discount entry, or equals throws NullPointerException. A
         // value matching neither label, such as the empty string left by clear, leaves both
         // radios unchecked.
         if(filterValues.get("discount").equals("تخفیف بر اساس رستوران")){
             restaurantRadio.setChecked(true);
         }else if(filterValues.get("discount").equals("تخفیف بر اساس غذا")){
             foodRadio.setChecked(true);
         }



        // Preselection happens before these listeners are attached, so selectedValue stays null
        // until the user checks a radio, and applying before that changes nothing.
        foodRadio.setOnCheckedChangeListener(new FoodCheckedListener(this));
        restaurantRadio.setOnCheckedChangeListener(new RestaurantCheckedListener(this));

        applyButton.setOnClickListener(new ApplyFilterListener(this));

        deleteButton.setOnClickListener(new ClearFilterListener(this));

    }
}
