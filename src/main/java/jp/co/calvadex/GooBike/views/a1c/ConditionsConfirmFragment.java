/*
 * Shows a read-only summary of the search condition stored for one tab, loading a Squeeze from
 * PreferenceStore in onCreateView and passing it through one bind method per condition group. The
 * bind methods fill the TextViews and also set the price, year, distance and exhaust summary
 * fields and the comma-joined maker name, syasyu id and type name builders. onResume sends those
 * values to GaEventTracker and AiquaTracker, so the binds must run before it. The save button
 * opens SearchConditionsSaveAlertDialog, or offers to tidy saved conditions when twelve are
 * stored. The dialog's onSave2 callback stores the condition, removes this fragment and calls the
 * ConfirmListener.
 */
package jp.co.calvadex.GooBike.views.a1c;

import org.apache.commons.lang3.StringUtils;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;

import app.search.AppLogger;
import app.search.CommonUtil;
import app.search.ExhaustFormatter;
import app.search.SqueezeFormatter;
import app.search.SqueezeHistory;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomImageButton;
import jp.co.calvadex.GooBike.views.view.SearchConditionsSaveAlertDialog;

/**
 * 条件確認画面
 */
public class ConditionsConfirmFragment extends BaseToolbarFragment implements SearchConditionsSaveAlertDialog.AlertListener {

    /**
     * These views are injected by ButterKnife.bind in onCreateView and are null until then, so no
     * bind method may run earlier.
     */
    @BindView(R.id.mExhaustText) TextView mExhaustText;
    @BindView(R.id.mTypeText) TextView mTypeText;
    @BindView(R.id.mMakerText) TextView mMakerText;
    @BindView(R.id.mPriceText) TextView mPriceText;
    @BindView(R.id.mNenshikiText) TextView mNenshikiText;
    @BindView(R.id.mDistanceText) TextView mDistanceText;
    @BindView(R.id.mAreaText) TextView mAreaText;
    @BindView(R.id.mClientNameText) TextView mClientNameText;
    @BindView(R.id.mClientNameSection) LinearLayout mClientNameSection;

    @BindView(R.id.mSyasyuNameText) TextView mSyasyuNameText;
    @BindView(R.id.mSyasyuLayout) LinearLayout mSyasyuLayout;

    @BindView(R.id.mBodyColor) TextView mBodyColor;
    @BindView(R.id.mOther) TextView mOther;

    @BindView(R.id.mConditionsDetailTitle) TextView mConditionsDetailTitle;
    @BindView(R.id.saveCondition) CustomImageButton saveConditionButton;

    /**
     * These resource strings are injected by the same ButterKnife.bind call and supply the limit
     * placeholders and unit suffixes used by the price, year and distance formatting.
     */
    @BindString(R.string.NO_UPPER_LIMIT) String NO_UPPER_LIMIT;
    @BindString(R.string.NO_LOWER_LIMIT) String NO_LOWER_LIMIT;
    @BindString(R.string.FROM_YEARS) String FROM_YEARS;
    @BindString(R.string.TO_YEARS) String TO_YEARS;

    // 複数選択時の区切り文字
    @BindString(R.string.DELIMITER) String DELIMITER;
    @BindString(R.string.THOUSAND) String THOUSAND;

    /**
     * bindSyasyu sets this to true when more than five syasyu are selected, and onClickSyasyuAll
     * opens the full list only while it is true.
     */
    private boolean syasyuOverflow = false;

    @BindString(R.string.SENTENCE_END_DOT) String SENTENCE_END_DOT;
    @BindString(R.string.KILO_METER) String KILO_METER;
    @BindString(R.string.centimeter_cube) String CENTIMETRE_CUBE;
    @BindString(R.string.tab_all_conditions_title) String TAB_ALL_CONDITIONS_TITLE;
    @BindString(R.string.tab_custom_conditions_title) String TAB_CUSTOM_CONDITIONS_TITLE;
    /**
     * This is read from the fragment arguments in onCreateView. It chooses which stored Squeeze is
     * shown and which title is used.
     */
    private int tabPosition;
    /**
     * onSave2 calls this listener after a condition has been added to history and this fragment
     * has been removed.
     */
    private ConfirmListener confirmListener;
    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 条件確認リスナ
     */
    public interface ConfirmListener{
        /**
         * This is called once the shown condition has been saved under a user-given name.
         */
        void onConfirm();
    }

