// Stand-in for the okhttp3.RequestBody of a file (obfuscated name h.c0).
package h;

import java.io.File;

import okhttp3.RequestBody;

public final class c0 extends d0 {
    public c0(u contentType, File file) {
        super(RequestBody.create(contentType == null ? null : contentType.type, file));
    }
}
