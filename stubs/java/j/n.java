// Stand-in for retrofit2.Response (obfuscated name j.n): b() = isSuccessful(), field b = body().
package j;

import retrofit2.Response;

public class n<T> {
    public final T b;
    private final Response<T> response;

    public n(Response<T> response) {
        this.response = response;
        this.b = response.body();
    }

    public boolean b() {
        return response.isSuccessful();
    }
}
