package app.ui.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;

import app.dialog.DialogViews;
import app.dialog.DismissClickListener2;
import app.dialog.ReportClickListener;

import androidx.appcompat.app.AlertDialog;

import com.example.foodapp.R;
import com.example.foodapp.activitys.FoodActivity;

public class FoodReportClickListener implements View.OnClickListener {

    private final FoodActivity activity;

    public FoodReportClickListener(FoodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A stored user id of "0" shows signupDialog instead of the report form and stops here.
        if (activity.prefHelper.getUserId().equals("0")) {
            activity.signupDialog.show();
            return;
        }

        DialogViews dialogViews
                = new DialogViews(activity, activity.prefHelper.getUserId(),
                activity.getIntent().getStringExtra("resturanet_id"));

        AlertDialog.Builder builder = new AlertDialog.Builder(dialogViews.context);
        View dialogView = LayoutInflater.from(dialogViews.context)
                .inflate(R.layout.layout_dialog_report, null);

        builder.setView(dialogView);
        // With cancel turned off, back presses and outside taps do not close the dialog.
        builder.setCancelable(false);
        dialogViews.dialog = builder.create();

        EditText editText = dialogView.findViewById(R.id.ed_report);
        AppCompatButton btnSubmit = dialogView.findViewById(R.id.btn_submit);
        AppCompatButton btnClose = dialogView.findViewById(R.id.btn_close);
        // Stored on dialogViews so that the listeners built below, which receive that object, can
        // reach the button row and loading bar.
        dialogViews.layout = dialogView.findViewById(R.id.ly_btn);
        dialogViews.progressBar = dialogView.findViewById(R.id.loading);

        btnSubmit.setOnClickListener(new ReportClickListener(dialogViews, editText));
        btnClose.setOnClickListener(new DismissClickListener2(dialogViews));

        dialogViews.dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
        dialogViews.dialog.show();
    }
}
