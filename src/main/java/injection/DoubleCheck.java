/*
 * Caches the first value a wrapped ScopedProvider returns, so that later get calls return it
 * without running the provider again. The volatile instance field starts as the UNINITIALIZED
 * sentinel. get reads it once without a lock, then reads it again inside synchronized(this) before
 * calling the provider. After the value is stored, the provider reference is cleared and every
 * later call takes the lock-free path.
 */
package injection;

public final class DoubleCheck implements D3.a_2 {
    public static final Object UNINITIALIZED = new Object();
    public volatile ScopedProvider provider;
    public volatile Object instance;

    public static D3.a_2 of(ScopedProvider instance) {
        if ((Object) instance instanceof DoubleCheck)
            return instance;
        DoubleCheck doubleCheck = new DoubleCheck();
        doubleCheck.instance = UNINITIALIZED;
        doubleCheck.provider = instance;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        Object instance = this.instance;
        if (instance == UNINITIALIZED) {
            synchronized (this) {
                instance = this.instance;
                if (instance == UNINITIALIZED) {
                    instance = provider.get();
                    Object currentInstance2 = this.instance;
                    // A get call made recursively by provider.get() on the same thread may already
                    // have stored a value, because the lock is reentrant. The same object is
                    // accepted, and a different one throws.
                    if (currentInstance2 != UNINITIALIZED && currentInstance2 != instance) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " +
                                "different results: " + currentInstance2 + " & " + instance + ". This is likely " +
                                "due to a circular dependency.");
                    }
                    this.instance = instance;
                    this.provider = null;
                }
            }
        }
        return instance;
    }
}
