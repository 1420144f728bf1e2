/*
 * Robolectric tests that drive the app from its first start to a result list and open the save
 * sheet over it with the list's save button. Each test reaches the list by its own path: the side
 * menu's search screen, a keyword typed on the list, or makers and six models picked first. They
 * then check the sheet's layout, its outside band and its save word, and read the stored searches
 * back through savedNames. start() sets the activity before every test, and top() reads the
 * fragment currently in front, which every await polls.
 */
package jp.co.calvadex.GooBike.views.a1c;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.await;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tapWord;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.ScreensCoverTest;
import jp.co.calvadex.GooBike.views.SearchRouteTest;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;

/**
 * Saving the result list's search (the save button over the list): each save goes first among
 * the saved searches, until the limit, where saving is refused with its message.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionsConfirmFragmentTest {

    @Rule
    public final AppRun run = new AppRun();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Each test begins from the app's first start, which has already stored three saved
        // searches; the returned activity is what top(), the menu and the window-level touches all
        // use.
        activity = SearchRouteTest.firstStart();
    }

    /**
     * Read afresh on every call, so the lambdas passed to await see each screen change as it
     * happens.
     */
    private Fragment top() {
        return AppRun.current(activity);
    }

    /** The saved searches, slot:name. */
    static List<String> savedNames() {
        // Walks the whole squeeze map and keeps only the slots from SAVE_SQUEEZE_NO_FAST to
        // SAVE_SQUEEZE_NO_LAST inclusive, as "slot:name". Entries are added in the map's iteration
        // order, and the tests compare the joined text, so their expected strings rely on that
        // order.
        List<String> names = new ArrayList<>();
        PreferenceStore.getInstance().getSqueezeMap().forEach((slot, squeeze) -> {
            if (slot >= AppConst.SAVE_SQUEEZE_NO_FAST && slot <= AppConst.SAVE_SQUEEZE_NO_LAST) {
                names.add(slot + ":" + squeeze.getSqueezeName());
            }
        });
        return names;
    }

    private void openSave() throws InterruptedException {
        // The list's view must exist before its save button can be looked up, so waiting for the
        // fragment type alone is not enough.
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.saveConditions));
        await(() -> top() instanceof ConditionsConfirmFragment);
        View models = top().getView().findViewById(R.id.conditions_detail_group_syasyu);
        // Shown but zero height would still pass isShown, so the height is checked as well.
        assertTrue(models.isShown() && models.getHeight() > 0);
        // Not limited to a shop: the shop-name section, name inside, is hidden.
        View shop = top().getView().findViewById(R.id.conditions_detail_group_shop_name);
        // The name text sits directly in the section, so the section's GONE state hides the name
        // with it.
        assertEquals(shop, top().getView().findViewById(R.id.conditions_detail_text_shop_name).getParent());
        assertEquals(View.GONE, shop.getVisibility());
        // Five models or fewer: no arrow in the model row.
        assertFalse(top().getView().findViewById(R.id.mSyasyuArrow).isShown());
        // The save word leads either to the name dialog or, once the slots are full, to the limit
        // dialog; callers pick up whichever appeared with ShadowDialog.getLatestDialog.
        tapWord(top().getView().findViewById(R.id.conditions_detail_add_button), "この条件を保存");
    }

    /** The search screen from the side menu. */
    private void openSearch() throws InterruptedException {
        // The menu must be open before its search button can be tapped.
        AppRun.openMenu(activity);
        tap(activity.findViewById(R.id.bikeSearchConditionButton));
        await(() -> top() instanceof SearchConditionsConfigurationFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void savesGoFirstUntilTheLimitRefusesWithItsMessage() throws Exception {
        // The list of a search, as the side menu's search screen gives it.
        openSearch();
        tap(top().getView().findViewById(R.id.search_button));

        // The first start saved three; six more reach the nine saved searches there is room for.
        for (int i = 1; i <= 6; i++) {
            openSave();
            AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
            EditText name = save.findViewById(R.id.editSearchName);
            assertEquals("検索条件" + i, name.getText().toString());
            // The last one under a name of one's own.
            if (i == 6) name.setText("私の条件");
            // Confirming returns to the list, which the next openSave waits for.
            tap(save.getButton(DialogInterface.BUTTON_POSITIVE));
            await(() -> top() instanceof BikeListBaseFragment);
        }
        List<String> full = savedNames();
        // Slots 2 to 10 hold the nine searches: the newest first, then the first start's three
        // last.
        assertEquals("[2:私の条件, 3:検索条件5, 4:検索条件4, 5:検索条件3, 6:検索条件2, 7:検索条件1, "
                + "8:新着バイク, 9:グーバイク鑑定, 10:グーバイク保証]", full.toString());

        // A seventh save finds no free slot, so the sheet's save word opens the limit dialog
        // instead of the name dialog.
        openSave();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("検索条件保存の上限数登録されています。条件保存の整理を行いますか？",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        // A refused save stores nothing, so the list is compared with the snapshot taken before
        // it.
        assertEquals(full, savedNames());
        // YES opens the saved searches to make room.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // waitFor returns whether the condition came true instead of failing on its own, so its
        // result is asserted here.
        assertTrue(AppRun.waitFor(() -> top() instanceof ConditionsFragment));
    }

    /** The pixels of view as the window draws them. */
    private int[] drawn(View view) {
        // Renders the whole decor view and cuts out the view's on-screen rectangle, using the
        // rectangle's width as the row stride. For example, a 360 by 40 area gives 14400 ints, so
        // two calls on the same view give arrays of equal length that differ only where pixels
        // changed. The assert fails if the view has no visible area.
        View window = activity.getWindow().getDecorView();
        Bitmap shot = ScreensCoverTest.render(window);
        Rect area = new Rect();
        assertTrue(view.getGlobalVisibleRect(area));
        int[] pixels = new int[area.width() * area.height()];
        shot.getPixels(pixels, 0, area.width(), area.left, area.top, area.width(), area.height());
        return pixels;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    public void theListShowsDimmedThroughTheSheetsOutsideBandWhoseTapClosesIt() throws Exception {
        openSearch();
        tap(top().getView().findViewById(R.id.search_button));
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        View list = top().getView();
        tap(list.findViewById(R.id.saveConditions));
        await(() -> top() instanceof ConditionsConfirmFragment);
        later();
        // The band draws otherwise once the list under it is hidden: the list shows through it.
        View band = top().getView().findViewById(R.id.conditions_detail_outside);
        int[] overTheList = drawn(band);
        list.setVisibility(View.INVISIBLE);
        // The band's pixels change with the list's visibility only if the list shows through the
        // band.
        assertFalse(Arrays.equals(overTheList, drawn(band)));
        // The list is shown again before the touch, so the tap lands on the same screen the user
        // would see.
        list.setVisibility(View.VISIBLE);
        AppRun.touch(activity.getWindow().getDecorView(), band);
        later();
        assertTrue(top() instanceof BikeListBaseFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void overAKeywordSearchOnlyTheBandsTapReachesPastThePanel() throws Exception {
        // No first-visit tutorial over the list: its rows lie under the sheet's panel.
        BikeListBaseFragmentTest.pastTheTutorial();
        EditText keyword = top().getView().findViewById(R.id.edtSearch);
        keyword.setText("400");
        Thread.sleep(510);
        // Enter on the keyword field starts the search; the dispatch must report the key as
        // handled.
        assertTrue(keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        // The keyword search lists three bikes, which lie under the sheet's panel once it opens.
        SearchRouteTest.awaitListed(top(), 3);
        tap(top().getView().findViewById(R.id.saveConditions));
        await(() -> top() instanceof ConditionsConfirmFragment && top().getView() != null);
        later();
        View window = activity.getWindow().getDecorView();
        View band = top().getView().findViewById(R.id.conditions_detail_outside);
        View save = top().getView().findViewById(R.id.conditions_detail_add_button);
        // Over a keyword search the save word is disabled.
        assertFalse(save.isEnabled());
        // The panel's blank part and its greyed save word: the sheet stays, no bike detail opens under it.
        AppRun.touch(window, ((ViewGroup) band.getParent()).getChildAt(0));
        later();
        assertTrue(top() instanceof ConditionsConfirmFragment);
        tapWord(save, "この条件を保存");
        later();
        assertTrue(top() instanceof ConditionsConfirmFragment);
        // Only the band's touch closes the sheet and brings the list back to the front.
        AppRun.touch(window, band);
        later();
        assertTrue(top() instanceof BikeListBaseFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void moreThanFiveModelsShowTheArrowAndTheFullListSavesThem() throws Exception {
        // Six of the models of Honda, Yamaha and Suzuki, ticked on the search screen's model step, then searched.
        openSearch();
        tap(top().getView().findViewById(R.id.mMakerLayout));
        await(() -> top() instanceof SearchVehicleTypeConfigurationFragment && top().getView().findViewById(R.id.listView) != null
                && ((ListView) top().getView().findViewById(R.id.listView)).getAdapter() != null);
        // Makers "1", "2" and "3" are ticked by their values on the maker list before confirming.
        for (String maker : new String[]{"1", "2", "3"}) SearchRouteTest.check(top().getView().findViewById(R.id.listView), maker);
        tap(top().getView().findViewById(R.id.decisionMakerBtn));
        await(() -> top() instanceof SearchConditionsConfigurationFragment);
        tap(top().getView().findViewById(R.id.mCarLayout));
        await(() -> top() instanceof BikeModelFragment);
        BikeModelFragment models = (BikeModelFragment) top();
        SearchRouteTest.modelsOf(models);
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        int ticked = 0;
        // Ticks the first six cells that have a laid-out view holder. Positions without one give a
        // null holder and are skipped, so a grid with fewer than six visible models fails the
        // count assert below.
        for (int i = 0; i < grid.getAdapter().getItemCount() && ticked < 6; i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            View model = holder == null ? null : holder.itemView.findViewById(R.id.v_context);
            if (model != null) {
                tap(model);
                ticked++;
            }
        }
        assertEquals(6, ticked);
        tap(models.getView().findViewById(R.id.btn_decision));
        await(() -> top() instanceof SearchConditionsConfigurationFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.search_button));
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.saveConditions));
        await(() -> top() instanceof ConditionsConfirmFragment && top().getView() != null);

        // The arrow shows in the model row, and the row opens all six.
        View arrow = top().getView().findViewById(R.id.mSyasyuArrow);
        View row = top().getView().findViewById(R.id.conditions_detail_group_syasyu);
        assertTrue(arrow.isShown() && arrow.getWidth() > 0 && arrow.getHeight() > 0);
        // The arrow sits inside a container within the row, so the row, two levels up, is the one
        // it belongs to.
        assertEquals(row, arrow.getParent().getParent());
        AppRun.touch(row.getRootView(), arrow);
        await(() -> top() instanceof ConditionsAllSyasyuFragment && top().getView() != null);
        // The full list joins the model names with 、, so six names split into six parts.
        assertEquals(6, ((TextView) top().getView().findViewById(R.id.condition_syasyu_all)).getText().toString().split("、").length);

        // Its save word saves them.
        tapWord(top().getView().findViewById(R.id.confirmConditionButton), "この条件を保存");
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("検索条件1", ((TextView) save.findViewById(R.id.editSearchName)).getText().toString());
        tap(save.getButton(DialogInterface.BUTTON_POSITIVE));
        // This test saves once after a fresh start, so the new search takes slot 2 and the first
        // start's three move to slots 3 to 5.
        assertEquals("[2:検索条件1, 3:新着バイク, 4:グーバイク鑑定, 5:グーバイク保証]", savedNames().toString());
        // The saved search keeps all six model ids, not only the five the sheet's row shows
        // without the arrow.
        assertEquals(6, PreferenceStore.getInstance().getSqueeze(AppConst.SAVE_SQUEEZE_NO_FAST).getSyasyuId().size());
    }
}
