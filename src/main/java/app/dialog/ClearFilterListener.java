/*
 * Click handler that clears the dialog's filter by writing an empty string under its key. It then
 * reports the whole map to the callback and closes the dialog.
 */
package app.dialog;

import android.view.View;

public class ClearFilterListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public ClearFilterListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.filterValues.put(dialog.filterKey, "");
        dialog.callback.onFilterChanged(dialog.filterValues);
        dialog.dismiss();
    }
}
