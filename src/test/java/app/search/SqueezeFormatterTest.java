/*
 * Checks the labels built for exhaust, price and prefecture conditions, where 0 and 9999 mark the
 * open lower and upper ends. The two-string formatters return an empty label when both ends are
 * open, while formatExhaustRangeOf on a fresh squeeze spells out both open ends.
 */
package app.search;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;

@RunWith(RobolectricTestRunner.class)
public class SqueezeFormatterTest {

    @Test
    public void displacementLabels() {
        assertEquals("", ExhaustFormatter.formatExhaustRange("0", "9999"));
        assertEquals("下限なし 〜 250cc", ExhaustFormatter.formatExhaustRange("0", "250"));
        assertEquals("126cc 〜 上限なし", ExhaustFormatter.formatExhaustRange("126", "9999"));
        // The range -9999 to 0 is the unknown-displacement case, which has its own label.
        assertEquals("排気量不明", ExhaustFormatter.formatExhaustRange("-9999", "0"));
        Squeeze squeeze = new Squeeze();
        assertEquals("下限なし ～ 上限なし", ExhaustFormatter.formatExhaustRangeOf(squeeze));
    }

    @Test
    public void priceLabels() {
        assertEquals("", PriceFormatter.formatPriceRange("0", "9999"));
        assertEquals("下限なし 〜 50万円", PriceFormatter.formatPriceRange("0", "50"));
        assertEquals("30万円 〜 上限なし", PriceFormatter.formatPriceRange("30", "9999"));
    }

    @Test
    public void prefecturesShowNationwideForNoneAllOrCode00() {
        // No codes, or a 00 among them, gives the nationwide label. Otherwise the names are joined
        // with an ideographic comma.
        Squeeze squeeze = new Squeeze();
        assertEquals("全国", SqueezeFormatter.prefectureText(squeeze));
        squeeze.setPrefC(Arrays.asList("13", "14"));
        squeeze.setPrefName(Arrays.asList("東京都", "神奈川県"));
        assertEquals("東京都、神奈川県", SqueezeFormatter.prefectureText(squeeze));
        squeeze.setPrefC(Arrays.asList("00", "13"));
        assertEquals("全国", SqueezeFormatter.prefectureText(squeeze));
    }
}
