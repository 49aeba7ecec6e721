/*
 * Closes the dialog held by the given DialogViews on any click, whichever view fired.
 */
package app.dialog;

import android.view.View;

public class DismissClickListener2 implements View.OnClickListener {

    public final DialogViews dialog;

    public DismissClickListener2(DialogViews dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
