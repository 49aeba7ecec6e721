/*
 * Click handler for the filter dialog's apply button. It stores the chosen radio text under the
 * dialog's key, reports the map to the callback, then closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ApplyFilterListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public ApplyFilterListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // If no radio was checked after the dialog opened, the map and the callback are left
        // untouched, and the click only closes the dialog.
        if (dialog.selectedValue != null) {
            dialog.filterValues.put(dialog.filterKey, dialog.selectedValue);
            dialog.callback.onFilterChanged(dialog.filterValues);
        }
        dialog.dismiss();
    }
}
