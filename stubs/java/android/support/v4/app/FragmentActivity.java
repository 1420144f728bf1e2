package android.support.v4.app;

/**
 * Stand-in for the old support library's FragmentActivity, which Glide 3 names in its with(...)
 * overloads and instanceof checks; the app's activities are androidx ones, so Glide takes its
 * android.app.Activity path for them.
 */
public class FragmentActivity extends android.app.Activity {
}
