/*
 * Declares one test of whether two Kotlin type constructors match.
 */
package app.compare;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

public interface PairMatcher {
    boolean matches(TypeConstructor a, TypeConstructor b);
}
