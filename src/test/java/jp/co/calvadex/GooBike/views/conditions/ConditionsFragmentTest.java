package jp.co.calvadex.GooBike.views.conditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;

/**
 * The saved searches screen over the first start's default searches: list, reorder, rename,
 * delete, each kept in the stored conditions.
 */
@RunWith(RobolectricTestRunner.class)
public class ConditionsFragmentTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, Squeeze> e : PreferenceStore.getInstance().getSqueezeMap().entrySet()) {
            if (e.getKey() >= AppConst.SAVE_SQUEEZE_NO_FAST && e.getKey() <= AppConst.SAVE_SQUEEZE_NO_LAST) {
                names.add(e.getKey() + ":" + e.getValue().getSqueezeName());
            }
        }
        return names;
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    @Test
    public void savedSearchesAreListedReorderedRenamedAndDeleted() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // As the side menu's "saved conditions" item does.
        ConditionsFragment fragment = ConditionsFragment.newInstance();
        activity.addFragment(fragment, 1);
        idle();

        DragSortListView list = fragment.getView().findViewById(R.id.list_view);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("[2:新着バイク, 3:グーバイク鑑定, 4:グーバイク保証]", savedNames().toString());

        // Drag the first row below the last.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(0, 2);
        idle();
        assertEquals("[2:グーバイク鑑定, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Rename the first row.
        View row = list.getAdapter().getView(0, null, list);
        tap(row.findViewById(R.id.imgBtnStar));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editSearchName)).setText("通勤用");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[2:通勤用, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Delete mode, then delete the second row.
        tap(fragment.getView().findViewById(R.id.footer_button));
        row = list.getAdapter().getView(1, null, list);
        tap(row.findViewById(R.id.imgBtnStar));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[2:通勤用, 3:新着バイク]", savedNames().toString());
        assertEquals(2, list.getAdapter().getCount());
    }
}
