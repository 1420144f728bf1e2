/*
 * load copies the save-slot keys from PreferenceStore's TreeMap into an insertion-ordered map, so
 * entries arrive in ascending slot order, and posts that map. Screens reorder or drop entries
 * through getMap. persist renumbers the entries contiguously from the first slot and rewrites the
 * whole stored map, keeping keys outside the range. remove runs persist and then load, so the
 * posted map shows the new numbering.
 */
package store;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import app.manager.PreferenceStore;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.SqueezeMapEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * The saved search conditions (slots SAVE_SQUEEZE_NO_FAST..SAVE_SQUEEZE_NO_LAST of PreferenceStore's
 * Squeeze map) in display order, for the saved-conditions screen.
 */
public class SqueezeStore extends FragmentModel {

    /**
     * load clears and refills this one instance, which is also the one posted in SqueezeMapEvent
     * and returned by getMap.
     */
    private final LinkedHashMap<Integer, Squeeze> map = new LinkedHashMap<Integer, Squeeze>();

    public SqueezeStore(BaseToolbarFragment fragment) {
        super(fragment);
    }

    private static boolean isSaveSlot(int key) {
        // Both ends of the range are inclusive.
        return key >= AppConst.SAVE_SQUEEZE_NO_FAST && key <= AppConst.SAVE_SQUEEZE_NO_LAST;
    }

    /**
     * Reads the saved slots in slot order and posts them as a SqueezeMapEvent.
     */
    public void load() {
        map.clear();
        TreeMap<Integer, Squeeze> stored = PreferenceStore.getInstance().getSqueezeMap();
        if (stored != null) {
            for (Map.Entry<Integer, Squeeze> entry : stored.entrySet()) {
                if (isSaveSlot(entry.getKey())) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
        }
        EventBus.getDefault().post(new SqueezeMapEvent(map));
    }

    public LinkedHashMap<Integer, Squeeze> getMap() {
        return map;
    }

    /**
     * Writes the saved slots back numbered from SAVE_SQUEEZE_NO_FAST in the map's order; the other
     * slots stay as they are.
     */
    public void persist() {
        TreeMap<Integer, Squeeze> stored = PreferenceStore.getInstance().getSqueezeMap();
        // With nothing stored yet, an empty map is used, so only this store's entries get written.
        if (stored == null) {
            stored = new TreeMap<Integer, Squeeze>();
        }
        TreeMap<Integer, Squeeze> result = new TreeMap<Integer, Squeeze>();
        for (Map.Entry<Integer, Squeeze> entry : stored.entrySet()) {
            if (!isSaveSlot(entry.getKey())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        // Numbering follows the map's iteration order. If the first slot is F and the map holds
        // F+1 and F+3, in that order, they are written to F and F+1.
        int slot = AppConst.SAVE_SQUEEZE_NO_FAST;
        for (Squeeze squeeze : map.values()) {
            result.put(slot++, squeeze);
        }
        // Every stored key is removed first, including keys outside the range. Then all of result
        // is put back, so those other entries are rewritten with their same values.
        for (Integer key : stored.keySet()) {
            PreferenceStore.getInstance().removeSqueeze(key);
        }
        for (Map.Entry<Integer, Squeeze> entry : result.entrySet()) {
            PreferenceStore.getInstance().putSqueeze(entry.getValue(), entry.getKey());
        }
    }

    public void remove(int id) {
        // A key that is not present leaves the map unchanged, but the slots are still persisted
        // and reloaded.
        map.remove(id);
        persist();
        // Reloading makes the map's keys match the new numbering; after removing F, the entry that
        // was at F+1 comes back at F.
        load();
    }
}
