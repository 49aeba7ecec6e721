/*
 * Records the restaurant radio's text as the dialog's selected value when that radio becomes
 * checked. An uncheck leaves the value as it was.
 */
package app.dialog;

import android.widget.CompoundButton;

public class RestaurantCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog owner;

    public RestaurantCheckedListener(FilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.selectedValue = owner.restaurantRadio.getText().toString();
    }
}
