// Stand-in for androidx.core.util.Pools.SynchronizedPool (obfuscated name b.h.l.e_2).
package b.h.l;

import androidx.core.util.Pools;

public class e_2<T> extends Pools.SynchronizedPool<T> implements c_2<T> {
    public e_2(int maxPoolSize) {
        super(maxPoolSize);
    }

    @Override
    public T b() {
        return acquire();
    }

    @Override
    public boolean a(T instance) {
        return release(instance);
    }
}
