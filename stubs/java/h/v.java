// Stand-in for okhttp3.MultipartBody (obfuscated name h.v): f = the multipart/form-data type.
package h;

import okhttp3.MultipartBody;

public final class v {
    public static final u f = new u(MultipartBody.FORM);
}
