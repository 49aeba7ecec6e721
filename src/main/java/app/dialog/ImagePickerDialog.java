/*
 * Shows a dialog over the given activity for choosing where a photo comes from. Camera and gallery
 * taps start activities for a result on that activity, so the picked image arrives in its
 * onActivityResult; a delete row is shown only when the caller asks for it, and tapping it runs
 * the caller's callback.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.example.foodapp.R;

public class ImagePickerDialog {

    public AlertDialog dialog;
    public Activity activity;

    public ImagePickerDialog(Activity activity){
        this.activity=activity;
    }

    /**
     * A flag of 0 shows the delete row; any other value hides it, and callback is then never used.
     */
    public void showImagePicker(int flag, DeleteCallback callback){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View dialogLayout = inflater.inflate(R.layout.layout_image_picker, null);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        // Kept in a field so dismissDialog can close it later; each call builds a new dialog and
        // replaces the previous reference.
        dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_white1);

        LinearLayout camera=dialogLayout.findViewById(R.id.select_camera);
        LinearLayout gallery=dialogLayout.findViewById(R.id.select_gallery);
        LinearLayout delete=dialogLayout.findViewById(R.id.removeDelete);

        if(flag==0){
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callback.onDelete();
                }
            });
        }else{
            delete.setVisibility(View.GONE);
        }

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog stays open after this; closing it is up to the caller through
                // dismissDialog.
                dispatchTakePictureIntent();
            }
        });

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchPickGalleryIntent();
            }
        });

        dialog.show();
    }

    private void dispatchPickGalleryIntent() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The activity tells gallery results apart by request code 163.
        activity.startActivityForResult(galleryIntent, 163);
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        activity.startActivityForResult(takePictureIntent, 263);
    }

    public void dismissDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public interface DeleteCallback {
        void onDelete();
    }
}
