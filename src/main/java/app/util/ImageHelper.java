/*
 * Prepares image uploads for an activity. compressToPart turns a picked uri into a local file
 * through getPath, shrinks it to a JPEG under the cache's images folder on a new thread, and wraps
 * it as a multipart form part. It then hands the part back on the activity's UI thread through
 * PartCallback. The held activity is the route back to the UI thread, while toRequestBody and
 * findKeyByValue help callers build form fields and part names.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import id.zelory.compressor.Compressor;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class ImageHelper {
    public Activity activity;

    public ImageHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Linear scan that compares values by reference (==), not equals, so an equal but distinct
     * object is not found. It returns the first matching key in the map's iteration order, or null
     * when none matches; for a HashMap holding one value under two keys, which key wins follows
     * hash order.
     */
    public Object findKeyByValue(HashMap map, Object valToSearch) {
        for (Object key : map.keySet()) {
            if (map.get(key) == (valToSearch)) {
                return key;
            }
        }
        return null;
    }

    public RequestBody toRequestBody(String value) {
        // The form type has no charset, so OkHttp encodes the text as UTF-8 and appends
        // "; charset=utf-8" to the type.
        return RequestBody.create(MultipartBody.FORM, value);
    }

    /**
     * Returns at once and delivers the part later; on an IOException the trace is printed and
     * callback is not called at all.
     */
    public void compressToPart(Context context, String address, Uri uri, final PartCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    String dirPath = context.getCacheDir().getPath() + File.separator + "images";
                    File imageFile = new File(getPath(context, uri));
                    // The output keeps the source file's name under cache/images, so a second
                    // image with the same name replaces the first output.
                    String imagePath = dirPath + File.separator + imageFile.getName();
                    File newFile = new File(imagePath);
                    File fileDir = newFile.getParentFile();
                    // The images folder must exist before FileOutputStream can create a file
                    // inside it, so it is made the first time.
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imagePath);
                        // The bitmap, decoded to fit 612 x 816, is written as JPEG at quality 80.
                        // out is closed even if compress throws.
                        new Compressor(context).setMaxWidth(612).setMaxHeight(816).compressToBitmap(imageFile).compress(format, 80, out);
                    } finally {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    }
                    File file = new File(imagePath);

                    // The part's media type is looked up for the original uri, not derived from
                    // the JPEG just written.
                    String contentType = context.getContentResolver().getType(uri);
                    MediaType mediaType = MediaType.parse(contentType);
                    RequestBody requestFile = RequestBody.create(mediaType, file);

                    // address becomes the form field name; the filename sent is the compressed
                    // file's name.
                    final MultipartBody.Part part = MultipartBody.Part.createFormData(address, file.getName(), requestFile);
                    // Posting to the activity's UI thread lets onPartReady touch views.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPartReady(part);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }


    /** The path of a file holding the content of a picked uri: a file uri's own path, else a copy in the cache. */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The copy sits directly in the cache folder under the uri's last path segment, so another
        // uri with that segment replaces it.
        File copy = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at end of stream; try-with-resources
            // closes both streams even when a read or write fails.
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return copy.getPath();
    }

    /**
     * Declares no methods; ImageUploadTask casts it to ResUserPannelCallback to reach the
     * activity.
     */
    public interface ImageCallback {}

    /**
     * Receives the finished part on the UI thread from compressToPart.
     */
    public interface PartCallback {
        void onPartReady(MultipartBody.Part imagePart);
    }

}