    @BindView(R.id.mTvAlert) TextView tvAlert;
    /**
     * Both dialogs are kept in fields so onDestroy can dismiss whichever one is still open.
     */
    private AlertDialog alertDialog;
    private SearchConditionsSaveAlertDialog saveDialog = null;

    /**
     * The tab position is stored under "tab_position", the same key onCreateView reads back.
     */
    public static ConditionsConfirmFragment newInstance(int tabPosition) {
        ConditionsConfirmFragment fragment = new ConditionsConfirmFragment();
        Bundle args = new Bundle();
        args.putInt("tab_position", tabPosition);
        fragment.setArguments(args);
        return fragment;
    }

    // 排気量
    private String exhaustSummary;
    // 車種ID
    private StringBuilder syasyuIds = new StringBuilder("");
    // メーカー
    private StringBuilder makerNames = new StringBuilder("");
    // タイプ
    private StringBuilder typeNames = new StringBuilder("");
    // 価格
    private String priceSummary;
    // 年式
    private String nenshikiSummary;
    // 走行距離
    private String distanceSummary;

    // 表示中の検索条件
    private Squeeze mSqueeze;

    // 排気量
    private void bindExhaust(Squeeze squeeze) {
        mExhaustText.setText(ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2()));
        // The formatter is called again here. An empty result means neither bound is set, so the
        // analytics summary gets the fixed no-limit text while the view shows the empty string.
        if(StringUtils.isEmpty(ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2()))){
            exhaustSummary = "下限なし ～ 上限なし";

        }else{
            exhaustSummary = ExhaustFormatter.formatExhaustRange(squeeze.getExhaust1(), squeeze.getExhaust2());
        }
    }


    // タイプ
    private void bindType(Squeeze squeeze) {
        // With no types, both the text and the builder stay empty.
        if (squeeze.getTypeName().size() == 0){
            return;
        }
        for (int i = 0; i < squeeze.getTypeName().size(); i++) {
            // The builders are fields and are cleared in onCreateView before binding, so each
            // bind starts from empty content.
            typeNames.append(typeNames.length() == 0 ? "" : ",");
            typeNames.append(squeeze.getTypeName().get(i));
        }
        // The view joins with DELIMITER, while the builder above uses plain commas and is only
        // sent to analytics.
        mTypeText.setText(StringUtils.join(squeeze.getTypeName(), DELIMITER));
        // The result is reassigned because trimBuilder may return a new builder; the content is
        // capped at 100 characters.
        typeNames = trimBuilder(typeNames);
    }


    // メーカー
    private void bindMaker(Squeeze squeeze) {
        if (squeeze.getMakerName().size() == 0){
            return;
        }
        // Display text comes from CommonUtil.joinWithComma. The loop below builds a separate
        // analytics string from the same names.
        mMakerText.setText(CommonUtil.joinWithComma(squeeze.getMakerName()));
        for(int i = 0; i < squeeze.getMakerName().size(); i++) {
            makerNames.append(makerNames.length() == 0 ? "" : ",");
            // Line breaks are removed from each name so the analytics value stays on one line; for
            // example "A\nB" becomes "AB".
            makerNames.append(squeeze.getMakerName().get(i).replace("\n", ""));
        }
        makerNames = trimBuilder(makerNames);
    }

    // 車種
    private void bindSyasyu(Squeeze squeeze, View v) {
        // The name count also drives the id loop, so the id list must have at least as many
        // entries as the name list.
        int syasyuNamesSize = squeeze.getSyasyuName().size();
        if (syasyuNamesSize == 0){
            return;
        }

        for (int i = 0; i < syasyuNamesSize; i++) {
            syasyuIds.append(syasyuIds.length() == 0 ? "" : ",");
            syasyuIds.append(squeeze.getSyasyuId().get(i));
        }
        syasyuIds = trimBuilder(syasyuIds);
        //リスト表示は5件まで
        int numRows = 5;
        // Only the first five names are shown, followed by SENTENCE_END_DOT. For example, seven
        // names show five plus the dot, and the arrow, button background and overflow flag mark
        // the row as tappable for the full list.
        if (syasyuNamesSize > numRows) {

            List<String> syasyuNamesList = new ArrayList<>();
            for (int i = 0; i < numRows; i++) {
                syasyuNamesList.add(squeeze.getSyasyuName().get(i));
            }
            syasyuOverflow = true;
            mSyasyuNameText.setText(String.format("%s%s", StringUtils.join(syasyuNamesList, DELIMITER), SENTENCE_END_DOT));
            v.findViewById(R.id.mSyasyuArrow).setVisibility(View.VISIBLE);
            mSyasyuLayout.setBackgroundResource(R.drawable.normal_rectangle_with_trans_btn_shape);
        } else {
            mSyasyuNameText.setText(StringUtils.join(squeeze.getSyasyuName(), DELIMITER));
        }
    }

    // 価格
    private void bindPrice(Squeeze squeeze) {
        // If both price bounds are empty, nothing is set, priceSummary stays null and the text
        // keeps its layout value.
        if (StringUtils.isNotEmpty(squeeze.getPriceLow()) || StringUtils.isNotEmpty(squeeze.getPriceHigh())) {
            String upperLimit;
            String lowerLimit;
            lowerLimit = squeeze.getPriceLow();
            upperLimit = squeeze.getPriceHigh();
            // "0" as the lower bound and "9999" as the upper bound mean no limit. When both are at
            // those values, the view is cleared and only the summary gets the fixed text.
            if ("0".equals(lowerLimit)
                    && "9999".equals(upperLimit)) {
                priceSummary = "下限なし ～ 上限なし";
                mPriceText.setText("");
            } else {
                // Each side is formatted on its own. For example, low "50" and high "9999" give
                // "50" plus THOUSAND, then " ～ ", then NO_UPPER_LIMIT.
                String lower = "0".equals(lowerLimit) ? NO_LOWER_LIMIT : lowerLimit + THOUSAND;
                String upper = "9999".equals(upperLimit) ? NO_UPPER_LIMIT : upperLimit + THOUSAND;
                mPriceText.setText(String.format("%s ～ %s", lower, upper));
                priceSummary = String.format("%s ～ %s", lower, upper);
            }
        }
    }

    // 年式
    private void bindNenshiki(Squeeze squeeze) {
        // "999999" is the no-limit value for a model year bound.
        final String NON_LIMIT = "999999";
        String lowerLimit = squeeze.getNenshiki1();
        String upperLimit = squeeze.getNenshiki2();

        String lowerLimitText;
        String upperLimitText;

        // When both bounds are empty, only the summary is set and the view keeps its layout text.
        if (StringUtils.isEmpty(lowerLimit) && StringUtils.isEmpty(upperLimit)) {
            nenshikiSummary = "下限なし ～ 上限なし";
        } else if (!NON_LIMIT.equals(lowerLimit) || !NON_LIMIT.equals(upperLimit)) {
            // The branch is skipped when the lower bound is the no-limit value and the upper bound
            // is numeric. In that case nothing is shown or summarised.
            if (!NON_LIMIT.equals(lowerLimit) || !StringUtils.isNumeric(upperLimit)) {

                // The lower bound is the no-limit value and the upper bound is not numeric here,
                // so the upper value moves to the lower slot and the upper bound becomes empty.
                if (NON_LIMIT.equals(lowerLimit)) {
                    lowerLimit = upperLimit;
                    upperLimit = "";
                }
                if (NON_LIMIT.equals(upperLimit)) {
                    upperLimit = "";
                }
                if (StringUtils.isEmpty(lowerLimit)) {
                    lowerLimitText = NO_LOWER_LIMIT;// 下限なし
                } else {
                    // A trailing ".0" is cut before the suffix is added. For example, "2010.0"
                    // becomes "2010" plus FROM_YEARS, and a lower "2010" with upper "999999" gives
                    // "2010" plus FROM_YEARS, then " ～ ", then NO_UPPER_LIMIT.
                    lowerLimitText = lowerLimit.endsWith(".0") ? lowerLimit.substring(0, lowerLimit.length() - 2) : lowerLimit;
                    lowerLimitText = lowerLimitText + FROM_YEARS;
                }

                if (StringUtils.isEmpty(upperLimit)) {
                    upperLimitText = NO_UPPER_LIMIT;// 上限なし
                } else if (upperLimit.endsWith(".0")) {
                    upperLimitText = upperLimit.substring(0, upperLimit.length() - 2);
                    upperLimitText = upperLimitText + TO_YEARS;
                } else {
                    upperLimitText = (NON_LIMIT.equals(upperLimit)) ? NO_UPPER_LIMIT : upperLimit + TO_YEARS;
                }

                mNenshikiText.setText(String.format("%s ～ %s", lowerLimitText, upperLimitText));
                nenshikiSummary = String.format("%s ～ %s", lowerLimitText, upperLimitText);
            }
        }

    }

    // 走行距離
    private void bindDistance(Squeeze squeeze) {
        final String NON_LIMIT = "999999";
        String lowerLimitText;
        String upperLimitText;

        // A start of empty with an end of "999999" clears the view and leaves distanceSummary
        // unchanged.
        if (StringUtils.isEmpty(squeeze.getSoukouStart()) && NON_LIMIT.equals(squeeze.getSoukouEnd())) {
            mDistanceText.setText("");
        } else {
            // When both bounds are empty, the method returns without setting the view or the
            // summary.
            if (!StringUtils.isNotEmpty(squeeze.getSoukouStart()) && !StringUtils.isNotEmpty(squeeze.getSoukouEnd())) {
                return;
            }
            if (StringUtils.isEmpty(squeeze.getSoukouStart()) || "0".equals(squeeze.getSoukouStart())) {
                lowerLimitText = NO_LOWER_LIMIT;
            } else {
                if (NON_LIMIT.equals(squeeze.getSoukouEnd())) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric start.
                    // Japanese grouping turns "15000" into "15,000", and KILO_METER is then
                    // appended.
                    lowerLimitText = String.format(Locale.JAPAN, "%,d", Integer.parseInt(squeeze.getSoukouStart()));
                    lowerLimitText = lowerLimitText + KILO_METER;
                } else {
                    lowerLimitText = String.format(Locale.JAPAN, "%,d", Integer.parseInt(squeeze.getSoukouStart()));
                    lowerLimitText = lowerLimitText + KILO_METER;
                }
            }

            if (StringUtils.isEmpty(squeeze.getSoukouEnd())) {
                upperLimitText = NO_UPPER_LIMIT;
            } else {
                if (NON_LIMIT.equals(squeeze.getSoukouEnd())) {
                    upperLimitText = NO_UPPER_LIMIT;
                } else {
                    // The end value gets the same parse and grouping, so "999999" is checked first
                    // and shown as NO_UPPER_LIMIT instead.
                    upperLimitText = String.format(Locale.JAPAN, "%,d", Integer.parseInt(squeeze.getSoukouEnd()));
                    upperLimitText = upperLimitText + KILO_METER;
                }
            }

            // 上下限とも指定なしの場合は空文字
            String distance = NO_LOWER_LIMIT == lowerLimitText && NO_UPPER_LIMIT == upperLimitText ? "" :
                    String.format("%s ～ %s", lowerLimitText, upperLimitText);
            // The == test above compares against the same field instances assigned in the
            // branches. When no limit is set on either side (for example start "0", end ""),
            // distance is empty and the summary gets the fixed text.
            if (StringUtils.isEmpty(distance)) {
                distanceSummary = "下限なし ～ 上限なし";

            } else {
                distanceSummary = distance;
            }
            mDistanceText.setText(distance);

        }
    }

    // エリア
    private void bindArea(Squeeze squeeze) {
        // The prefecture text is built entirely by SqueezeFormatter from the Squeeze.
        mAreaText.setText(SqueezeFormatter.prefectureText(squeeze));
    }

    // 取扱店
    private void bindClientName(Squeeze squeeze) {
        // The shop name is shown only when a client id is present; otherwise the whole section is
        // hidden.
        if (CommonUtil.isTextPresent(squeeze.getClientId())) {
            mClientNameText.setText(squeeze.getClientName());
        } else {
            mClientNameSection.setVisibility(View.GONE);
            mClientNameText.setVisibility(View.GONE);
        }
    }

    // ボディカラー
    private void bindBodyColor(Squeeze squeeze) {
        // Each selected color id is matched against every key of AppConst.COLOR_IDS, and output
        // follows the selection order. Id "0" never adds a label, and id "40" adds a fixed label
        // in place of its map value.
        List<String> buff = new ArrayList<>();
        for (int i = 0; i < squeeze.getColorView().size(); i++) {
            for (Map.Entry<String, String> map : AppConst.COLOR_IDS.entrySet()) {
                if (Objects.equals(map.getKey(), squeeze.getColorView().get(i)) && !Objects.equals(squeeze.getColorView().get(i), "0")) {

                    if(Objects.equals(squeeze.getColorView().get(i), "40")) {
                        buff.add("ゴールド／シルバー系");
                        continue;
                  }
                    buff.add(map.getValue());
                }
            }
        }
        mBodyColor.setText(StringUtils.join(buff, DELIMITER));
    }

    // その他の情報
    private void bindOther(Squeeze squeeze) {
        // Each flag that equals 1 adds a fixed label, in this order; any other value is ignored.
        // With no flags set, the text becomes empty.
        List<String> buff = new ArrayList<>();
        if (squeeze.getWarrantyFlag() == 1) {
            buff.add("グーバイク保証付き");
        }
        if (squeeze.getJbaFlag() == 1) {
            buff.add("車輌状態付き(グーバイク鑑定)");
        }
        if (squeeze.getConditionSheetFlag() == 1) {
            buff.add("コンディションシート付き");
        }
        if (squeeze.getNaviFlag() == 1) {
            buff.add("ナビ");
        }
        if (squeeze.getAudioFlag() == 1) {
            buff.add("オーディオ");
        }
        if (squeeze.getEtcFlag() == 1) {
            buff.add("ETC");
        }
        if (squeeze.getSecurityFlag() == 1) {
            buff.add("セキュリティシステム");
        }
        if (squeeze.getCellAdFlag() == 1) {
            buff.add("セル付");
        }
        if (squeeze.getAbsFlag() == 1) {
            buff.add("ABS");
        }
        if (squeeze.getHidFlag() == 1) {
            buff.add("LED/HID");
        }
        if (squeeze.getNormalFlag() == 1) {
            buff.add("ノーマル車");
        }
        if (squeeze.getFullcustumFlag() == 1) {
            buff.add("フルカスタム");
        }
        if (squeeze.getMtFlag() == 1) {
            buff.add("MT");
        }
        if (squeeze.getAtFlag() == 1) {
            buff.add("AT");
        }
        if (squeeze.getMeterOutsideFlag() == 1) {
            buff.add("社外メーター");
        }
        if (squeeze.getSuto2Flag() == 1) {
            buff.add("２スト");
        }
        if (squeeze.getSuto4Flag() == 1) {
            buff.add("４スト");
        }
        if (squeeze.getMufflerOutosideFlag() == 1) {
            buff.add("社外マフラー");
        }
        if (squeeze.getFiFlag() == 1) {
            buff.add("FI車");
        }
        if (squeeze.getKyabuFlag() == 1) {
            buff.add("キャブ車");
        }
        if (squeeze.getBoaupFlag() == 1) {
            buff.add("ボアアップ車");
        }
        if (squeeze.getNewArrivaisFlag() == 1) {
            buff.add("新着");
        }
        if (squeeze.getUpdateFlag() == 1) {
            buff.add("更新");
        }
        if (squeeze.getCheckTotalPriceFlag() == 1) {
            buff.add("支払総額あり");
        }
        if (squeeze.getReimportFlag() == 1) {
            buff.add("逆輸入車");
        }
        if (squeeze.getOneOwnerFlag() == 1) {
            buff.add("ワンオーナー");
        }
        if (squeeze.getSyuuhukuFlag() == 1) {
            buff.add("修復歴なし");
        }
        if (squeeze.getNewCarFlag() == 1) {
            buff.add("新車(注文販売)");
        }
        if (squeeze.getNewCarTenjiFlag() == 1) {
            buff.add("新車(在庫あり)");
        }
        if (squeeze.getUsedCarFlag() == 1) {
            buff.add("中古車");
        }
        if (squeeze.getMakerOfficialFlag() == 1) {
            buff.add("メーカー認定");
        }
        if (squeeze.getMakerGuaranteeFlag() == 1) {
            buff.add("メーカー保証");
        }
        if (squeeze.getClientHoshouFlag() == 1) {
            buff.add("販売店保証");
        }
        if (squeeze.getRemodelOfficialFlag() == 1) {
            buff.add("構造変更済み");
        }
        if (squeeze.getQualityFlag() == 1) {
            buff.add("品質評価書");
        }
        if (squeeze.getSeibiFlag() == 1) {
            buff.add("整備");
        }
        if (squeeze.getMultiImageFlag() == 1) {
            buff.add("複数画像");
        }
        if (squeeze.getCarMovieFlag() == 1) {
            buff.add("車両動画");
        }
        if (squeeze.getFreeEstimateFlag() == 1) {
            buff.add("無料見積可能");
        }
        if (squeeze.getOnlineShoppingFlag() == 1) {
            buff.add("通信販売可能車");
        }
        if (squeeze.getCouponFlag() == 1) {
            buff.add("グークーポン");
        }
        mOther.setText(StringUtils.join(buff, DELIMITER));
    }

    // 100文字までに切り詰め、末尾のカンマを除去
    private StringBuilder trimBuilder(StringBuilder builder) {
        // The content is cut to its first 100 characters, which can end mid-entry. One trailing
        // comma is then dropped, so "a,b," becomes "a,b".
        if (builder.length() > 100) {
            builder = new StringBuilder(builder.substring(0, 100));
        }
        if (builder.toString().endsWith(",")) {
            builder = new StringBuilder(builder.substring(0, builder.length() - 1));
        }
        return builder;
    }

    // コールバック
    @Override
    public void onDataChanged() {

    }

    @OnClick(R.id.mBarCloseButton)
    void onClickClose() {
        // The fragment is removed through the host listener, using the class simple name as its
        // tag.
        mChangeFragmentListener.removeFragment(this.getClass().getSimpleName());
    }

    /**
     * Tapping the surrounding area closes the screen the same way as the close button.
     */
    @OnClick(R.id.layTop)
    void onClickOutsideSearchConditionsViewArea() {
        onClickClose();
    }

    /**
     * 現在の設定内容を新しい検索条件として保存
     */
    @OnClick(R.id.saveCondition)
    void onClickSaveConditions() {
        // ボタン制御
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        // The saved conditions are read from PreferenceStore. Their count decides between the
        // tidy-up prompt and the save dialog.
        TreeMap<Integer, Squeeze> historyMap = PreferenceStore.getInstance().getSqueezeMap();
        // When exactly twelve conditions are stored, the user is asked to tidy them. YES opens
        // ConditionsFragment, and NO only closes the dialog.
        if (historyMap.size() == 12) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("検索条件保存の上限数登録されています。条件保存の整理を行いますか？");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    ConditionsFragment childFragment = ConditionsFragment.newInstance();
                    if (null != mChangeFragmentListener) {
                        mChangeFragmentListener.changeFragment(childFragment, 1);
                    }
                }
            });

            builder.setNegativeButton("NO", null);
            alertDialog = builder.create();
            // The dialog cannot be cancelled, so the user must answer YES or NO.
            alertDialog.setCancelable(false);
            alertDialog.show();

        } else {
            // A default name is built from the existing history, and this fragment receives the
            // result through onSave2.
            saveDialog = SearchConditionsSaveAlertDialog.newInstanceWithResources(this, SqueezeHistory.buildSearchConditionName(historyMap));
            saveDialog.setListener(this);
            saveDialog.setCancelable(false);
            FragmentActivity activity = getActivity();
            // The dialog is shown only while the fragment is attached to an activity.
            if (activity != null) {
                saveDialog.show(activity.getSupportFragmentManager(),  FRAGMENT_TAG);
            }
        }
    }

    @OnClick(R.id.mSyasyuLayout)
    void onClickSyasyuAll() {
        // Without an activity, neither the fragment manager nor the navigation is available.
        if (getActivity() == null) return;
        AppLogger.logInfo("######################");
        AppLogger.logInfo("OK");
        AppLogger.logInfo("######################");
        if (syasyuOverflow) {
            // The full list is built from a fresh read of the stored Squeeze for this tab. The
            // list fragment found under BikeListBaseFragment's simple name becomes its callback.
            ConditionsAllSyasyuFragment childFragment = ConditionsAllSyasyuFragment.newInstance(PreferenceStore.getInstance().getSqueeze(tabPosition));
            mChangeFragmentListener.changeFragment(childFragment, 1);
            BikeListBaseFragment taskFragment = (BikeListBaseFragment) getActivity()
                    .getSupportFragmentManager().findFragmentByTag(BikeListBaseFragment.class.getSimpleName());
            childFragment.setCallback(taskFragment);
        }
    }

    // ライフサイクル
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_conditions_confirm, container, false);
        // Binding must come first, because every view and string field below is injected here.
        ButterKnife.bind(this, view);

        // The arguments are expected to come from newInstance; tab 1 gets the all-conditions
        // title.
        tabPosition = getArguments().getInt("tab_position");
        mSqueeze = PreferenceStore.getInstance().getSqueeze(tabPosition);

        if(tabPosition == 1){
            mConditionsDetailTitle.setText(TAB_ALL_CONDITIONS_TITLE);
        }else{
            mConditionsDetailTitle.setText(TAB_CUSTOM_CONDITIONS_TITLE);
        }

        // キーワード検索時は保存ボタンを無効化
        if (mSqueeze.isKeywordSearch()) {
            // A keyword search cannot be saved, so the alert text is shown and the save button is
            // greyed and disabled.
            tvAlert.setVisibility(View.VISIBLE);
            tvAlert.setText(R.string.no_squeeze_msg);
            saveConditionButton.setColorFilter(ContextCompat.getColor(getActivity(), R.color.light_grey_f0f0f0), android.graphics.PorterDuff.Mode.SRC_ATOP);
            saveConditionButton.setEnabled(false);
        } else {
            tvAlert.setText("");
            tvAlert.setVisibility(View.INVISIBLE);
            saveConditionButton.setEnabled(true);
        }

        // 排気量、タイプ、メーカー、車種、価格、年式、走行距離
        // 取扱店、エリア、ボディカラー、その他
        syasyuIds.setLength(0);
        makerNames.setLength(0);
        typeNames.setLength(0);
        // The builders were cleared just above so that a recreated view does not append to old
        // content. Only bindSyasyu needs the root view, to reveal its arrow.
        bindExhaust(mSqueeze);
        bindType(mSqueeze);
        bindMaker(mSqueeze);
        bindSyasyu(mSqueeze, view);
        bindPrice(mSqueeze);
        bindNenshiki(mSqueeze);
        bindDistance(mSqueeze);
        bindClientName(mSqueeze);
        bindArea(mSqueeze);
        bindBodyColor(mSqueeze);
        bindOther(mSqueeze);

        // The view is returned through attachToSwipeBack instead of directly.
        return attachToSwipeBack(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both the dialog fragment and its inner alert are dismissed so neither outlives this
        // fragment.
        if (saveDialog != null) {
            saveDialog.dismiss();
            saveDialog.dismissAlert();
        }

        if(alertDialog != null){
            alertDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 現在の検索条件を取得
        PreferenceStore.getInstance().getSqueeze(tabPosition);
        // The summaries and builders were filled during onCreateView. A summary whose bind did not
        // set it, such as an empty price, is sent as null.
        GaEventTracker.sendEventWithRegistration(GaEventTracker.EventName.EventClick.toString(),
                GaEventTracker.ClickLabel.BikeSearchListSaveSearchCondition.toString(),   //タップラベル
                GaEventTracker.InputType.Button.toString(),   //要素タイプ
                priceSummary,
                nenshikiSummary,
                distanceSummary,
                makerNames.toString(),
                syasyuIds.toString(),
                typeNames.toString(),
                exhaustSummary);

        AiquaTracker.sendVehicleInfoEvent(AiquaTracker.AiquaEventType.EventClick.toString(),
                AiquaTracker.AiquaTapLabel.BikeSearchListSaveSearchCondition.toString(),   //タップラベル
                AiquaTracker.AiquaElementType.Button.toString(),   //要素タイプ
                priceSummary,
                nenshikiSummary,
                distanceSummary,
                makerNames.toString(),
                syasyuIds.toString(),
                typeNames.toString(),
                exhaustSummary);
    }

    /**
     * 検索条件保存ダイアログからのコールバック.
     */
    @Override
    public void onSave2(int which, String sqName) {
        // The user's name is set on the shown condition before it is added to history.
        mSqueeze.setSqueezeName(sqName);
        if (SqueezeHistory.addSqueezeToHistory(mSqueeze)) {
            // ボタン制御
            if (!CommonUtil.isClickAllowed()) {
                return;
            }

            // The fragment is removed before the listener is notified.
            mChangeFragmentListener.removeFragment(this.getClass().getSimpleName());
            confirmListener.onConfirm();
        }
    }
}
