package android.support.v4.app;

/**
 * Stand-in for the old support library's Fragment, which Glide 3 names in its with(...)
 * overloads; the app itself uses androidx only, so nothing creates one.
 */
public class Fragment {
}
