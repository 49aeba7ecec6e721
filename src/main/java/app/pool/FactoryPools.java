/*
 * Keeps a bounded, synchronized pool of reusable objects that falls back to a factory when it is
 * empty. createPool wraps an androidx SynchronizedPool in a FactoryPool with a do-nothing
 * resetter. acquire takes a pooled object or builds a new one, and release resets an object and
 * hands it back. For Poolable objects, the StateVerifier.Default recycled flag is false after
 * acquire and true after release.
 */
package app.pool;

import android.util.Log;

import androidx.core.util.Pools;

public final class FactoryPools {

    public interface Factory<T> {
        T create();
    }

    public interface Poolable {
        StateVerifier getStateVerifier();
    }

    public interface Resetter<T> {
        void reset(T t);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Poolable> Pools.Pool<T> createPool(int size, Factory<T> factory) {
        // size is the most idle objects kept; once the pool is full, release returns false and the
        // object is simply not kept.
        Pools.SynchronizedPool<T> pool = new Pools.SynchronizedPool<>(size);
        // The double cast is unchecked but holds for any T, because the shared resetter never
        // touches its argument.
        Resetter<T> resetter = (Resetter<T>) (Resetter<?>) NO_OP_RESETTER;
        return new FactoryPool<>(pool, factory, resetter);
    }

    public static final class FactoryPool<T> implements Pools.Pool<T> {
        public final Pools.Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public FactoryPool(Pools.Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T t = pool.acquire();
            if (t == null) {
                // An empty pool returns null, so a fresh object is built; acquire always yields an
                // object.
                t = factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    Log.v("FactoryPools", "Created new " + t.getClass());
                }
            }
            // The cast needs getStateVerifier to return a StateVerifier.Default; any other
            // verifier type throws ClassCastException here.
            if (t instanceof Poolable) {
                ((StateVerifier.Default) ((Poolable) t).getStateVerifier()).recycled = false;
            }
            return t;
        }

        @Override
        public boolean release(T t) {
            // The flag is set before reset, and pool.release's result is passed back unchanged.
            if (t instanceof Poolable) {
                ((StateVerifier.Default) ((Poolable) t).getStateVerifier()).recycled = true;
            }
            resetter.reset(t);
            return pool.release(t);
        }
    }

    public static final Resetter<Object> NO_OP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object obj) {
        }
    };
}
