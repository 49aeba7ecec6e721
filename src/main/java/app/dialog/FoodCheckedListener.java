/*
 * Records the food radio's text as the dialog's selected value when that radio becomes checked.
 * Unchecking is ignored, so the value set by the other radio stands.
 */
package app.dialog;

import android.widget.CompoundButton;

public class FoodCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final FilterDialog owner;

    public FoodCheckedListener(FilterDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked)
            owner.selectedValue = owner.foodRadio.getText().toString();
    }
}
