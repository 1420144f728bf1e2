/*
 * Keeps the saved search-condition history in PreferenceStore, keyed by slot number, and builds
 * default names for new conditions. addSqueezeToHistory shifts the entries between
 * SAVE_SQUEEZE_NO_FAST and SAVE_SQUEEZE_NO_LAST up one slot and then writes the new condition into
 * the first slot. buildSearchConditionName counts existing names containing "検索条件" to number the
 * next one.
 */
package app.search;

import java.util.Map;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

import app.manager.PreferenceStore;

public class SqueezeHistory {

    /**
     * 絞込み条件履歴に追加
     * 既存条件よりも新しい履歴として追加する。
     *
     * @param squeeze 条件
     * @return 正常に条件を保存できたらtrue
     */
    public static boolean addSqueezeToHistory(Squeeze squeeze) {
        //保存済みの条件を取得
        TreeMap<Integer, Squeeze> squeezeMap = PreferenceStore.getInstance().getSqueezeMap();

        //変数定義
        int idx = AppConst.SAVE_SQUEEZE_NO_FAST;
        TreeMap<Integer, Squeeze> map = new TreeMap<>();

        //条件をあらかじめ1つずらしておく
        if (!(squeezeMap.size() < 12)) return false;

        // Refuses, with the check above, when 12 or more entries are stored. Entries in range are
        // renumbered in key order from SAVE_SQUEEZE_NO_FAST + 1, which closes gaps: if
        // SAVE_SQUEEZE_NO_FAST is 1, keys 1, 3 and 4 become 2, 3 and 4.
        for (Integer index : squeezeMap.keySet()) {
            if (index >= AppConst.SAVE_SQUEEZE_NO_FAST && index <= AppConst.SAVE_SQUEEZE_NO_LAST) {
                Squeeze tmp = squeezeMap.get(index);
                idx = idx + 1;
                map.put(idx, tmp);
                PreferenceStore.getInstance().removeSqueeze(index);
            }
        }
        // The new keys are written only after every old key is removed, so a later removeSqueeze
        // cannot delete an entry that was already moved onto that key.
        for (Map.Entry<Integer, Squeeze> mapData : map.entrySet()) {
            PreferenceStore.getInstance().putSqueeze(mapData.getValue(), (Integer) mapData.getKey());
        }
        //条件を1番目に追加する
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.SAVE_SQUEEZE_NO_FAST);
        return true;
    }

    /**
     * 絞込み条件1から+1で表示
     */
    public static String buildSearchConditionName(TreeMap<Integer, Squeeze> list) {
        String squeezeNumber = "";

        int nameCount = 1;

        if (list == null) {
            squeezeNumber = "";
            squeezeNumber += "検索条件" + Integer.toString(nameCount);

        } else {
            // Checks keys 0 through 12 and skips the three initial slots; each other name
            // containing 検索条件 adds one, so two such names give 検索条件3. A null list gives 検索条件1.
            for (int i = 0; i <= 12; i++) {

                if (list.get(i) == null) {
                    continue;
                }

                if (i != AppConst.INITIAL_SQUEEZE_NO_FAVORITE
                        && i != AppConst.INITIAL_SQUEEZE_NO_ALL
                        && i != AppConst.INITIAL_SQUEEZE_NO_HISTORY
                        && list.get(i).getSqueezeName().contains("検索条件")) {
                    nameCount++;
                }
            }
            squeezeNumber += "検索条件" + Integer.toString(nameCount);
        }
        return squeezeNumber;
    }

}
