package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.example.foodapp.R;

/**
 * Shows caller-supplied HTML, such as an embedded player, in a WebView.
 */
public class VideoDialog extends DialogFragment {
  public String html;

  public VideoDialog(String html) {
    this.html = html;
    setArguments(new Bundle());
    getArguments().putString("html", html);
  }

  /** Used when the system re-creates the dialog after a restart; the HTML comes back from the arguments. */
  public VideoDialog() {
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // params is the window's own attributes object; setLayout then leaves the width full and the
    // height wrapping the content.
    ViewGroup.LayoutParams params = getDialog().getWindow().getAttributes();
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
    getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    getDialog().
        getWindow().
        setBackgroundDrawableResource(R.drawable.bg_white1);
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    html = getArguments().getString("html");
    WebView webview = view.findViewById(R.id.webview);
    WebSettings webSettings = webview.getSettings();
    webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    // JavaScript and window opening are turned on so embedded players can run.
    webSettings.setJavaScriptEnabled(true);
    webSettings.setBuiltInZoomControls(true);
    webSettings.setPluginState(WebSettings.PluginState.ON);
    String mimeType = "text/html";
    String encoding = "utf-8";
    // The HTML is passed as text with the given type and encoding, not loaded from a URL, and is
    // read as it stands, with no URL-decoding of '#' or '%'.
    webview.loadDataWithBaseURL(null, html, mimeType, encoding, null);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.layout_dialog_video, container);
  }
}
