/*
 * Static argument checks that return the reference when it is non-null and otherwise throw. They
 * differ only in exception type and message, so callers can check and assign in one expression.
 */
package app.di;

public final class Preconditions {
    /**
     * Unlike the others, this returns nothing and throws IllegalStateException naming the class's
     * canonical name.
     */
    public static <T> void checkSet(T item, Class<T> cls) {
        if(item == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }
    public static <T> T checkNotNull(T reference) {
        if(reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
    public static <T> T checkNotNullWithMessage(T reference, String errorMessage) {
        if(reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }
    public static <T> T checkProvidesResult(T reference) {
        if(reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }
}
