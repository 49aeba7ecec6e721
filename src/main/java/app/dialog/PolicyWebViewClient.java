/*
 * WebView client that shows the owning PolicyDialog's loading bar when a page starts and hides it
 * when the page finishes. It relies on show having set loadingBar before loading begins.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PolicyWebViewClient extends WebViewClient {

    public final PolicyDialog holder;

    public PolicyWebViewClient(PolicyDialog holder) {
        this.holder = holder;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        holder.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        holder.loadingBar.setVisibility(View.VISIBLE);
        super.onPageStarted(view, url, favicon);
    }
}
