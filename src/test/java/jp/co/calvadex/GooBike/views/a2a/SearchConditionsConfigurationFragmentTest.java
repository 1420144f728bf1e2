/*
 * Robolectric tests for the search conditions screen. Each choice step opens its own fragment,
 * returns to the conditions screen and must update the stub server's count in mTextCounter, which
 * awaitCount polls until the expected text appears. Searching stores the choices under
 * INITIAL_SQUEEZE_NO_ALL and opens the result list, while saving stores them in the first saved
 * slot. A last test reaches the screen through a shop's link and stock list instead of the menu
 * and checks that the region cannot be changed. Every test starts from the app's first start, so
 * the counts begin at 15.
 */
package jp.co.calvadex.GooBike.views.a2a;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.await;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.check;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.layout;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tapWord;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

import app.manager.PreferenceStore;
import app.model.ListChoice;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.SearchRouteTest;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragment;

/**
 * The search conditions screen opened from the side menu: makers, displacement, body types,
 * prefectures and models each narrow the stub server's count, and searching lists those bikes;
 * opened from a shop's stock list, it keeps that shop's region.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionsConfigurationFragmentTest {

    @Rule
    public final AppRun run = new AppRun();
    private MainActivity activity;

    /**
     * Read afresh on every call, so awaited conditions see screen changes.
     */
    private Fragment top() {
        return AppRun.current(activity);
    }

    /**
     * Keeps waiting while another screen is in front, and until the counter reads exactly count,
     * for example "15台"; a stale count from before the last choice does not match.
     */
    private void awaitCount(String count) {
        await(() -> top() instanceof SearchConditionsConfigurationFragment
                && ((TextView) top().getView().findViewById(R.id.mTextCounter)).getText().toString().equals(count));
    }

    /**
     * Waits for the given fragment type, a list under id and an adapter on that list, since the
     * rows arrive after the view exists.
     */
    private void awaitList(Class<?> screen, int id) {
        await(() -> screen.isInstance(top()) && top().getView().findViewById(id) != null
                && ((ListView) top().getView().findViewById(id)).getAdapter() != null);
    }

    /** How many check boxes the screen holds outside its list's rows. */
    private static int boxesOutside(View view, View list) {
        // Recursive count. The list itself returns 0, so boxes in its rows are never counted. A
        // CheckBox counts 1 without its children being searched, and a view that is not a group
        // adds 0. For example, a screen holding the list and one header box outside it gives 1.
        if (view == list) return 0;
        if (view instanceof CheckBox) return 1;
        int boxes = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            boxes += boxesOutside(((ViewGroup) view).getChildAt(i), list);
        }
        return boxes;
    }

    /** From the program's first start, the side menu's "search by conditions" item. */
    private void openFromMenu() throws Exception {
        activity = SearchRouteTest.firstStart();
        AppRun.openMenu(activity);
        tap(activity.findViewById(R.id.bikeSearchConditionButton));
        // With no conditions chosen, all fifteen stub bikes are counted.
        awaitCount("15台");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void eachChoiceNarrowsTheCountAndSearchListsTheMatchingBikes() throws Exception {
        openFromMenu();
        // Not limited to a shop: the shop-name section, name inside, is hidden.
        View shop = top().getView().findViewById(R.id.search_conditions_group_shop_name);
        assertEquals(shop, top().getView().findViewById(R.id.search_conditions_text_shop_name).getParent());
        assertEquals(View.GONE, shop.getVisibility());

        // Option: used bikes only (the new Z900RS drops out).
        TextView usedCar = top().getView().findViewById(R.id.button_used_car);
        assertEquals("中古車", usedCar.getText().toString());
        tap(usedCar);
        // Used bikes only: 15 drops to 14.
        awaitCount("14台");
        // The clear word drops every condition (the option too); ticked again for what follows.
        tapWord(top().getView().findViewById(R.id.clear_button), "条件をクリア");
        // The count returns to 15, which shows the option was cleared along with everything else.
        awaitCount("15台");
        tap(usedCar);
        awaitCount("14台");

        // Makers: Honda and Yamaha.
        tap(top().getView().findViewById(R.id.mMakerLayout));
        awaitList(SearchVehicleTypeConfigurationFragment.class, R.id.listView);
        assertEquals(0, boxesOutside(top().getView(), top().getView().findViewById(R.id.listView)));
        check(top().getView().findViewById(R.id.listView), "1");
        check(top().getView().findViewById(R.id.listView), "2");
        tap(top().getView().findViewById(R.id.decisionMakerBtn));
        // Honda and Yamaha among the 14 used bikes leave 7.
        awaitCount("7台");

        // Displacement: 126cc to 400cc.
        View exhaust = top().getView().findViewById(R.id.mExpLayout);
        assertTrue(exhaust.isShown() && exhaust.getHeight() > 0);
        tap(exhaust);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.numberPickerMin)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.numberPickerMax)).setValue(3);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitCount("4台");

        // Body type: naked (01).
        tap(top().getView().findViewById(R.id.mTypeLayout));
        await(() -> top() instanceof BodyTypeSelectFragment
                && ((GridView) top().getView().findViewById(R.id.listView)).getAdapter() != null);
        GridView types = top().getView().findViewById(R.id.listView);
        // Clicks each item whose value is "01", getting a fresh item view from the adapter for the
        // click.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("01".equals(((ListChoice) types.getAdapter().getItem(i)).getValue())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        tap(top().getView().findViewById(R.id.confirm));
        awaitCount("3台");

        // Prefecture: Osaka.
        tap(top().getView().findViewById(R.id.search_pref_button));
        awaitList(PrefecturalRoadFragment.class, R.id.prefListView);
        ListView prefs = top().getView().findViewById(R.id.prefListView);
        assertEquals(0, boxesOutside(top().getView(), prefs));
        // "All" (the row after the nationwide header) ticks every row, and again unticks them.
        layout(prefs);
        int tokyo = SearchRouteTest.rowOf(prefs.getAdapter(), "13");
        // Position 0 is the nationwide header, so the "all" row is position 1; a second click on
        // it unticks every row.
        prefs.performItemClick(prefs.getChildAt(1), 1, 1);
        layout(prefs);
        assertTrue(((CheckBox) prefs.getChildAt(tokyo).findViewById(R.id.check_pref)).isChecked());
        prefs.performItemClick(prefs.getChildAt(1), 1, 1);
        layout(prefs);
        assertFalse(((CheckBox) prefs.getChildAt(tokyo).findViewById(R.id.check_pref)).isChecked());
        check(prefs, "27");
        // This button returns to the conditions screen, where Osaka leaves two of the three bikes.
        tap(top().getView().findViewById(R.id.clearImageButton));
        awaitCount("2台");

        // Models: of the CB400 and the SR400 left, the SR400.
        tap(top().getView().findViewById(R.id.mCarLayout));
        await(() -> top() instanceof BikeModelFragment);
        BikeModelFragment models = (BikeModelFragment) top();
        assertEquals(Arrays.asList("CB400スーパーフォア", "SR400"), SearchRouteTest.modelsOf(models));
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        layout(grid);
        // Taps only the cell titled SR400; positions without a laid-out holder are skipped.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.item_title);
            if (name != null && name.getText().toString().equals("SR400")) tap(holder.itemView.findViewById(R.id.v_context));
        }
        // Opened from this screen, the model step hides its re-select button, word and all.
        assertFalse(models.getView().findViewById(R.id.select_conditions_again).isShown());
        tap(models.getView().findViewById(R.id.btn_decision));
        awaitCount("1台");

        tap(top().getView().findViewById(R.id.search_button));
        await(() -> top() instanceof BikeListBaseFragment);
        // Searching stored every choice under INITIAL_SQUEEZE_NO_ALL; the models are stored by id,
        // "202" for the SR400.
        Squeeze all = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertEquals(Arrays.asList("1", "2"), all.getMakerId());
        assertEquals(Collections.singletonList("01"), all.getTypeId());
        assertEquals(Collections.singletonList("27"), all.getPrefC());
        assertEquals(Collections.singletonList("202"), all.getSyasyuId());
        // The SR400 (B0006).
        SearchRouteTest.awaitListed(top(), 1);
    }

    @Test
    public void savingAddsTheConditionsFirstAmongTheSavedSearches() throws Exception {
        openFromMenu();
        tap(top().getView().findViewById(R.id.mTypeLayout));
        await(() -> top() instanceof BodyTypeSelectFragment
                && ((GridView) top().getView().findViewById(R.id.listView)).getAdapter() != null);
        GridView types = top().getView().findViewById(R.id.listView);
        // Clicks the first body type in the grid, whatever its value; the count then shows 5.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        tap(top().getView().findViewById(R.id.confirm));
        awaitCount("5台");

        tap(top().getView().findViewById(R.id.save_button));
        AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name dialog's positive button saves with the proposed name and opens the result
        // list.
        tap(save.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> top() instanceof BikeListBaseFragment);
        Squeeze saved = PreferenceStore.getInstance().getSqueeze(AppConst.SAVE_SQUEEZE_NO_FAST);
        assertEquals("検索条件1", saved.getSqueezeName());
        assertEquals(Collections.singletonList("01"), saved.getTypeId());
        // The save took the first saved slot, so the first start's first saved search moved one
        // slot down.
        assertEquals("新着バイク", PreferenceStore.getInstance().getSqueeze(AppConst.SAVE_SQUEEZE_NO_FAST + 1).getSqueezeName());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aShopsStockSearchSaysItsRegionCannotBeChanged() throws Exception {
        // After the first start, a shop's link, its stock list, the list's change-conditions button.
        SearchRouteTest.firstStart();
        // The link starts the app on that shop's detail screen; the call's result gives the
        // activity used from here on.
        activity = BikeListBaseFragmentTest.startWith("goobike://shopdetail/1001").get();
        // The shop name must be filled in, which shows the shop's data has arrived before its
        // stock link is tapped.
        await(() -> top() instanceof ClientDetailFragment && top().getView() != null
                && ((TextView) top().getView().findViewById(R.id.b5_client_nm)).getText().length() > 0);
        tap(top().getView().findViewById(R.id.tv_stock));
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        tap(top().getView().findViewById(R.id.changeConditions));
        await(() -> top() instanceof SearchConditionsConfigurationFragment && top().getView() != null);

        TextView note = top().getView().findViewById(R.id.conditions_detail_text_can_not_change_pref_searching_for_client_stock);
        assertTrue(note.isShown() && note.getHeight() > 0);
        assertEquals("販売店の在庫を検索中は地域を変更できません", note.getText().toString());
        // The chosen-region text gives way to the note while the shop's stock is being searched.
        assertFalse(top().getView().findViewById(R.id.mPrefNameSelectText).isShown());
        // The region button stays on this screen.
        Fragment conditions = top();
        // Tapping the region button opens no prefecture screen: once pending work settles, the
        // same fragment is still in front.
        tap(top().getView().findViewById(R.id.search_pref_button));
        AppRun.settle();
        assertEquals(conditions, top());
    }
}
