// Stand-in for okhttp3.MediaType (obfuscated name h.u): a() = parse(), field c_4 = the charset's name.
package h;

import java.nio.charset.Charset;

import okhttp3.MediaType;

public final class u {
    final MediaType type;
    public final String c_4;

    u(MediaType type) {
        this.type = type;
        Charset charset = type.charset();
        this.c_4 = charset == null ? null : charset.name();
    }

    /** The media type of text, or null when it is not one. */
    public static u a(String text) {
        MediaType type = MediaType.parse(text);
        return type == null ? null : new u(type);
    }

    @Override
    public String toString() {
        return type.toString();
    }
}
