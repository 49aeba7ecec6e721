// Stand-in for com.google.gson.JsonIOException (obfuscated name c.g.c.p).
package c.g.c;

import com.google.gson.JsonParseException;

public class p extends JsonParseException {
    public p(Throwable cause) {
        super(cause);
    }
}
