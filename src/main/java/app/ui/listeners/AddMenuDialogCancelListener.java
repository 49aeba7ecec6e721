/*
 * Negative-button handler for an add-menu dialog; it cancels the dialog, and the activity given to
 * the constructor is not kept.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.example.foodapp.activitys.AddMenuActivity;

public class AddMenuDialogCancelListener implements DialogInterface.OnClickListener {
    public AddMenuDialogCancelListener(AddMenuActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
