package android.support.v4.app;

/**
 * Stand-in, for compiling only, of the old support library's Fragment: Glide 3 names it in its
 * Glide.with overloads (the app passes a Context), so javac must see the class. Nothing uses it.
 */
public class Fragment {
}
