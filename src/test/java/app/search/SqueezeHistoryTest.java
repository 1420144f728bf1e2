/*
 * Checks how SqueezeHistory names a new saved search and stores it in PreferenceStore's numbered
 * map, around the fixed entries at keys 0, 1 and 11.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

@RunWith(RobolectricTestRunner.class)
public class SqueezeHistoryTest {

    private static Squeeze named(String name) {
        Squeeze squeeze = new Squeeze();
        squeeze.setSqueezeName(name);
        return squeeze;
    }

    /**
     * Flattens the stored map, in key order, into key:name strings so a whole layout can be
     * compared in one assert.
     */
    private static List<String> slots() {
        List<String> slots = new ArrayList<>();
        for (Map.Entry<Integer, Squeeze> e : PreferenceStore.getInstance().getSqueezeMap().entrySet()) {
            slots.add(e.getKey() + ":" + e.getValue().getSqueezeName());
        }
        return slots;
    }

    @Test
    public void aSavedSearchGoesFirstAndTwelveStoredRefuseMore() {
        PreferenceStore store = PreferenceStore.getInstance();
        store.putSqueeze(named("お気に入り"), 0);
        store.putSqueeze(named("検索結果"), 1);
        store.putSqueeze(named("検索条件1"), 2);
        store.putSqueeze(named("検索条件2"), 4);
        store.putSqueeze(named("閲覧履歴"), 11);

        // Two saved searches already exist, so the next default name carries the number 3.
        assertEquals("検索条件3", SqueezeHistory.buildSearchConditionName(store.getSqueezeMap()));
        assertTrue(SqueezeHistory.addSqueezeToHistory(named("C")));
        // Shifted down one and renumbered without the gap.
        assertEquals("[0:お気に入り, 1:検索結果, 2:C, 3:検索条件1, 4:検索条件2, 11:閲覧履歴]", slots().toString());

        // Six more searches fill keys 2 to 10 with nine saved searches. Together with keys 0, 1
        // and 11, that makes the twelve entries asserted below.
        for (int i = 0; i < 6; i++) {
            assertTrue(SqueezeHistory.addSqueezeToHistory(named("D" + i)));
        }
        assertEquals(12, store.getSqueezeMap().size());
        String full = slots().toString();
        // A thirteenth search is refused with false, and the layout stays exactly as it was.
        assertFalse(SqueezeHistory.addSqueezeToHistory(named("E")));
        assertEquals(full, slots().toString());
    }
}
