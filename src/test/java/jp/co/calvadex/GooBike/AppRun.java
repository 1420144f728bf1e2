package jp.co.calvadex.GooBike;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import stubserver.StubServer;

/**
 * Test rule: hands the test the stub server its app was started with (see Host), and does the
 * device's part of a start: a connected network that reaches the internet, and the manifest's
 * content providers created (Robolectric leaves both out). Its static helpers run the app under
 * Robolectric.
 */
public class AppRun extends ExternalResource {

    /**
     * The host's part of each test's start, before Robolectric creates the application (registered
     * in META-INF/services): a new stub server, and the app's goobike.server setting pointing at it,
     * as a phone's server is up before the app starts.
     */
    public static final class Host implements TestEnvironmentLifecyclePlugin {
        private static StubServer server;

        @Override
        public void onSetupApplicationState() {
            if (server != null) server.stop();
            try {
                server = new StubServer();
                System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, server.start(0));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // ButterKnife's click debounce turns itself back on by a post to the main looper; Robolectric
        // drops pending posts between tests, so a test that ended right after a click leaves it off.
        try {
            field(DebouncingOnClickListener.class, "enabled").setBoolean(null, true);
            // A new process has a new default EventBus: the screens an earlier test left open (never
            // destroyed) stay subscribed to the old one and would answer this test's events.
            field(EventBus.class, "defaultInstance").set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        server = Host.server;
        Application app = RuntimeEnvironment.getApplication();
        // the device is online: its active network reaches the internet (a test of the offline
        // case takes it away itself)
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        // The system creates the manifest's providers as the process starts (before
        // Application.onCreate; Robolectric has already run that), each with its manifest entry:
        // lifecycle-process's initializer lets ProcessLifecycleOwner follow the activities.
        for (ProviderInfo provider : app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create();
        }
    }

    @Override
    protected void after() {
        // The process ends with the test, but ProcessLifecycleOwner is a static that Robolectric
        // keeps: the next test's process starts with its counts and state afresh.
        try {
            Object owner = ProcessLifecycleOwner.get();
            for (String count : new String[]{"mStartedCounter", "mResumedCounter"}) {
                field(ProcessLifecycleOwner.class, count).setInt(owner, 0);
            }
            for (String sent : new String[]{"mPauseSent", "mStopSent"}) {
                field(ProcessLifecycleOwner.class, sent).setBoolean(owner, true);
            }
            field(ProcessLifecycleOwner.class, "mRegistry").set(owner, new LifecycleRegistry((LifecycleOwner) owner));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return false;
    }

    /** Lets pending answers and posts run for a while. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Taps the middle of target as a finger would: the touch goes to root, which hands it to
     * whichever view under that point takes it. Both are laid out; taps are let through once per
     * 500 ms (CommonUtil.isClickAllowed).
     */
    public static void touch(View root, View target) throws InterruptedException {
        int[] from = new int[2];
        int[] to = new int[2];
        root.getLocationInWindow(from);
        target.getLocationInWindow(to);
        float x = to[0] - from[0] + target.getWidth() / 2f;
        float y = to[1] - from[1] + target.getHeight() / 2f;
        Thread.sleep(510);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** A finger drag on root from (x, y) by (dx, dy) in ten moves, the clock running 20 ms between them. */
    public static void drag(View root, float x, float y, float dx, float dy) {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /** Taps the menu button on the shown screen's own toolbar (the activity's toolbar is not shown). */
    public static void openMenu(FragmentActivity activity) throws InterruptedException {
        touch(activity.getWindow().getDecorView(), current(activity).getView().findViewById(R.id.action_informationAvailable));
    }

    /** The back (navigation) button of a toolbar. */
    public static View navigationButton(Toolbar bar) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton) return bar.getChildAt(i);
        }
        return null;
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The launcher activity of the manifest, started. */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /**
     * Starts the program as a user does: the launcher activity, on a first start its first-run
     * step's "to the main screen" button, then each activity that the one before starts; answers
     * the last.
     */
    public static Activity startProgram() throws ClassNotFoundException {
        Activity activity = launch();
        View firstRun = activity.findViewById(R.id.right_button);
        if (firstRun != null) {
            firstRun.performClick();
            settle();
        }
        for (Activity next = followStarted(activity); next != null; next = followStarted(next)) {
            activity = next;
        }
        return activity;
    }

    /** Starts the activity the given one asked for last (null when it asked for none). */
    public static Activity followStarted(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Skips what the system handles itself, such as the permission prompt.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(from).getNextStartedActivity();
        }
        if (next == null) return null;
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The screen shown in the content frame. */
    public static Fragment current(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    /** The view tree under the view, one line a view: class, id name, text. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText().toString().replace('\n', ' ')).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }
}
