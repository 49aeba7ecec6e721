/*
 * Builds a dialog that offers a download or an exit: the download icon opens a fixed web address
 * with ACTION_VIEW, and the cancel icon closes the app.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.example.foodapp.R;

public class InstallAppDialog extends AppCompatDialogFragment {

  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
    LayoutInflater inflater = getActivity().getLayoutInflater();
    View view = inflater.inflate(R.layout.layout_dialog_install_app, null);
    builder.setView(view);
    Dialog dialog = builder.create();
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
    view.findViewById(R.id.downloadIcon).setOnClickListener(this::onDownloadClick);
    view.findViewById(R.id.cancelIcon).setOnClickListener(v -> {
      getActivity().finish();
      // finish alone closes only this activity; System.exit(0) then ends the whole process.
      System.exit(0);
    });
    return dialog;
  }

  public void onDownloadClick(View view) {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    // The dialog stays open while the viewer app runs.
    intent.setData(Uri.parse("https://download.example"));
    startActivity(intent);
  }
}
