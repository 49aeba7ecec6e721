/*
 * Builds and shows a non-cancelable confirmation dialog from a custom layout and runs the caller's
 * ConfirmListener when yes is pressed. Each show call creates a new AlertDialog and stores it in
 * the dialog field, which the cancel handler dismisses.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.example.foodapp.R;

public class ConfirmDialog {

    public AlertDialog dialog;
    public Context context;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public void show(ConfirmListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_confrim, null);
        builder.setView(dialogView);
        builder.setCancelable(false);

        dialog = builder.create();

        TextView yesButton = dialogView.findViewById(R.id.yes);
        TextView cancelButton = dialogView.findViewById(R.id.cancel);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The yes handler does not dismiss the dialog, so closing it is left to the
                // listener or to the cancel button.
                listener.onConfirm();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // بستن دیالوگ
            }
        });

        // The window exists once create has run, so the background is applied before show puts the
        // dialog on screen.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1); // تنظیم پس‌زمینه دیالوگ
        dialog.show();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
