package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.example.foodapp.activitys.MainActivity;

public class DialogDismissListener implements View.OnClickListener {

    private final Dialog dialog;

    /**
     * The activity argument is not kept. Only the dialog is stored, and it is dismissed on click.
     */
    public DialogDismissListener(MainActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
