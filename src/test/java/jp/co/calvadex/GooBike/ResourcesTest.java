/*
 * Checks the app's resources against what the code expects of them, using a themed context that
 * wraps a created FragmentActivity. One test reads the hex ids in public.xml and checks that each
 * still resolves to the same type and name. Another inflates every layout file and looks up each
 * @+id it declares. A third runs the generated ButterKnife _ViewBinding class of each BINDINGS row
 * against its layout. The last checks the shell screens through assertViews. The loop tests
 * collect failures into one string, so a single run reports all of them.
 */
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
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's resources: the ids the code writes as numbers, and each screen's layout with the views it binds. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** On an activity, so that a layout's map fragment (fragment_map) is added as the screen adds it. */
    private final Context context = new ContextThemeWrapper(Robolectric.buildActivity(FragmentActivity.class).create().get(), R.style.AppTheme);

    /** Inflates the layout and checks each (id, class) pair the screen's binding looks up. */
    private View assertViews(int layout, Object... idsAndClasses) {
        // Passing a FrameLayout parent without attaching gives the root FrameLayout-style layout
        // params while keeping the layout's own top view as the returned root.
        View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
        // Arguments come in id/class pairs; with an odd count the last id has no class, and
        // idsAndClasses[i + 1] throws.
        for (int i = 0; i < idsAndClasses.length; i += 2) {
            int id = (Integer) idsAndClasses[i];
            View view = root.findViewById(id);
            // The entry name is resolved before the null check so that the failure message names
            // the missing view; getResourceEntryName throws for an id that isn't a resource.
            String name = context.getResources().getResourceEntryName(id);
            assertNotNull(name + " missing", view);
            // isInstance accepts subclasses, so passing View.class only checks that the id exists.
            assertTrue(name + " is " + view.getClass(), ((Class<?>) idsAndClasses[i + 1]).isInstance(view));
        }
        return root;
    }

    @Test
    public void numericIdsInTheCodeKeepTheirValues() throws Exception {
        // The path is relative to the working directory, so the test must run from the module
        // directory that contains src/main/res.
        String xml = new String(Files.readAllBytes(new File("src/main/res/values/public.xml").toPath()), "UTF-8");
        // Matches each entry's type, name and hex id only when the attributes appear in that
        // order; an entry written in another order is not counted.
        Matcher m = Pattern.compile("type=\"(\\w+)\" name=\"(\\w+)\" id=\"0x(\\w+)\"").matcher(xml);
        Resources res = context.getResources();
        int count = 0;
        for (; m.find(); count++) {
            // Parsing as a long and then narrowing keeps ids whose top bit is set, which
            // Integer.parseInt with radix 16 would reject.
            int id = (int) Long.parseLong(m.group(3), 16);
            // Each declared number must still map back to its type/name, so renaming or moving a
            // resource that the code refers to by number fails here, with the type/name as the
            // message.
            assertEquals(m.group(1) + "/" + m.group(2), res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
        }
        // The count guards the regex: if the pattern stopped matching, the loop would pass without
        // checking anything.
        assertEquals(170, count);
        // The toolBar id is pinned to the number the code writes, and both R classes must agree on
        // it.
        assertEquals(2131297540, R.id.toolBar);
        assertEquals(R.id.toolBar, jp.co.gbike.GooBike.R.id.toolBar);
    }

    @Test
    public void everyLayoutInflatesWithItsIds() throws Exception {
        StringBuilder failures = new StringBuilder();
        for (File file : new File("src/main/res/layout").listFiles()) {
            String name = file.getName().replace(".xml", "");
            // For a file with no matching layout resource, getIdentifier returns 0; inflate then
            // throws Resources.NotFoundException, which is caught below and recorded.
            int layout = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // Only badge is inflated attached; in that case inflate returns the FrameLayout
                // parent, and the lookups below search the badge's views beneath it.
                View root = name.equals("badge")
                        ? LayoutInflater.from(context).inflate(layout, new FrameLayout(context), true)
                        : LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
                // Every id that the file declares with @+id must be reachable from the inflated
                // root; one that inflation leaves out is reported as "layout: no id".
                Matcher m = Pattern.compile("@\\+id/(\\w+)").matcher(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
                while (m.find()) {
                    if (root.findViewById(context.getResources().getIdentifier(m.group(1), "id", context.getPackageName())) == null) {
                        failures.append(name).append(": no ").append(m.group(1)).append('\n');
                    }
                }
            } catch (RuntimeException e) {
                // Inflation errors arrive wrapped, for example in an InflateException, so the loop
                // walks to the innermost cause, which names the actual problem.
                Throwable c = e; while (c.getCause() != null) c = c.getCause();
                failures.append(name).append(": ").append(c).append('\n');
            }
        }
        // Comparing against "" makes the assertion message list every failure at once instead of
        // stopping at the first layout.
        assertEquals("", failures.toString());
    }

    /**
     * Each ButterKnife binding the build has (views. and models. under the app package), run on
     * the layout its screen or row inflates: it throws when a view it binds is missing or of
     * another class. Not here: CustomImageButton's binding, which every layout with the button
     * runs; BaseListViewFragment's and BaseSideIndexListViewFragment's, which nothing extends; those
     * of a2b's BrandNarrowDown/FirstString and the sample screens, which inflate no layout; and the
     * holders of ConditionSectionModelAdapter, ConditionMakerTypeModelAdapter and
     * SearchVehicleTypeConfiguration2Adapter, adapters that exist nowhere.
     */
    private static final String[][] BINDINGS = {
            {"a6_activity_tweet", "twitter.SendTweetActivity"},
            {"activity_main", "views.MainActivity"},
            {"fragment_client_detail", "models.b5.ClientDetailViewModel"},
            {"fragment_client_detail", "views.b5.ClientDetailFragment"},
            {"fragment_search_result", "views.a1a.BikeListBaseFragment"},
            {"fragment_conditions_no_estimate", "views.a1c.ConditionVehicleNoEstimateAlertFragment"},
            {"fragment_conditions_all_syasyu", "views.a1c.ConditionsAllSyasyuFragment"},
            {"fragment_conditions_confirm", "views.a1c.ConditionsConfirmFragment"},
            {"view_filter_vehicle_type", "views.a1c.SearchConditionsVehicleTypeAlertFragment"},
            {"fragment_search_6_conditions_configuration", "views.a2a.SearchConditionsConfigurationFragment"},
            {"new_vehicle_type", "views.a2b.SearchVehicleTypeConfigurationFragment"},
            {"setting_list_dialog", "views.a2c.PrefecturalRoadFragment"},
            {"fragment_estimation", "views.a6.EstimationFragment"},
            {"detail_fragment", "views.a6.SearchDetailDisplayFragment"},
            {"fragment_gallery", "views.a7.GalleryFragment"},
            {"fragment_gallery_page", "views.a7.GalleryPageFragment"},
            {"fragment_map", "views.a8.MapFragment"},
            {"fragment_map", "views.a8.MapClientNearbyFragment"},
            {"bike_model_item", "views.adapters.BikeModelAdapter$ItemViewHolder"},
            {"bike_model_section", "views.adapters.BikeModelAdapter$SectionViewHolder"},
            {"calendar_day_item", "views.adapters.CalendarAdapter$ViewHolder"},
            {"client_row", "views.adapters.ClientListAdapter"},
            {"client_maintenance_row", "views.adapters.ClientListMaintenanceAdapter"},
            {"layout_exhaust_item", "views.adapters.ExhaustFilterAdapter$ViewHolder"},
            {"magazines_row", "views.adapters.MagazinesListAdapter"},
            {"maker_item", "views.adapters.MakerAdapter$MakerViewHolder"},
            {"maker_reselect_item", "views.adapters.MakerReSelectAdapter$MakerViewHolder"},
            {"menu_client_maintenance_item", "views.adapters.MenuClientMaintenanceAdapter$MenuViewHolder"},
            {"top_magazines_item", "views.adapters.TopMagazinesListAdapter$ViewHolder"},
            {"top_menu_item", "views.adapters.TopMenuAdapter$MenuViewHolder"},
            {"top_prefecture_item", "views.adapters.TopPrefectureAdapter$PrefectureViewHolder"},
            {"type_item", "views.adapters.TypeAdapter$TypeViewHolder"},
            {"content_empty_item", "views.adapters.viewholders.ContentEmptyViewHolder"},
            {"content_header_item", "views.adapters.viewholders.ContentHeaderViewHolder"},
            {"content_large_item", "views.adapters.viewholders.ContentLargeViewHolder"},
            {"content_list_item", "views.adapters.viewholders.ContentListViewHolder"},
            {"activity_side_selector_with_list", "views.b1.ClientAfterSalesPrefAreaFragment"},
            {"activity_side_selector_with_list", "views.b1.ClientAfterSalesPrefFragment"},
            {"fragment_client_list", "views.b1.ClientListFragment"},
            {"fragment_tab_client", "views.b1.ClientTabFragment"},
            {"fragment_shop_list", "views.b1.MaintenanceClientListFragment"},
            {"fragment_menu_client_maintenance", "views.b1.MenuClientMaintenanceFragment"},
            {"fragment_bike_model", "views.bike_model_filter.BikeModelFragment"},
            {"re_select_conditions_layout", "views.bike_model_filter.ReSelectConditionsFragment"},
            {"fragment_menu", "views.c1.MenuFragment"},
            {"fragment_body_type_select", "views.c3.BodyTypeSelectFragment"},
            {"layout_search_complete_initial_login", "views.c3.BodyTypeSelectFragment"},
            {"fragment_copy_right", "views.c7.CopyRightFragment"},
            {"fragment_calendar", "views.calendar.CalendarFragment"},
            {"fragment_search_condition_configuration", "views.conditions.ConditionsFragment"},
            {"fragment_top_magazine_list", "views.d1.TopNewsListFragment"},
            {"fragment_top_page", "views.d1.TopPageFragment"},
            {"fragment_top_magazine_list", "views.d1.TopTestDriveImpressionListFragment"},
            {"fragment_bike_info", "views.e1.BikeInformationListFragment"},
            {"fragment_bike_info_detail", "views.e2.BikeInformationDetailFragment"},
            {"fragment_exhaust", "views.exhaust.ExhaustFragment"},
            {"fragment_common_webview", "views.fragments.CommonWebViewFragment"},
            {"information_fragment", "views.information.InformationFragment"},
            {"fragment_feed", "views.magazines.MagazinesTabFragment"},
            {"fragment_magazines", "views.magazines.NewsListFragment"},
            {"fragment_magazines", "views.magazines.TestDriveImpressionListFragment"},
            {"fragment_maintenance", "views.maintenance.MaintenanceFragment"},
            {"dialog_description_title", "views.view.DescriptionTitleDialogFragment"},
            {"dialog_displacement_number_picker", "views.view.DisplacementNumberPickerDialog"},
            {"fragment_review_request_dialog", "views.view.ReviewRequestDialogFragment"},
            {"dialog_custom_input_title_message", "views.view.SearchConditionsSaveAlertDialog"},
            {"dialog_single_displacement_picker", "views.view.SingleDisplacementPickerDialog"},
    };

    @Test
    public void eachBindingFindsItsViews() throws Exception {
        // Unsafe.allocateInstance creates the target without running any constructor, so
        // fragments, activities and holders can be passed to their binding without Android setup;
        // the binding only assigns fields on this bare object.
        java.lang.reflect.Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        StringBuilder failures = new StringBuilder();
        for (String[] row : BINDINGS) {
            int layout = context.getResources().getIdentifier(row[0], "layout", context.getPackageName());
            View root = LayoutInflater.from(context).inflate(layout, new FrameLayout(context), false);
            // Row names are relative to jp.co.calvadex.GooBike, and nested classes use '$' as in
            // binary names, as in "views.adapters.BikeModelAdapter$ItemViewHolder".
            Class<?> target = Class.forName("jp.co.calvadex.GooBike." + row[1]);
            // The generated constructor takes (target, source view) and performs every lookup and
            // cast, so constructing it is the whole check; a missing _ViewBinding class throws out
            // of the test here, before the try.
            java.lang.reflect.Constructor<?> ctor = Class.forName(target.getName() + "_ViewBinding")
                    .getConstructor(target, View.class);
            try {
                // Reflection wraps the binding's own exception for a missing or mistyped view in
                // InvocationTargetException, and its cause is what gets recorded.
                ctor.newInstance(unsafe.allocateInstance(target), root);
            } catch (java.lang.reflect.InvocationTargetException e) {
                failures.append(row[1]).append(" on ").append(row[0]).append(": ").append(e.getCause()).append('\n');
            }
        }
        assertEquals("", failures.toString());
    }

    @Test
    public void shellScreensHaveTheirViews() {
        // activity_main must contain toolbar, toolbar_title and contentFrame, and its root must
        // carry content_frame, an id distinct from contentFrame.
        View main = assertViews(R.layout.activity_main, R.id.toolbar, Toolbar.class, R.id.toolbar_title, TextView.class,
                R.id.contentFrame, FrameLayout.class);
        assertEquals(R.id.content_frame, main.getId());
        assertViews(R.layout.fragment_maintenance, R.id.maintenance_title_text, TextView.class,
                R.id.maintenance_body_text, TextView.class);
        // editLayout only has to exist as some View, while toolBarEditText must be a TextView or
        // one of its subclasses, such as EditText.
        assertViews(R.layout.fragment_common_webview, R.id.common_web_view, WebView.class, R.id.toolBar, Toolbar.class,
                R.id.toolBarTitleText, TextView.class, R.id.editLayout, View.class, R.id.toolBarEditText, TextView.class);
    }
}
