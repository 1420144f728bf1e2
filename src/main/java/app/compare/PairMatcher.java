package app.compare;

import T6.h0_2;

/**
 * Two-value test; each implementation decides what counts as a match.
 */
public interface PairMatcher {
    boolean matches(h0_2 val0, h0_2 val1);
}
