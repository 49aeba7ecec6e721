/*
 * Plain holder for a context, title and message, with slots for a dialog, progress bar and layout.
 * The constructor sets only the first three, so the rest start null.
 */
package app.dialog;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class DialogViews {

    public ProgressBar progressBar;
    public LinearLayout layout;
    public String message;
    public Context context;
    public String title;
    public AlertDialog dialog;

    public DialogViews(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

}
