package jp.co.calvadex.GooBike;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the program: the stub server, then the manifest's launcher activity and the activities
 * it leads to (on the first start through the first-run step's "to the main screen" button),
 * and prints the view tree of the screen it ends on.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void launch() throws Exception {
        Activity activity = AppRun.startProgram();
        AppRun.settle();
        assertNotNull(activity);
        System.out.println("== " + activity.getClass().getName());
        System.out.println(AppRun.tree(activity.getWindow().getDecorView()));
    }
}
