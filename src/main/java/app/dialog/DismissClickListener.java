/*
 * Click handler that dismisses the AlertDialog held by a PolicyDialog; it works only after show
 * has created that dialog.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PolicyDialog dialog;

    public DismissClickListener(PolicyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dialog.dismiss();
    }
}
