/*
 * Shows a cancelable dialog whose WebView loads either the rules page or the privacy page, chosen
 * by isRules, and sets the matching title. PolicyWebViewClient shows and hides the loading bar
 * found here as pages start and finish. The close text dismisses the stored AlertDialog through
 * DismissClickListener.
 */
package app.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;

import com.example.foodapp.R;

public class PolicyDialog {

    public boolean isRules;
    public AlertDialog dialog;
    public AppCompatTextView titleView;
    public ProgressBar loadingBar;
    public Context context;

    public PolicyDialog(Context context, boolean isRules) {
        this.context = context;
        this.isRules = isRules;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.layout_about, null);
        builder.setView(dialogView);
        builder.setCancelable(true);

        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);

        loadingBar = dialogView.findViewById(R.id.loading);
        titleView = dialogView.findViewById(R.id.titleGhavanin);
        WebView webView = dialogView.findViewById(R.id.webView);
        // The client is set before loadUrl so that the first page's start and finish events reach
        // it and drive the loading bar.
        webView.setWebViewClient(new PolicyWebViewClient(this));

        if (isRules) {
            webView.loadUrl("https://foodapp.example/rules.php");
            titleView.setText("قوانین و مقررات برنامه");
        } else {
            webView.loadUrl("https://foodapp.example/privacy_en.php");
            titleView.setText("حریم خصوصی");
        }

        AppCompatTextView cancleTxt = dialogView.findViewById(R.id.cancleTxt);
        cancleTxt.setOnClickListener(new DismissClickListener(this));

        // Each call inflates a new view and replaces the dialog, title and loading bar fields;
        // this method does not close an earlier dialog.
        dialog.show();
    }
}
