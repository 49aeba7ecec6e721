/*
 * Click handler for the comment dialog's close button. It only dismisses the dialog and reports
 * nothing to the listener.
 */
package app.dialog;

import android.view.View;

public class CommentCancelListener implements View.OnClickListener{
    public final CommentDialogFragment dialog;

    public CommentCancelListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
