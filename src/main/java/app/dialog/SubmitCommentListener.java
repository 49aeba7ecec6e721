/*
 * Checks the comment dialog's input on submit and tells the host listener whether a comment was
 * written. With the smile rating on, a rating alone is enough, and the error shows only when both
 * are empty. With the rating off, text is required and the error view gets a fixed message. The
 * handler never dismisses the dialog.
 */
package app.dialog;

import android.view.View;

public class SubmitCommentListener implements View.OnClickListener {
    public final CommentDialogFragment dialog;

    public SubmitCommentListener(CommentDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimming makes input made only of whitespace count as empty.
        dialog.commentText = dialog.commentInput.getText().toString().trim();

        if (dialog.useSmileRating) {
            dialog.rating = dialog.smileRating.getRating();
            // The error is hidden first so that a valid retry clears an error left by an earlier
            // attempt.
            dialog.errorText.setVisibility(View.GONE);

            // Example: blank text with rating 3 passes and reports false, while blank text with
            // rating 0 shows the error and returns early.
            if (dialog.commentText.isEmpty() && dialog.rating == 0) {
                dialog.errorText.setVisibility(View.VISIBLE);
                return;
            }

            if (dialog.commentText.isEmpty()) {
                dialog.listener.onCommentSubmit(false);
            } else {
                dialog.listener.onCommentSubmit(true);
            }
        } else {
            if (dialog.commentText.isEmpty()) {
                dialog.errorText.setVisibility(View.VISIBLE);
                dialog.errorText.setText("قسمت کامنت نباید خالی باشد");
            } else {
                dialog.errorText.setVisibility(View.GONE);
                dialog.listener.onCommentSubmit(true);
            }
        }
    }
}
