// Stand-in for okhttp3.internal.Util (obfuscated name h.j0.k).
package h.j0;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.internal.Util;

public final class k {
    public static final Charset c_4 = StandardCharsets.UTF_8;

    public static void a(long arrayLength, long offset, long count) {
        Util.checkOffsetAndCount(arrayLength, offset, count);
    }
}
