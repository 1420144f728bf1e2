/*
 * Turns two price bound strings into a display range with the same rules as ExhaustFormatter,
 * using PriceBound constants and UNIT_MAN_YEN, but without any early unknown-label returns.
 */
package app.search;

import app.constant.PriceBound;

public class PriceFormatter {
    /**
     * 価格表記
     * 価格1と価格2から、例：30万円 〜 500万円の表記を作成する。
     * 価格1,2とも未設定（または下限と上限）の場合は空文字を返す
     *
     * @param price1Text 価格1の文字列
     * @param price2Text 価格2の文字列
     * @return 価格範囲表記（例: 30万円 〜 500万円）
     */
    public static String formatPriceRange(String price1Text, String price2Text) {
        //引数のチェック
        if (price1Text == null && price2Text == null) {
            return "";
        }

        //number1
        String price1 = CommonUtil.hasText(price1Text) ? price1Text : "";
        //number2
        String price2 = CommonUtil.hasText(price2Text) ? price2Text : "";

        if (price1.length() == 0 && price2.length() == 0) return "";

        // ZERO with INFINITY counts as no filter and gives ""; "30" with INFINITY gives "30" +
        // UNIT_MAN_YEN + " 〜 " + UPPER_LIMIT_TITLE.
        if (price1.equals(PriceBound.ZERO.getValue()) && price2.equals(PriceBound.INFINITY.getValue())) {
            return "";
        }

        if (price1.length() > 0) {
            price1 = price1.equals(PriceBound.ZERO.getValue()) ? PriceBound.LOWER_LIMIT_TITLE.getValue() : price1 + PriceBound.UNIT_MAN_YEN.getValue();
        }

        if (price2.length() > 0) {
            price2 = price2.equals(PriceBound.INFINITY.getValue()) ? PriceBound.UPPER_LIMIT_TITLE.getValue() : price2 + PriceBound.UNIT_MAN_YEN.getValue();
        }

        return price1 + " 〜 " + price2;
    }
}
