package app.di;

/**
 * Subtype of G4.a_2 that adds no methods.
 */
public interface InstanceProvider<T> extends G4.a_2<T> {
}
