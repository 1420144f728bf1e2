/*
 * Turns the search conditions held in a Squeeze into short Japanese display strings, one static
 * method per condition. Each method reads only the Squeeze it is given and shares no state, so
 * they can be called in any order. An empty string means the condition adds nothing to show. Lists
 * are joined with "、" or with CommonUtil.joinWithComma, and open-ended numeric ranges are rendered
 * as "下限なし ～ 上限なし" style text. Exhaust formatting is handed to ExhaustFormatter.
 */
package app.search;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

public class SqueezeFormatter {

    /**
     * 都道府県表記を生成（未指定・全件指定・"00" を含む場合は「全国」）
     */
    public static String prefectureText(Squeeze squeeze) {
        // The size test is made on the code list, but the text is built from the name list. For
        // example, three codes with names ["東京都","千葉県"] yields the two names joined, while 47 or
        // more codes counts as nationwide.
        List<String> allPrefs = squeeze.getPrefC();
        List<String> prefNames = squeeze.getPrefName();
        if (allPrefs == null || allPrefs.size() <= 0 || allPrefs.size() >= 47 || prefNames == null || prefNames.size() <= 0) {
            return "全国";
        } else {
            // A "00" code wins even when other codes are listed alongside it.
            if (allPrefs.contains("00")) {
                return "全国";
            }
            return CommonUtil.joinWithComma(prefNames);
        }
    }

    /**
     * 外装色（読点で区切って1行表示）
     */
    public static String colorText(Squeeze squeeze) {
        // For each selected id, in selection order, the whole COLOR_IDS map is scanned. Ids
        // missing from the map and the "0" id produce nothing, and a repeated id produces a
        // repeated label.
        List<String> colors = new ArrayList<>();
        for (int i = 0; i < squeeze.getColorView().size(); i++) {
            for (Map.Entry<String, String> color : AppConst.COLOR_IDS.entrySet()) {
                if (Objects.equals(color.getKey(), squeeze.getColorView().get(i))
                        && !Objects.equals(squeeze.getColorView().get(i), "0")) {
                    // The "40" id gets a fixed label instead of its map value.
                    if (Objects.equals(squeeze.getColorView().get(i), "40")) {
                        colors.add("ゴールド／シルバー系");
                    } else {
                        colors.add(color.getValue());
                    }
                }
            }
        }
        return StringUtils.join(colors, "、");
    }

    /**
     * 車種名（読点区切り）
     */
    public static String modelNamesText(Squeeze squeeze) {
        // A null or empty list gives an empty string rather than a join of nothing.
        if (squeeze.getSyasyuName() == null || squeeze.getSyasyuName().isEmpty()) {
            return "";
        } else {
            return StringUtils.join(squeeze.getSyasyuName(), "、");
        }
    }

    /**
     * 出品店舗表示
     */
    public static String shopName(Squeeze squeeze) {
        // The name is shown only when a client id has text; a name without an id is ignored.
        if (CommonUtil.hasText(squeeze.getClientId())) {
            return squeeze.getClientName();
        }
        return "";
    }

