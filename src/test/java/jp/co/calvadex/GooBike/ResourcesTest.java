package jp.co.calvadex.GooBike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.webkit.WebView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's resources: the ids the code writes as numbers, and each screen's layout with the views it binds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    /** Inflates the layout and checks each (id, class) pair the screen's binding looks up. */
    private View assertViews(int layout, Object... idsAndClasses) {
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        for (int i = 0; i < idsAndClasses.length; i += 2) {
            int id = (Integer) idsAndClasses[i];
            View view = root.findViewById(id);
            String name = context.getResources().getResourceEntryName(id);
            assertNotNull(name + " missing", view);
            assertTrue(name + " is " + view.getClass(), ((Class<?>) idsAndClasses[i + 1]).isInstance(view));
        }
        return root;
    }

    @Test
    public void numericIdsInTheCodeKeepTheirValues() throws Exception {
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
        Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(xml);
        Resources res = context.getResources();
        int count = 0;
        for (; m.find(); count++) {
            int id = (int) Long.parseLong(m.group(3), 16);
            assertEquals(m.group(1) + "/" + m.group(2), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
        assertEquals(170, count);
        assertEquals(2131297540, R.id.toolBar);
        assertEquals(R.id.toolBar, jp.co.gbike.GooBike.R.id.toolBar);
    }

    /** Layouts whose view classes are not in the build yet (pom build.excluded, or missing). */
    private static final java.util.List<String> AWAITING_CLASSES = java.util.Arrays.asList(
            "badge",
            "fragment_bike_model",
            "new_vehicle_type",
            "setting_list_dialog");

    @Test
    public void everyLayoutInflatesWithItsIds() throws Exception {
        StringBuilder failures = new StringBuilder();
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            if (AWAITING_CLASSES.contains(name)) continue;
            int layout = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                View root = name.equals("badge")
                        ? LayoutInflater.from(context).inflate(layout, new FrameLayout(context), true)
                        : LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
                Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                while (m.find()) {
                    if (root.findViewById(context.getResources().getIdentifier(m.group(1), "id", context.getPackageName())) == null) {
                        failures.append(name).append(": no ").append(m.group(1)).append('\n');
                    }
                }
            } catch (RuntimeException e) {
                Throwable c = e; while (c.getCause() != null) c = c.getCause();
                failures.append(name).append(": ").append(c).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    /** Each screen's ButterKnife binding, run on the layout the screen inflates: it throws when a view it binds is missing or of another class. */
    private static final Object[][] BINDINGS = {
            {R.layout.dialog_description_title, jp.co.calvadex.GooBike.views.view.DescriptionTitleDialogFragment_ViewBinding.class},
            {R.layout.dialog_displacement_number_picker, jp.co.calvadex.GooBike.views.view.DisplacementNumberPickerDialog_ViewBinding.class},
            {R.layout.fragment_review_request_dialog, jp.co.calvadex.GooBike.views.view.ReviewRequestDialogFragment_ViewBinding.class},
            {R.layout.dialog_custom_input_title_message, jp.co.calvadex.GooBike.views.view.SearchConditionsSaveAlertDialog_ViewBinding.class},
            {R.layout.dialog_single_displacement_picker, jp.co.calvadex.GooBike.views.view.SingleDisplacementPickerDialog_ViewBinding.class},
    };

    @Test
    public void eachBindingFindsItsViews() throws Exception {
        java.lang.reflect.Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        for (Object[] row : BINDINGS) {
            View root = LayoutInflater.from(context).inflate((Integer) row[0], new FrameLayout(context), false);
            java.lang.reflect.Constructor<?> ctor = ((Class<?>) row[1]).getConstructors()[0];
            Object target = unsafe.allocateInstance(ctor.getParameterTypes()[0]);
            try {
                ctor.newInstance(target, root);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw new AssertionError(((Class<?>) row[1]).getSimpleName(), e.getCause());
            }
        }
    }

    @Test
    public void shellScreensHaveTheirViews() {
        View main = assertViews(R.layout.activity_main, R.id.toolbar, Toolbar.class, R.id.toolbar_title, TextView.class,
                R.id.contentFrame, FrameLayout.class);
        assertEquals(R.id.content_frame, main.getId());
        assertViews(R.layout.fragment_maintenance, R.id.maintenance_title_text, TextView.class,
                R.id.maintenance_body_text, TextView.class);
        assertViews(R.layout.fragment_common_webview, R.id.common_web_view, WebView.class, R.id.toolBar, Toolbar.class,
                R.id.toolBarTitleText, TextView.class, R.id.editLayout, View.class, R.id.toolBarEditText, TextView.class);
    }
}
