/*
 * Wraps one fixed value as both an injection provider and a lazy, so get returns what was stored.
 */
package app.di;

public final class ConstantProvider<T> implements InstanceProvider<T>, dagger.Lazy<T> {
    private static final ConstantProvider<Object> NULL_PROVIDER = new ConstantProvider<>(null);
    private final T value;

    private ConstantProvider(T value) {
        this.value = value;
    }

    public static <T> InstanceProvider<T> of(T value) {
        // Null is rejected here, so NULL_PROVIDER is the only instance that holds null.
        return new ConstantProvider<>(Preconditions.checkNotNullWithMessage(value, "instance cannot be null"));
    }

    @Override
    public T get() {
        return value;
    }
}
