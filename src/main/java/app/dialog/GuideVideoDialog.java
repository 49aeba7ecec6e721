/*
 * Builds the guide dialog: inflates its layout, has Glide load two drawables into the two image
 * views, and wraps the view in an AlertDialog with a white background drawable.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.example.foodapp.R;

public class GuideVideoDialog extends AppCompatDialogFragment {
  @Override public Dialog onCreateDialog(Bundle savedInstanceState) {

    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
    View view = getLayoutInflater().inflate(R.layout.dialog_guide_video,null);

    AppCompatImageView logopan = view.findViewById(R.id.img1);
    AppCompatImageView logopan1 = view.findViewById(R.id.img2);

    Glide.with(requireContext()).load(R.drawable.guide0).into(logopan);
    Glide.with(requireContext()).load(R.drawable.guide1).into(logopan1);

    builder.setView(view);
    Dialog dialog=builder.create();
    // The window exists once create() returns, so its background can be set before the fragment
    // shows the dialog.
    dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);
    return dialog;
  }

}
