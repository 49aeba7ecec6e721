package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import b.w.t;

import c.g.a.e.i0.h_2;

import h.b0;
import h.c0;
import h.d0;
import h.j0.k;
import h.u;
import h.v;

import okhttp3.MultipartBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;

public class ImageHelper {
    public Activity activity;

    public ImageHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Values are compared with ==, so only the same object matches, not an equal one. Returns the
     * first match in key-set order, or null.
     */
    public Object findKeyByValue(HashMap map, Object valToSearch) {
        for (Object key : map.keySet()) {
            if (map.get(key) == (valToSearch)) {
                return key;
            }
        }
        return null;
    }

    public d0 toRequestBody(String value) {
        u mediaType = v.f;
        Charset charset = k.c_4;
        // A type with no charset gets UTF-8 appended. For example, "x/y" becomes "x/y;
        // charset=utf-8".
        if (mediaType != null) {
            String charsetName = mediaType.c_4;
            if (charsetName != null) {
                // An unknown or unsupported charset name throws here instead of falling back.
                charset = Charset.forName(charsetName);
            } else {
                charset = null;
            }
            if (charset == null) {
                // no charset on the media type: fall back to UTF-8 and declare it
                charset = k.c_4;
                mediaType = u.a(mediaType + "; charset=utf-8");
            }
        }
        byte[] bytes = value.getBytes(charset);
        int length = bytes.length;
        // Range check over the whole array: offset 0, length bytes.length.
        k.a(bytes.length, 0, length);
        return new b0(mediaType, length, bytes, 0);
    }

    public void compressToPart(Context context, String address, Uri uri, final PartCallback callback) {
        // Runs on a new thread. The callback is posted to the activity's UI thread, never called
        // on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                    // Output goes to cache/images under the source file's name, so two sources
                    // with the same name overwrite each other.
                    String dirPath = context.getCacheDir().getPath() + File.separator + "images";
                    File imageFile = new File(t.X(context, uri));
                    String imagePath = dirPath + File.separator + imageFile.getName();
                    File newFile = new File(imagePath);
                    File fileDir = newFile.getParentFile();
                    if (!fileDir.exists()) {
                        fileDir.mkdirs();
                    }
                    FileOutputStream out = null;
                    try {
                        out = new FileOutputStream(imagePath);
                        // The bitmap from h_2.g(imageFile, 612, 816) is written as JPEG at quality
                        // 80. out is closed even if compress throws.
                        h_2.g(imageFile, 612, 816).compress(format, 80, out);
                    } finally {
                        if (out != null) {
                            out.flush();
                            out.close();
                        }
                    }
                    File file = new File(imagePath);

                    // The content type comes from the original uri, not the re-encoded file. It is
                    // null if the resolver knows no type.
                    String contentType = context.getContentResolver().getType(uri);
                    u mediaType = u.a(contentType);
                    c0 requestFile = new c0(mediaType, file);

                    final MultipartBody.Part part = MultipartBody.Part.createFormData(address, file.getName(), requestFile);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onPartReady(part);
                        }
                    });
                } catch (IOException e) {
                    // An IOException is only printed, and the callback is never called.
                    e.printStackTrace();
                }
            }
        }).start();
    }


    public interface ImageCallback {}

    public interface PartCallback {
        void onPartReady(MultipartBody.Part imagePart);
    }

}
