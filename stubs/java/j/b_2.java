// Stand-in for retrofit2.Call (obfuscated name j.b_2), with the call adapter that makes service methods return it.
package j;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public interface b_2<T> extends Call<T> {
    /** Hands the service's b_2 calls to Retrofit; callbacks run on Retrofit's callback executor. */
    CallAdapter.Factory FACTORY = new CallAdapter.Factory() {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != b_2.class) {
                return null;
            }
            Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public b_2<Object> adapt(Call<Object> call) {
                    return new Adapted<>(call, retrofit.callbackExecutor());
                }
            };
        }
    };

    default void R(d_2<T> callback) {
        enqueue(callback);
    }

    final class Adapted<T> implements b_2<T> {
        private final Call<T> delegate;
        private final Executor executor;

        Adapted(Call<T> delegate, Executor executor) {
            this.delegate = delegate;
            this.executor = executor;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            delegate.enqueue(new Callback<T>() {
                @Override
                public void onResponse(Call<T> call, Response<T> response) {
                    executor.execute(() -> callback.onResponse(Adapted.this, response));
                }

                @Override
                public void onFailure(Call<T> call, Throwable error) {
                    executor.execute(() -> callback.onFailure(Adapted.this, error));
                }
            });
        }

        @Override
        public Response<T> execute() throws IOException {
            return delegate.execute();
        }

        @Override
        public boolean isExecuted() {
            return delegate.isExecuted();
        }

        @Override
        public void cancel() {
            delegate.cancel();
        }

        @Override
        public boolean isCanceled() {
            return delegate.isCanceled();
        }

        @Override
        public b_2<T> clone() {
            return new Adapted<>(delegate.clone(), executor);
        }

        @Override
        public Request request() {
            return delegate.request();
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }
    }
}
