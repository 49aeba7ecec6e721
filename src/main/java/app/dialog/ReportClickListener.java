/*
 * Sends the trimmed comment text as a report, with the dialog's title and message. The form is
 * hidden and progress shown while ReportCallback handles the reply.
 */
package app.dialog;

import android.view.View;
import android.widget.EditText;

import app.util.ApiClient;

import app.ui.toast.ToastUtil;

public class ReportClickListener implements View.OnClickListener {


    public final DialogViews dialog;
    public final EditText commentInput;

    public ReportClickListener(DialogViews dialog, EditText commentInput) {
        this.dialog = dialog;
        this.commentInput = commentInput;
    }

    @Override
    public void onClick(View v) {
        String reportText = this.commentInput.getText().toString().trim();
        // Text made only of spaces trims to empty, so it shows a toast and sends no request.
        if (!reportText.isEmpty()) {
            dialog.layout.setVisibility(View.GONE);
            dialog.progressBar.setVisibility(View.VISIBLE);
            ApiClient.getInstance().createService().sendReport(reportText, dialog.title, dialog.message).enqueue(new ReportCallback(dialog));
        } else {
            ToastUtil.showToast("متن گزارش را بنویسید", dialog.context);
        }
    }

}
