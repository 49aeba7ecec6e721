// Stand-in for the app's helpers merged with library statics under the obfuscated name b.w.t.
package b.w;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.util.ApiClient;

public class t {
    /** The path of a file holding the content of a picked uri: a file uri's own path, else a copy in the cache. */
    public static String X(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), uri.getLastPathSegment());
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
        }
        return copy.getPath();
    }

    /** The payment page of the server for a user's subscription. */
    public static String T(String userId, String packageName) {
        return ApiClient.baseUrl() + "pay.php?user_id=" + userId + "&package=" + packageName;
    }
}
