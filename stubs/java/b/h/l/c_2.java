// Stand-in for androidx.core.util.Pools.Pool (obfuscated name b.h.l.c_2): b() = acquire(), a() = release().
package b.h.l;

import androidx.core.util.Pools;

public interface c_2<T> extends Pools.Pool<T> {
    T b();

    boolean a(T instance);

    @Override
    default T acquire() {
        return b();
    }

    @Override
    default boolean release(T instance) {
        return a(instance);
    }
}
