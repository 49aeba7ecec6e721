// Stand-in for retrofit2.Callback (obfuscated name j.d_2): a() = onFailure, b() = onResponse.
package j;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public interface d_2<T> extends Callback<T> {
    void a(b_2<T> call, Throwable error);

    void b(b_2<T> call, n<T> response);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        b((b_2<T>) call, new n<>(response));
    }

    @Override
    default void onFailure(Call<T> call, Throwable error) {
        a((b_2<T>) call, error);
    }
}
