// Stand-in for the okhttp3.RequestBody of a byte range (obfuscated name h.b0).
package h;

import okhttp3.RequestBody;

public final class b0 extends d0 {
    public b0(u contentType, int byteCount, byte[] content, int offset) {
        super(RequestBody.create(contentType == null ? null : contentType.type, content, offset, byteCount));
    }
}
