package app.di;

/**
 * Subtype of javax.inject.Provider that adds no methods.
 */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
