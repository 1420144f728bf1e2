/*
 * Returns the usable window width in pixels from the application's WindowManager. On API 30 and
 * later it subtracts the left and right system-bar insets from the current window bounds; older
 * versions return the default display's width.
 */
package app.search;

import android.content.Context;
import android.graphics.Insets;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.WindowMetrics;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

public class ScreenUtil {
    public static int getScreenWidth() {
        WindowManager windowManager = (WindowManager) GooBikeApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        // for API Level 30+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowMetrics windowMetrics = windowManager.getCurrentWindowMetrics();
            WindowInsets windowInsets = windowMetrics.getWindowInsets();
            Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemBars());
            // For example, bounds 1080 wide with insets of 0 on the left and 24 on the right give
            // 1056.
            return windowMetrics.getBounds().width() - insets.left - insets.right;
        }
        // under API Level 30
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
