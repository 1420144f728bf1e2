/*
 * Turns the two exhaust bounds of a search condition into a display range; formatExhaustRangeOf
 * replaces an empty range with a fixed no-limits label, while CommonUtil.formatExhaustRange keeps
 * "".
 */
package app.search;

import org.apache.commons.lang3.StringUtils;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;

import app.constant.ExhaustLevel;

public class ExhaustFormatter {
    public static String formatExhaustRange(String exhaust1Text, String exhaust2Text) {
        //引数のチェック
        if (exhaust1Text == null && exhaust2Text == null) {
            return "";
        }

        String exhaust1 = CommonUtil.hasText(exhaust1Text) ? exhaust1Text : "";

        //number2
        String exhaust2 = CommonUtil.hasText(exhaust2Text) ? exhaust2Text : "";

        if (exhaust1.length() == 0
                && exhaust2.length() == 0) {
            return "";
        }

        // The full span from ZERO to INFINITY counts as no filter and gives "".
        if (exhaust1.equals(ExhaustLevel.ZERO.getValue())
                && exhaust2.equals(ExhaustLevel.INFINITY.getValue())) {
            return "";
        }

        // A lower bound of NEGATIVE_INFINITY or an upper bound of ZERO returns EXHAUST_UNKNOWN at
        // once. ZERO below and INFINITY above become limit titles, and other values get UNIT_CC
        // appended. With one side set, such as "50" and null, the result is "50" + UNIT_CC + " 〜
        // ".
        if (exhaust1.length() > 0) {
            if (exhaust1.equals(ExhaustLevel.NEGATIVE_INFINITY.getValue())) {
                return ExhaustLevel.EXHAUST_UNKNOWN.getValue();
            }
            exhaust1 = exhaust1.equals(ExhaustLevel.ZERO.getValue())
                    ? ExhaustLevel.LOWER_LIMIT_TITLE.getValue()
                    : exhaust1 + ExhaustLevel.UNIT_CC.getValue();
        }

        if (exhaust2.length() > 0) {
            if (exhaust2.equals(ExhaustLevel.ZERO.getValue())) {
                return ExhaustLevel.EXHAUST_UNKNOWN.getValue();
            }
            exhaust2 = exhaust2.equals(ExhaustLevel.INFINITY.getValue())
                    ? ExhaustLevel.UPPER_LIMIT_TITLE.getValue()
                    : exhaust2 + ExhaustLevel.UNIT_CC.getValue();
        }

        return exhaust1 + " 〜 " + exhaust2;
    }

    /**
     * 排気量表記
     * 排気量1と排気量2から、例：50cc 〜 125ccの表記を作成する。
     * 排気量1,2とも未設定（または下限と上限）の場合は「下限なし ～ 上限なし」を返す
     *
     * @param squeeze 絞込み条件
     * @return 排気量範囲表記（例: 50cc 〜 125cc）
     */
    public static String formatExhaustRangeOf(Squeeze squeeze) {
        // Only an empty result, not a whitespace one, is replaced by the label; the formatter runs
        // twice with the same values.
        return StringUtils.isEmpty(formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2()))
                ?
                "下限なし ～ 上限なし"
                :
                formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2());
    }
}
