/*
 * Runnable that turns a map of keys to picked image uris into multipart parts, one per map entry
 * in iteration order. It then hands the list to ResUserPannelActivity.onSlidesUploaded on the UI
 * thread. Each uri is copied through ImageHelper.getPath, shrunk to fit 612 x 816 as JPEG at
 * quality 80 under cache/images, and wrapped as a form part named after its key. A null uri yields
 * a null entry. callback must be a ResUserPannelCallback, whose activity receives both the results
 * and the error handling.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import app.ui.toast.ToastUtil;

import app.ui.listeners.ResUserPannelCallback;

import com.example.foodapp.activitys.ResUserPannelActivity;

import id.zelory.compressor.Compressor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageUploadTask implements Runnable {

    public final ImageHelper helper;
    /**
     * Raw map from part name to Uri. Non-null values are cast to Uri, so any other type throws
     * ClassCastException, and HashMap iteration follows hash order, not insertion order.
     */
    public final HashMap uriMap;
    public final Context context;
    public final ImageHelper.ImageCallback callback;

    public ImageUploadTask(ImageHelper helper, HashMap uriMap, Context context, ImageHelper.ImageCallback callback) {
        this.helper = helper;
        this.uriMap = uriMap;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {

            final List<MultipartBody.Part> results = new ArrayList<>();
            for (Object key : uriMap.keySet()) {
                // A null value still takes a slot, so the i-th result lines up with the i-th key.
                if (uriMap.get(key) == null) {
                    results.add(null);
                } else {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    String dirPath = context.getCacheDir().getPath() + File.separator + "images";
                    File imageFile = new File(ImageHelper.getPath(context, (Uri) uriMap.get(key)));
                    String imagePath = dirPath + File.separator + key + "_" + imageFile.getName();
                    // Each key has its own output in cache/images, so two uris with the same file
                    // name do not overwrite one output.
                    File newFile = new File(imagePath);
                    File fileDir = newFile.getParentFile();
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imagePath);
                        new Compressor(context).setMaxWidth(612).setMaxHeight(816).compressToBitmap(imageFile).compress(format, 80, out);
                    } finally {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    }
                    File file = new File(imagePath);

                    // The media type comes from the original uri, not from the JPEG written to the
                    // cache.
                    String contentType = context.getContentResolver().getType((Uri) uriMap.get(key));
                    MediaType mediaType = MediaType.parse(contentType);
                    RequestBody requestFile = RequestBody.create(mediaType, file);
                    // The part name is found again by value with findKeyByValue, which compares by
                    // reference. That gives key back unless another key maps to the same Uri
                    // object; then the first such key in iteration order names the part.
                    final MultipartBody.Part part = MultipartBody.Part.createFormData(helper.findKeyByValue(uriMap, uriMap.get(key)).toString(), file.getName(), requestFile);
                    Log.i("test", "run: " + uriMap.get(key) + "\n" + key + "\n" + part + "\n" + helper.findKeyByValue(uriMap, uriMap.get(key)).toString());
                    results.add(part);
                }
            }

            // Every part is built before this post, so onSlidesUploaded gets the whole list in one
            // call on the UI thread.
            this.helper.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ResUserPannelActivity.onSlidesUploaded(((ResUserPannelCallback) callback).activity, results);
                }
            });
        } catch (IOException e) {
            // Any IOException abandons all parts: the progress closes with a message, so the
            // save can be tried again.
            e.printStackTrace();
            final ResUserPannelActivity activity = ((ResUserPannelCallback) callback).activity;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loadingDialogHelper.dialog.dismiss();
                    ToastUtil.showToast("مشکلی پیش آمد", activity);
                }
            });
        }
    }
}