    /**
     * 走行距離の表示
     */
    public static String mileageRangeText(Squeeze squeeze) {
        // 走行距離１が空で、走行距離２が 999999 の場合は何も出さない
        if (StringUtils.isEmpty(squeeze.getSoukouStart()) && "999999".equals(squeeze.getSoukouEnd())) {
            return "";
        }
        // 走行距離１か走行距離２のいずれかを指定している場合
        if (StringUtils.isNotEmpty(squeeze.getSoukouStart()) || StringUtils.isNotEmpty(squeeze.getSoukouEnd())) {
            // The values must be numeric strings, since Integer.parseInt throws on anything else.
            String s1, s2;
            // An empty start or "0" means there is no lower bound.
            if (StringUtils.isEmpty(squeeze.getSoukouStart()) || "0".equals(squeeze.getSoukouStart())) {
                s1 = "下限なし";
            } else {
                // Uses Japanese grouping, so "12000" becomes "12,000km".
                s1 = String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouStart()), "km");
            }
            if (StringUtils.isEmpty(squeeze.getSoukouEnd()) || "999999".equals(squeeze.getSoukouEnd())) {
                s2 = "上限なし";
            } else {
                s2 = String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouEnd()), "km");
            }

            // If both sides are open, nothing is shown. For example, start "5000" with end
            // "999999" gives "5,000km ～ 上限なし".
            return s1.equals("下限なし") && s2.equals("上限なし") ? "" : String.format("%s ～ %s", s1, s2);
        }
        return "";
    }

    /**
     * 排気量の表示
     */
    public static String exhaustText(Squeeze squeeze) {
        // Both raw exhaust bounds are passed through unchanged.
        return ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2());
    }

    /**
     * 年式の表示
     */
    public static String yearRangeText(Squeeze squeeze) {
        String s1 = squeeze.getNenshiki1();
        String s2 = squeeze.getNenshiki2();
        if (StringUtils.isEmpty(s1) && StringUtils.isEmpty(s2)) {
            return "";
        }
        // 999999 は上限なし・下限なし扱い
        if ("999999".equals(s1) && "999999".equals(s2)) {
            return "";
        }
        if ("999999".equals(s1) && StringUtils.isBlank(s2)) {
            return "";
        }
        // A "999999" start with a real end shifts the end into the start slot. For example,
        // ("999999","2015") becomes "2015年から ～ 上限なし".
        if ("999999".equals(s1)) {
            s1 = s2;
            s2 = "";
        }
        if ("999999".equals(s2)) {
            s2 = "";
        }
        // A trailing ".0" is dropped, so "2010.0" becomes "2010年から".
        s1 = StringUtils.isEmpty(s1) ? "下限なし" : (s1.endsWith(".0") ? s1.substring(0, s1.length() - 2) : s1) + "年から";
        s2 = StringUtils.isEmpty(s2) ? "上限なし" : (s2.endsWith(".0") ? s2.substring(0, s2.length() - 2) : s2) + "年まで";
        return String.format("%s ～ %s", s1, s2);
    }

    /**
     * メーカー表示
     */
    public static String makerText(Squeeze squeeze) {
        if (squeeze.getMakerName() == null || squeeze.getMakerName().isEmpty()) {
            return "";
        } else {
            // Joined through CommonUtil.joinWithComma, whereas the model and type lists use "、"
            // directly.
            return CommonUtil.joinWithComma(squeeze.getMakerName());
        }
    }

    /**
     * タイプ表示
     */
    public static String typeText(Squeeze squeeze) {
        if (squeeze.getTypeName() == null || squeeze.getTypeName().isEmpty()) {
            return "";
        } else {
            return StringUtils.join(squeeze.getTypeName(), "、");
        }
    }

    /**
     * 価格帯表示
     */
    public static String priceRangeText(Squeeze squeeze) {
        // Returns empty only when neither bound passes CommonUtil.isTextPresent.
        if (!CommonUtil.isTextPresent(squeeze.getPriceLow()) && !CommonUtil.isTextPresent(squeeze.getPriceHigh())) {
            return "";
        }
        String s1 = squeeze.getPriceLow();
        String s2 = squeeze.getPriceHigh();
        // 下限値＝０ かつ 上限値＝９９９９（価格を指定していない場合）の場合
        if ("0".equals(s1) && "9999".equals(s2)) {
            return "";
        } else {
            // Bounds are shown in units of 万, so "50" becomes "50万".
            s1 = StringUtils.isEmpty(s1) || "0".equals(s1) ? "下限なし" : s1 + "万";
            s2 = StringUtils.isEmpty(s2) || "9999".equals(s2) ? "上限なし" : s2 + "万";
            return String.format("%s ～ %s", s1, s2);
        }
    }

    /**
     * 特長タグ
     */
    public static String featureTagsText(Squeeze squeeze) {
        List<String> f = new ArrayList<>();
        // A flag adds its label only when it equals exactly 1; any other value is skipped. The
        // order of these checks fixes the order of the tags in the output.
        if (squeeze.getWarrantyFlag() == 1) f.add("ホシゾラ保証付き");
        if (squeeze.getJbaFlag() == 1) f.add("車輌状態付き(ホシゾラ鑑定)");
        if (squeeze.getConditionSheetFlag() == 1) f.add("コンディションシート付き");
        if (squeeze.getNaviFlag() == 1) f.add("ナビ");
        if (squeeze.getAudioFlag() == 1) f.add("オーディオ");
        if (squeeze.getEtcFlag() == 1) f.add("ETC");
        if (squeeze.getSecurityFlag() == 1) f.add("セキュリティシステム");
        if (squeeze.getCellAdFlag() == 1) f.add("セル付");
        if (squeeze.getAbsFlag() == 1) f.add("ABS");
        if (squeeze.getHidFlag() == 1) f.add("LED/HID");
        if (squeeze.getNormalFlag() == 1) f.add("ノーマル車");
        if (squeeze.getFullcustumFlag() == 1) f.add("フルカスタム");
        if (squeeze.getMtFlag() == 1) f.add("MT");
        if (squeeze.getAtFlag() == 1) f.add("AT");
        if (squeeze.getMeterOutsideFlag() == 1) f.add("社外メーター");
        if (squeeze.getSuto2Flag() == 1) f.add("２スト");
        if (squeeze.getSuto4Flag() == 1) f.add("４スト");
        if (squeeze.getMufflerOutosideFlag() == 1) f.add("社外マフラー");
        if (squeeze.getFiFlag() == 1) f.add("FI車");
        if (squeeze.getKyabuFlag() == 1) f.add("キャブ車");
        if (squeeze.getBoaupFlag() == 1) f.add("ボアアップ車");
        if (squeeze.getNewArrivaisFlag() == 1) f.add("新着");
        if (squeeze.getUpdateFlag() == 1) f.add("更新");
        if (squeeze.getCheckTotalPriceFlag() == 1) f.add("支払総額あり");
        if (squeeze.getReimportFlag() == 1) f.add("逆輸入車");
        if (squeeze.getOneOwnerFlag() == 1) f.add("ワンオーナー");
        if (squeeze.getSyuuhukuFlag() == 1) f.add("修復歴なし");
        if (squeeze.getNewCarFlag() == 1) f.add("新車(注文販売)");
        if (squeeze.getNewCarTenjiFlag() == 1) f.add("新車(在庫あり)");
        if (squeeze.getUsedCarFlag() == 1) f.add("中古車");
        if (squeeze.getMakerOfficialFlag() == 1) f.add("メーカー認定");
        if (squeeze.getMakerGuaranteeFlag() == 1) f.add("メーカー保証");
        if (squeeze.getClientHoshouFlag() == 1) f.add("販売店保証");
        if (squeeze.getRemodelOfficialFlag() == 1) f.add("構造変更済み");
        if (squeeze.getQualityFlag() == 1) f.add("品質評価書");
        if (squeeze.getSeibiFlag() == 1) f.add("整備");
        if (squeeze.getMultiImageFlag() == 1) f.add("複数画像");
        if (squeeze.getCarMovieFlag() == 1) f.add("車両動画");
        if (squeeze.getFreeEstimateFlag() == 1) f.add("無料見積可能");
        if (squeeze.getOnlineShoppingFlag() == 1) f.add("通信販売可能車");
        if (squeeze.getCouponFlag() == 1) f.add("ホシゾラクーポン");
        // With no flags set, the result is an empty string.
        return StringUtils.join(f, "、");
    }

}
