/*
 * Shows a blocking progress dialog on the given context, built from the progress-bar layout.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.example.foodapp.R;

public class LoadingDialogHelper {
    public AlertDialog dialog;

    public Context context;

    public LoadingDialogHelper(Context context) {
        this.context = context;
    }

    public void showProgress() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogLayout = inflater.inflate(R.layout.layout_progressbar, null);
        builder.setView(dialogLayout);
        // Back presses and outside taps cannot close it; it closes only through the public dialog
        // field, which each call overwrites with a new dialog.
        builder.setCancelable(false);
        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
        dialog.show();
    }
}
