/*
 * Closes the dialog whose button was pressed, whichever button it was; the activity passed to the
 * constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.AddMenuActivity;

public class DismissDialogListener implements DialogInterface.OnClickListener {

    public DismissDialogListener(AddMenuActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        dialogInterface.dismiss();

    }
}
