/*
 * Caches the first result of a delegate provider so later get calls return that same object, using
 * double-checked locking over volatile fields. asLazy and ofProvider are the only ways to build
 * one. Each returns its argument unchanged when it already has the wanted type: asLazy for any
 * dagger.Lazy, and ofProvider only for a ScopedProvider.
 */
package app.di;

public final class ScopedProvider<T> implements javax.inject.Provider<T>, dagger.Lazy<T> {
    /**
     * This sentinel differs from any delegate result, so a null result still counts as cached.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile javax.inject.Provider<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    private ScopedProvider(javax.inject.Provider<T> delegate) {
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    public static <P extends javax.inject.Provider<T>, T> dagger.Lazy<T> asLazy(P provider) {
        if(provider instanceof dagger.Lazy) {
            return (dagger.Lazy<T>) provider;
        } else {
            Preconditions.checkNotNull(provider);
            return new ScopedProvider<>(provider);
        }
    }

    @SuppressWarnings("unchecked")
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> ofProvider(P provider) {
            if(provider instanceof ScopedProvider) {
                return provider;
            }
            Preconditions.checkNotNull(provider);
            return new ScopedProvider<>(provider);
    }

    private static Object resolveResult(Object current, Object newInstance) {
        // Throws only when a recursive get inside delegate.get already stored a different object;
        // the same object, or a still-uninitialized field, passes.
        if((current != UNINITIALIZED) && (current != newInstance)) {
            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " +
                    current + " & " + newInstance + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    public T get() {
        // Reading the volatile field once lets calls after initialization skip the lock.
        Object provided = instance;
        if(provided == UNINITIALIZED) {
            synchronized (this) {
                provided = instance;
                if(provided == UNINITIALIZED) {
                    provided = delegate.get();
                    instance = resolveResult(instance, provided);
                    // The delegate is released once cached and never read again, because instance
                    // is no longer the sentinel.
                    delegate = null;
                }
            }
        }
        return (T) provided;
    }
}
