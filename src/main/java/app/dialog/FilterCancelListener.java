/*
 * Click handler that calls dismiss on the ThreeRatingDialog it was built with and does nothing
 * else.
 */
package app.dialog;

import android.view.View;

public class FilterCancelListener implements View.OnClickListener {
    public final ThreeRatingDialog dialog;

    public FilterCancelListener(ThreeRatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
