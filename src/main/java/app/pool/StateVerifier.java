package app.pool;

/**
 * The recycle state of a pooled object, which FactoryPools sets as the object leaves and re-enters
 * its pool.
 */
public abstract class StateVerifier {

    public static final class Default extends StateVerifier {
        public volatile boolean recycled;
    }
}
