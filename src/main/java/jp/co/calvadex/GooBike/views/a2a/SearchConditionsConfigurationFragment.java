/*
 * Runs a search-conditions screen that edits one condition object, squeeze, loaded from
 * PreferenceStore for a tab. It covers an exhaust range, body types, makers, models, prefectures,
 * colours, price, year and soukou ranges, and 41 on/off flags. Most edits write into squeeze,
 * re-evaluate the clear button and pass squeeze to ConditionsPresenter.refreshSqueeze, while the
 * footer counter is filled from SearchStatusEvent. Range data reaches the onEvent handlers through
 * the default EventBus, registered between onViewCreated and onDestroyView, and a worker thread
 * started in onCreateView fires the presenter's load steps about 50 ms apart. Sub-screens for
 * maker, type, model and prefecture report back through the callbacks or a fragment result, and
 * Search or Save finally stores squeeze and hands control to the SearchListener.
 */
package jp.co.calvadex.GooBike.views.a2a;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import app.constant.ExhaustLevel;
import app.constant.LimitValue;

import app.model.DistanceRange;
import app.model.ExhaustLevels;
import app.model.PriceRange;
import app.model.YearRange;
import app.model.SearchStatus;
import app.model.ExhaustItem;

import presenters.ConditionsPresenter;

import com.google.gson.internal.LinkedTreeMap;

import analytics.AiquaTracker;
import analytics.GaEventTracker;
import analytics.UsedBikeLogEvent;

import app.filter.list.BikeModelSectionAdapter;
import app.manager.PreferenceStore;
import app.manager.ViewAnimator;
import app.search.CommonUtil;
import app.search.ExhaustFormatter;
import app.search.SqueezeHistory;

import org.apache.commons.lang3.StringUtils;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.PriceRangeEvent;
import jp.co.calvadex.GooBike.common.EventBus.BooleanPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.common.EventBus.NavigationEvent;
import jp.co.calvadex.GooBike.common.EventBus.ExhaustLevelsEvent;
import jp.co.calvadex.GooBike.common.EventBus.YearRangeEvent;
import jp.co.calvadex.GooBike.common.EventBus.DistanceRangeEvent;
import jp.co.calvadex.GooBike.common.EventBus.LoadingEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadSideSelector;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableScrollView;
import jp.co.calvadex.GooBike.views.view.DisplacementNumberPickerDialog;
import jp.co.calvadex.GooBike.views.view.SearchConditionsSaveAlertDialog;

/**
 * The screens and dialogs this fragment opens get it as their listener, so their results come back
 * through the overridden callbacks further down, and most of those write the returned choice into
 * squeeze and ask for a recount.
 */
public class SearchConditionsConfigurationFragment extends BaseToolbarFragment implements SearchConditionsSaveAlertDialog.AlertListener, DisplacementNumberPickerDialog.SelectionListener, PrefecturalRoadFragment.PrectureSelectListener, SearchVehicleTypeConfigurationFragment.SelectionListener,BodyTypeSelectFragment.SelectionListener{
    /**
     * Tab whose stored conditions are edited. onCreate overwrites it from the "tabid" argument, so
     * the initial 1 only holds until then.
     */
    private int tabId = 1;

    /**
     * The condition object every control reads and writes. It is set in onCreateView, or replaced
     * by the model screen's result in onCreate's listener, and passed whole to
     * presenter.refreshSqueeze after edits. Most methods dereference it without a null check, so
     * it must be set before they run.
     */
    private Squeeze squeeze;
    /**
     * Copy of the last applied prefecture map, code to name; onSettingApplied is the only method
     * that writes it.
     */
    private Map<String, String> prefMap = new LinkedHashMap<>();

    /**
     * Created in onCreate and nulled in onDestroy. It supplies exhaust levels and body types and
     * receives every refreshSqueeze call from this class.
     */
    private ConditionsPresenter presenter;

    /**
     * Exhaust picker, built anew by showPickerDialog each time the exhaust section is opened and
     * dismissed in onDestroy if one exists.
     */
    private DisplacementNumberPickerDialog displacementDialog = null;

    /**
     * Positions into the presenter's low and high exhaust lists. A 0/0 pair makes showPickerDialog
     * open the picker without preset indexes; onConfirm stores the picked pair and onClear resets
     * both to 0.
     */
    private int exhaustMinIndex = 0;
    private int exhaustMaxIndex = 0;

    /**
     * Last price payload received; the cost lists below are filled from it.
     */
    private PriceRange priceRange;
    /**
     * Parallel lists indexed by cost range-bar position. Label lists feed mRangeTitleCost and
     * value lists are what gets written into squeeze. The min thumb indexes the low lists and the
     * max thumb the high lists, so position 2 on the max side reads costHighLabels[2] and
     * costHighValues[2].
     */
    private ArrayList<String> costLowLabels = new ArrayList<>();
    private ArrayList<String> costLowValues = new ArrayList<>();
    private ArrayList<String> costHighLabels = new ArrayList<>();
    private ArrayList<String> costHighValues = new ArrayList<>();

    /**
     * Same label/value pairing for the year bar. Values are whole-number strings, or "" when the
     * payload value is null or not numeric.
     */
    private ArrayList<String> yearLowLabels = new ArrayList<>();
    private ArrayList<String> yearLowValues = new ArrayList<>();
    private ArrayList<String> yearHighLabels = new ArrayList<>();
    private ArrayList<String> yearHighValues = new ArrayList<>();

    /**
     * Same pairing for the soukou bar; values hold the payload value as its toString text, or ""
     * when it is null.
     */
    private ArrayList<String> soukouLowLabels = new ArrayList<>();
    private ArrayList<String> soukouHighLabels = new ArrayList<>();
    private ArrayList<String> soukouLowValues = new ArrayList<>();
    private ArrayList<String> soukouHighValues = new ArrayList<>();


    /**
     * Naming dialog for a new saved condition, created by onSave when the saved count is not 12;
     * onDestroy dismisses it.
     */
    private SearchConditionsSaveAlertDialog saveAlertDialog = null;
    /**
     * Range bars stay null until their range event arrives and builds them. onClear takes a null
     * costRangeBar to mean price data never arrived and stops early, and onDestroy releases each
     * non-null bar.
     */
    private RangeSeekBar<Integer> costRangeBar = null;
    private RangeSeekBar<Integer> yearRangeBar = null;
    private RangeSeekBar<Integer> soukouRangeBar = null;

    /**
     * Set by the host through setSearchListener. onSearch and onSave2 call it without a null
     * check, so it must be set before either runs.
     */
    private SearchListener searchListener;
    /**
     * When true, onDestroy pops the back stack and adds a fresh bike list fragment, then clears
     * the flag so this happens once.
     */
    private boolean returnToListOnDestroy = false;


    /**
     * Disabled when exhaust levels fail to load, and also by onClear when the price bar has not
     * been built.
     */
    @BindView(R.id.mExpLayout) LinearLayout mExpLayout;
    /**
     * Container that buildColorButtons appends one column per colour to; it must be emptied before
     * the buttons are rebuilt.
     */
    @BindView(R.id.mColorScroll) LinearLayout mColorScroll;

    /**
     * Shown instead of the prefecture selector text and arrow while squeeze carries a client id,
     * as switched by updateClientSection.
     */
    @BindView(R.id.mPrefNameCanNotChangePrefSearchingForClientStockTextView) TextView mPrefNameCanNotChangePrefSearchingForClientStockTextView;
    @BindView(R.id.mPrefNameSelectText) TextView mPrefNameSelectText;
    @BindView(R.id.mPrefNameArrowImageView) ImageView mPrefNameArrowImageView;

    /**
     * Scroll view whose callbacks drive the header parallax and the footer show/hide logic set up
     * in scrollSetup.
     */
    @BindView(R.id.mMainScroll) CustomObservableScrollView mMainScroll;
    @BindView(R.id.root) RelativeLayout root;

    /**
     * Resource strings for the range labels, filled by ButterKnife.bind in onCreateView, so they
     * are null until that call.
     */
    @BindString(R.string.limit_value_no_lower) String NO_LOWER_LIMIT;
    @BindString(R.string.limit_value_no_upper) String NO_UPPER_LIMIT;
    @BindString(R.string.thousand) String THOUSAND;
    @BindString(R.string.km) String KILO_METER;
    @BindString(R.string.from_human) String FROM_YEARS;
    @BindString(R.string.to_human) String TO_YEARS;
    @BindString(R.string.cc) String CENTIMETRE_CUBE;
    @BindView(R.id.mMainControllLayout) LinearLayout mControllBaseLayout;

    /**
     * Footer with the action buttons. hideFooter slides it and the counter down by its height, and
     * scrollSetup reserves that height at the bottom of the scroll view.
     */
    @BindView(R.id.mButtonsFooter) LinearLayout mFooterLayout;

    /**
     * Icon and text pairs for the type, maker and model selectors; updateSelectionLabel switches
     * each icon between its off and selected drawable.
     */
    @BindView(R.id.mImageType) ImageView mImageType;
    @BindView(R.id.mImageMaker) ImageView mImageMaker;
    @BindView(R.id.mImageCar) ImageView mImageCar;
    @BindView(R.id.mTextType) TextView mTextType;
    @BindView(R.id.mTextCar) TextView mTextCar;
    @BindView(R.id.mTextExp) TextView mTextExp;
    @BindView(R.id.mTextMaker) TextView mTextMaker;

    /**
     * Prefecture summary text, rewritten by updatePrefLabel and onSettingApplied.
     */
    @BindView(R.id.mPrefName) TextView mPrefName;
    @BindView(R.id.mRangeTitleCost) TextView mRangeTitleCost;
    @BindView(R.id.mRangeTitleYear) TextView mRangeTitleYear;
    @BindView(R.id.mRangeTitleSoukou) TextView mRangeTitleSoukou;
    @BindView(R.id.mImageExp) ImageView mImageExp;
    /**
     * Toggle buttons for the 41 flags. The index-to-button mapping is repeated in bindFlagButtons,
     * onClear and updateClearButton, so a new flag needs a matching entry in all three.
     */
    @BindView(R.id.mButtonsEtc) TextView mButtonsEtc;
    @BindView(R.id.mButtonsAudio) TextView mButtonsAudio;
    @BindView(R.id.mButtonsConditionSheet) TextView mButtonsConditionSheet;
    @BindView(R.id.mButtonsAbs) TextView mButtonsAbs;
    @BindView(R.id.mButtonsKyabu) TextView mButtonsKyabu;
    @BindView(R.id.mButtonsJba) TextView mButtonsJba;
    @BindView(R.id.mButtonsFullcustom) TextView mButtonsFullcustom;
    @BindView(R.id.mButtonsAt) TextView mButtonsAt;
    @BindView(R.id.mButtonsCell) TextView mButtonsCell;
    @BindView(R.id.mButtonsCoupon) TextView mButtonsCoupon;
    @BindView(R.id.mButtonsMt) TextView mButtonsMt;
    @BindView(R.id.mButtonsNavi) TextView mButtonsNavi;
    @BindView(R.id.mButtonsNormal) TextView mButtonsNormal;
    @BindView(R.id.mButtonsSecurity) TextView mButtonsSecurity;
    @BindView(R.id.mButtonsSuto2) TextView mButtonsSuto2;
    @BindView(R.id.mButtonsSuto4) TextView mButtonsSuto4;
    @BindView(R.id.mButtonsUpdate) TextView mButtonsUpdate;
    @BindView(R.id.mButtonsBoaup) TextView mButtonsBoaup;
    @BindView(R.id.mButtonsFi) TextView mButtonsFi;
    @BindView(R.id.mButtonsHid) TextView mButtonsHid;
    @BindView(R.id.mButtonsNewArrivais) TextView mButtonsNewArrivais;
    @BindView(R.id.mButtonsMeterOutside) TextView mButtonsMeterOutside;
    @BindView(R.id.mButtonsMuffllerOutside) TextView mButtonsMuffllerOutside;
    @BindView(R.id.mButtonsCarMovie) TextView mButtonsCarMovie;
    @BindView(R.id.mButtonsCheckTotalPrice) TextView mButtonsCheckTotalPrice;
    @BindView(R.id.mButtonsOneOwner) TextView mButtonsOneOwner;
    @BindView(R.id.mButtonsReimport) TextView mButtonsReimport;
    @BindView(R.id.mButtonsSyuuhuku) TextView mButtonsSyuuhuku;
    @BindView(R.id.mButtonsUsedCar) TextView mButtonsUsedCar;
    @BindView(R.id.mButtonsNewCar) TextView mButtonsNewCar;
    @BindView(R.id.mButtonsNewCarTenji) TextView mButtonsNewCarTenji;
    @BindView(R.id.mButtonsOnlineShoping) TextView mButtonsOnlineShoping;
    @BindView(R.id.mButtonsFreeEstimate) TextView mButtonsFreeEstimate;
    @BindView(R.id.mButtonsMulti) TextView mButtonsMulti;
    @BindView(R.id.mButtonsRemodelOfficial) TextView mButtonsRemodelOfficial;
    @BindView(R.id.mButtonsMakerOfficial) TextView mButtonsMakerOfficial;
    @BindView(R.id.mButtonsMakerGuarantee) TextView mButtonsMakerGuarantee;
    @BindView(R.id.mButtonsSeibi) TextView mButtonsSeibi;
    @BindView(R.id.mButtonsClientHoshou) TextView mButtonsClientHoshou;
    @BindView(R.id.mButtonsWarranty) TextView mButtonsWarranty;
    @BindView(R.id.mButtonsQuality) TextView mButtonsQuality;
    /**
     * Result count, filled by the SearchStatusEvent handler and blanked when that request fails.
     */
    @BindView(R.id.mTextCounter) TextView mTextCounter;
    @BindView(R.id.mFooterCounter) LinearLayout mFooterCounter;

    /**
     * Enabled only while some condition differs from its default, as decided by updateClearButton.
     */
    @BindView(R.id.mClearButton) ImageButton mClearButton;
    /**
     * Header moved at half the scroll speed by the scroll callback.
     */
    @BindView(R.id.mTop) FrameLayout mTop;

    /**
     * Client section, visible only while squeeze has a client id.
     */
    @BindView(R.id.mClientNameSection) FrameLayout mClientNameSection;
    @BindView(R.id.mClientNameText) TextView mClientNameText;

    /**
     * Scroll position recorded on the first callback of a scroll, used to measure how far the user
     * has scrolled back up.
     */
    private int lastScrollY;

    /**
     * footerPinned keeps the footer shown on every touch release; footerEnabled allows one hide on
     * the next release and is cleared there. BooleanPairEvent is the only place that sets either
     * to true.
     */
    private boolean footerPinned;
    private boolean footerEnabled;

    /**
     * expEvent keeps the last failed exhaust response so onExp can show its error; priceRangeEvent
     * is read by onClear to show a price error.
     */
    private ExhaustLevelsEvent expEvent;
    private PriceRangeEvent priceRangeEvent;

    /**
     * Limit-reached alert built by onSave and dismissed in onDestroy.
     */
    private AlertDialog saveDialog;

    /**
     * Year bar listener. Positions are list indexes: the min thumb reads the low lists and the max
     * thumb the high lists, e.g. min 0 and max 5 show yearLowLabels[0] ～ yearHighLabels[5].
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener yearRangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            // A null position cannot index the lists, so incomplete callbacks are skipped.
            if (minValue == null || maxValue == null) return;

            int newMinPosition = minValue;
            int newMaxPosition = maxValue;

            // The title follows the thumbs on every callback because the bar notifies while
            // dragging; the separator is a full-width space, a wave dash and another full-width
            // space.
            mRangeTitleYear.setText(String.format("%1$s\u3000～\u3000%2$s",
                yearLowLabels.get(newMinPosition),
                yearHighLabels.get(newMaxPosition)));

            // squeeze is written and a recount requested only when the finger lifts, so a drag
            // across many positions sends one refresh rather than one per step.
            if (bar.getTouchEventAction() == MotionEvent.ACTION_UP) {
                squeeze.setNenshiki1(yearLowValues.get(newMinPosition));
                squeeze.setNenshiki2(yearHighValues.get(newMaxPosition));
                updateClearButton();
                presenter.refreshSqueeze(squeeze);
            }
        }
    };

    /**
     * Price bar listener with the same pattern, writing the value strings, not the labels, into
     * priceLow and priceHigh on release.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener costRangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            if (minValue == null || maxValue == null) return;

            int newMinPosition = minValue;
            int newMaxPosition = maxValue;

            mRangeTitleCost.setText(String.format("%1$s\u3000～\u3000%2$s",
                costLowLabels.get(newMinPosition),
                costHighLabels.get(newMaxPosition)));

            if (bar.getTouchEventAction() == MotionEvent.ACTION_UP) {
                squeeze.setPriceLow(costLowValues.get(newMinPosition));
                squeeze.setPriceHigh(costHighValues.get(newMaxPosition));
                updateClearButton();
                presenter.refreshSqueeze(squeeze);
            }
        }
    };

    /**
     * Soukou bar listener; on release the values go into soukouStart and soukouEnd, which
     * formatMileageLabel and updateClearButton later read.
     */
    private RangeSeekBar.OnRangeSeekBarChangeListener soukouRangeListener = new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
        @Override
        public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
            if (minValue == null || maxValue == null) return;

            int newMinPosition = minValue;
            int newMaxPosition = maxValue;

            mRangeTitleSoukou.setText(String.format("%1$s\u3000～\u3000%2$s",
                soukouLowLabels.get(newMinPosition),
                soukouHighLabels.get(newMaxPosition)));

            if (bar.getTouchEventAction() == MotionEvent.ACTION_UP) {
                squeeze.setSoukouStart(soukouLowValues.get(newMinPosition));
                squeeze.setSoukouEnd(soukouHighValues.get(newMaxPosition));
                updateClearButton();
                presenter.refreshSqueeze(squeeze);
            }
        }
    };

    /**
     * Host callbacks: onSearchRequested receives the tab id under which onSearch stored the
     * conditions, and onSaveComplete fires after a condition was added to history.
     */
    public interface SearchListener {
        void onSearchRequested(int tabId);
        void onSaveComplete();
    }

    /**
     * Writes the prefecture summary from squeeze's codes and names. A null or empty code list, 47
     * or more codes, a null or empty name list, or a "00" code shows not_select; otherwise up to
     * two names appear joined with "、", plus " ..." when there are more. With shouldRefresh the
     * presenter is asked to recount.
     */
    private void updatePrefLabel(boolean shouldRefresh) {
        mPrefName.setText("");
        // The text is greyed here and this method does not change the colour back.
        mPrefName.setTextColor(Color.LTGRAY);
        List<String> prefs = squeeze.getPrefC();
        List<String> names = squeeze.getPrefName();
        if (prefs != null && prefs.size() > 0 && prefs.size() < 47 && names != null && names.size() >0) {
            if (prefs.contains("00")) {
                mPrefName.setText(R.string.not_select);
            } else {
                // Copied first because adding through subList writes into its backing list; the
                // copy keeps squeeze's own name list untouched.
                List<String> abbrev = new ArrayList<>(names);
                if (abbrev.size() > 2) {
                    abbrev = abbrev.subList(0, 2);
                    abbrev.add(" ...");
                }
                // The separator also goes before " ...", so [A, B, C] gives "A、B、 ...".
                mPrefName.setText(StringUtils.join(abbrev, "、"));
            }
        } else {
            mPrefName.setText(R.string.not_select);
        }

        if (shouldRefresh) {
            presenter.refreshSqueeze(squeeze);
        }
    }

    /**
     * Joins with "," only once the builder holds text, so leading empty items add no separator:
     * ["", "B"] gives "B" and ["A", "", "B"] gives "A,,B". A trailing comma is then stripped, e.g.
     * ["A", ""] builds "A," and returns "A". items must not be null.
     */
    private String joinWithComma(List<String> items) {
        StringBuilder builder = new StringBuilder();

            for (int i = 0; i < items.size(); i++) {
                if (builder.length() != 0) {
                    builder.append(",");
                }
                builder.append(items.get(i));
            }

            String joined = builder.toString();
            if (joined.endsWith(",")) {
                joined = builder.substring(0, builder.length() - 1);
            }

            return joined;

    }

    /**
     * Factory the fragment must come from, because onCreate reads "tabid" from the arguments
     * without a null check.
     */
    public static SearchConditionsConfigurationFragment newInstance(int tabId) {
        SearchConditionsConfigurationFragment fragment = new SearchConditionsConfigurationFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        // Put after setArguments; the fragment holds the same Bundle object, so onCreate still
        // sees the value.
        args.putInt("tabid", tabId);
        return fragment;
    }

    /**
     * Refreshes the model selector from squeeze's syasyu names; an empty list shows only the
     * prompt and the unselected icon.
     */
    private void updateCarLabel(boolean shouldRefresh) {
        String label = getString(R.string.search_vehicle_text);
        updateSelectionLabel(mTextCar, mImageCar,
                R.drawable.btn_car, R.drawable.btn_car_s, label, squeeze.getSyasyuName());

        if (shouldRefresh) {
            presenter.refreshSqueeze(squeeze);
        }
    }

    /**
     * Builds one 90dp-wide column per COLOR_IDS entry, in the map's iteration order: the colour's
     * button when its key has a branch below, above a centred text with the entry's value. The
     * fifteen buttons are created up front because the "all" handler repaints every one of them
     * and each single-colour handler needs the "all" button.
     */
    private void buildColorButtons() {

        ImageView colorButton0 = new ImageView(getActivity());
        ImageView colorButton1 = new ImageView(getActivity());
        ImageView colorButton2 = new ImageView(getActivity());
        ImageView colorButton3 = new ImageView(getActivity());
        ImageView colorButton4 = new ImageView(getActivity());
        ImageView colorButton5 = new ImageView(getActivity());
        ImageView colorButton6 = new ImageView(getActivity());
        ImageView colorButton7 = new ImageView(getActivity());
        ImageView colorButton8 = new ImageView(getActivity());
        ImageView colorButton9 = new ImageView(getActivity());
        ImageView colorButton10 = new ImageView(getActivity());
        ImageView colorButton11 = new ImageView(getActivity());
        ImageView colorButton12 = new ImageView(getActivity());
        ImageView colorButton13 = new ImageView(getActivity());
        ImageView colorButton14 = new ImageView(getActivity());

        // Each key branch pairs a colour key with its button and its selected and unselected
        // drawables; a key without a branch gets only its text label.
        for (final Map.Entry<String, String> entry : AppConst.COLOR_IDS.entrySet()) {

            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            // The width is converted from dp to pixels for the current context before the params
            // are built.
            int layoutWidth = PrefecturalRoadSideSelector.dpToPx(90.0F, requireContext());

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(params);

            // Key "0" is the "all" button; it starts selected when colorView already holds "0".
            if(entry.getKey() == "0") {
                if (squeeze.getColorView().indexOf("0") > -1) {
                    colorButton0.setImageResource(R.drawable.btn_color_all_s);
                } else {
                    colorButton0.setImageResource(R.drawable.btn_color_all);
                }

                // Toggles everything at once. With "0" present the view list is emptied and all
                // fifteen buttons are painted unselected; otherwise every COLOR_IDS key, "0"
                // included, is added and all are painted selected.
                colorButton0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> colors = squeeze.getColorView();
                        if (squeeze.getColorView().indexOf(entry.getKey()) > -1) {

                            // The list returned by getColorView is cleared in place and then set
                            // back on squeeze.
                            colors.clear();
                            squeeze.setColorView(colors);
                            colorButton0.setImageResource(R.drawable.btn_color_all);
                            colorButton1.setImageResource(R.drawable.btn_color_white);
                            colorButton2.setImageResource(R.drawable.btn_color_red);
                            colorButton3.setImageResource(R.drawable.btn_color_pink);
                            colorButton4.setImageResource(R.drawable.btn_color_orange);
                            colorButton5.setImageResource(R.drawable.btn_color_yellow);
                            colorButton6.setImageResource(R.drawable.btn_color_khaki);
                            colorButton7.setImageResource(R.drawable.btn_color_green);
                            colorButton8.setImageResource(R.drawable.btn_color_skyblue);
                            colorButton9.setImageResource(R.drawable.btn_color_navyblue);
                            colorButton10.setImageResource(R.drawable.btn_color_purple);
                            colorButton11.setImageResource(R.drawable.btn_color_lightgray);
                            colorButton12.setImageResource(R.drawable.btn_color_darkgray);
                            colorButton13.setImageResource(R.drawable.btn_color_black);
                            colorButton14.setImageResource(R.drawable.btn_color_silver);
                        } else {
                            colors.clear();
                            for (final Map.Entry<String, String> entry : AppConst.COLOR_IDS.entrySet()) {
                                colors.add(entry.getKey());
                            }
                            squeeze.setColorView(colors);
                            colorButton0.setImageResource(R.drawable.btn_color_all_s);
                            colorButton1.setImageResource(R.drawable.btn_color_white_s);
                            colorButton2.setImageResource(R.drawable.btn_color_red_s);
                            colorButton3.setImageResource(R.drawable.btn_color_pink_s);
                            colorButton4.setImageResource(R.drawable.btn_color_orange_s);
                            colorButton5.setImageResource(R.drawable.btn_color_yellow_s);
                            colorButton6.setImageResource(R.drawable.btn_color_khaki_s);
                            colorButton7.setImageResource(R.drawable.btn_color_green_s);
                            colorButton8.setImageResource(R.drawable.btn_color_skyblue_s);
                            colorButton9.setImageResource(R.drawable.btn_color_navyblue_s);
                            colorButton10.setImageResource(R.drawable.btn_color_purple_s);
                            colorButton11.setImageResource(R.drawable.btn_color_lightgray_s);
                            colorButton12.setImageResource(R.drawable.btn_color_darkgray_s);
                            colorButton13.setImageResource(R.drawable.btn_color_black_s);
                            colorButton14.setImageResource(R.drawable.btn_color_silver_s);
                        }
                        // Either way the colour filter ends empty: "0" in the view list means no
                        // colour restriction, and after a clear the view list is empty, so color
                        // is set to that empty list.
                        if (squeeze.getColorView().indexOf("0") > -1) {
                            squeeze.setColor(new ArrayList<String>());
                        } else {
                            squeeze.setColor(squeeze.getColorView());
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
                // Only the "all" button's listener is built inline; the single colours get theirs
                // from createColorOption.
                layout.addView(colorButton0);
            } else if (entry.getKey() == "30") {
                // createColorOption also receives the "all" button and its drawables so a
                // single-colour click can repaint it.
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton1,
                    colorButton0,
                    R.drawable.btn_color_white_s,
                    R.drawable.btn_color_white,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "10") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton2,
                    colorButton0,
                    R.drawable.btn_color_red_s,
                    R.drawable.btn_color_red,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "20") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton3,
                    colorButton0,
                    R.drawable.btn_color_pink_s,
                    R.drawable.btn_color_pink,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "15") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton4,
                    colorButton0,
                    R.drawable.btn_color_orange_s,
                    R.drawable.btn_color_orange,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "25") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton5,
                    colorButton0,
                    R.drawable.btn_color_yellow_s,
                    R.drawable.btn_color_yellow,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "45") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton6,
                    colorButton0,
                    R.drawable.btn_color_khaki_s,
                    R.drawable.btn_color_khaki,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "35") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton7,
                    colorButton0,
                    R.drawable.btn_color_green_s,
                    R.drawable.btn_color_green,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "55") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton8,
                    colorButton0,
                    R.drawable.btn_color_skyblue_s,
                    R.drawable.btn_color_skyblue,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "50") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton9,
                    colorButton0,
                    R.drawable.btn_color_navyblue_s,
                    R.drawable.btn_color_navyblue,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "37") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton10,
                    colorButton0,
                    R.drawable.btn_color_purple_s,
                    R.drawable.btn_color_purple,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "60") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton11,
                    colorButton0,
                    R.drawable.btn_color_lightgray_s,
                    R.drawable.btn_color_lightgray,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "40") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton12,
                    colorButton0,
                    R.drawable.btn_color_darkgray_s,
                    R.drawable.btn_color_darkgray,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if (entry.getKey() == "65") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton13,
                    colorButton0,
                    R.drawable.btn_color_black_s,
                    R.drawable.btn_color_black,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            } else if(entry.getKey() == "90") {
                layout.addView(createColorOption(
                    entry.getKey(),
                    colorButton14,
                    colorButton0,
                    R.drawable.btn_color_silver_s,
                    R.drawable.btn_color_silver,
                    R.drawable.btn_color_all_s,
                    R.drawable.btn_color_all));
            }

            // Every entry gets its text label whatever its key.
            TextView textView = new TextView(getActivity());
            textView.setGravity(Gravity.CENTER);
            textView.setText(entry.getValue());
            layout.addView(textView);

            // Columns are appended, never replaced, which is why onClear empties mColorScroll
            // before calling this again.
            mColorScroll.addView(layout);
        }

    }

    /**
     * Builds the exhaust summary from exhaust1 and exhaust2. Empty bounds are first defaulted to
     * ZERO and INFINITY and written back into squeeze, so the cases below always see values. ZERO
     * with INFINITY or ZERO shows "unrestricted", ZERO with another upper bound an upper-only
     * range, NEGATIVE_INFINITY shows "not", an INFINITY upper bound shows exhaust1 to unlimited,
     * and anything else a two-sided cc_range.
     */
    private void updateExhaustLabel() {
        if (TextUtils.isEmpty(squeeze.getExhaust1())) {
            squeeze.setExhaust1(ExhaustLevel.ZERO.getValue());
        }
        if (TextUtils.isEmpty(squeeze.getExhaust2())) {
            squeeze.setExhaust2(ExhaustLevel.INFINITY.getValue());
        }

        // Default icon; only the unrestricted case switches to the selected drawable.
        mImageExp.setImageResource(R.drawable.btn_disp);

        SpannableStringBuilder builder = new SpannableStringBuilder();

        String summary = "";
        if (ExhaustLevel.ZERO.getValue().equals(squeeze.getExhaust1())) {
            if (ExhaustLevel.INFINITY.getValue().equals(squeeze.getExhaust2()) ||
                ExhaustLevel.ZERO.getValue().equals(squeeze.getExhaust2())) {
                mImageExp.setImageResource(R.drawable.btn_disp_s);
                // The leading small full-width space indents the text; fromHtmlCompat below turns
                // the markup into spans.
                summary = "<SMALL>　</SMALL>" + getString(R.string.unrestricted);
            } else if (!TextUtils.isEmpty(squeeze.getExhaust2())) {
                summary = "<SMALL>　</SMALL>" + getString(R.string.max_cc_under) + "～" + getString(R.string.cc_under, squeeze.getExhaust2());
            }
        } else if (ExhaustLevel.NEGATIVE_INFINITY.getValue().equals(squeeze.getExhaust1())) {
            // A NEGATIVE_INFINITY lower bound decides the text regardless of exhaust2.
            summary = "<SMALL>　</SMALL>" + getString(R.string.not);
        } else if (ExhaustLevel.UPPER_LIMIT.getValue().equals(squeeze.getExhaust1()) &&
            ExhaustLevel.INFINITY.getValue().equals(squeeze.getExhaust2())) {
            summary = "<SMALL>　</SMALL>" + getString(R.string.cc_under, squeeze.getExhaust1()) + "～" + getString(R.string.unlimited);
        } else if (ExhaustLevel.INFINITY.getValue().equals(squeeze.getExhaust2())) {
            summary = "<SMALL>　</SMALL>" + getString(R.string.cc_under, squeeze.getExhaust1()) + "～" + getString(R.string.unlimited);
        } else {
            summary = "<SMALL>　</SMALL>" + getString(R.string.cc_range, squeeze.getExhaust1(), squeeze.getExhaust2());
        }

        builder.append(CommonUtil.fromHtmlCompat(summary));

        mTextExp.setText(builder);
    }

    /**
     * Maps squeeze's exhaust strings back to picker positions by comparing, case-insensitively,
     * with each item's value as text. The loops do not break, so a later duplicate wins. When
     * nothing matches, or a bound or list is null, the index keeps its previous value rather than
     * returning to 0.
     */
    private void findExhaustIndices() {
        List<ExhaustItem> exhaustItemsLow = presenter.getExhaustLevels().getExhaustLow();
        List<ExhaustItem> exhaustItemsHigh = presenter.getExhaustLevels().getExhaustHigh();

        if (squeeze.getExhaust1() != null && exhaustItemsLow != null) {
            final String exhaust1 = squeeze.getExhaust1();
            for (int min = 0; min < exhaustItemsLow.size(); min++) {
                if (exhaust1.equalsIgnoreCase(String.valueOf(exhaustItemsLow.get(min).getValue()))) {
                    exhaustMinIndex = min;
                }
            }
        }

        if (squeeze.getExhaust2() != null && exhaustItemsHigh != null) {
            final String exhaust2 = squeeze.getExhaust2();
            for (int max = 0; max < exhaustItemsHigh.size(); max++) {
                if (exhaust2.equalsIgnoreCase(String.valueOf(exhaustItemsHigh.get(max).getValue()))) {
                    exhaustMaxIndex = max;
                }
            }
        }
    }

    /**
     * Refreshes the maker selector from squeeze's maker names.
     */
    private void updateMakerLabel(boolean shouldRefresh) {
        String label = getString(R.string.search_maker_text);
        updateSelectionLabel(mTextMaker, mImageMaker,
                R.drawable.btn_maker, R.drawable.btn_maker_s, label, squeeze.getMakerName());

        if (shouldRefresh) {
            presenter.refreshSqueeze(squeeze);
        }
    }

    /**
     * Renders a selector: the prompt label, then on a second line up to 12 characters of the names
     * joined with "、", ending in "..." when cut. E.g. ["ABCDEFGHIJ", "XYZ"]: the first name gives
     * 10 characters, "、XYZ" would reach 14, so only 2 more are taken, giving "ABCDEFGHIJ、X...". A
     * first name over 12 is cut to 12 plus "...". One name is enough for the on-image.
     * valueNameList must not be null.
     */
    private void updateSelectionLabel(TextView targetMesageBox, ImageView targetImageView, int targetOffImage, int targetOnImage,  String label, List<String> valueNameList) {
        String truncated;
        SpannableStringBuilder builder;

        // HTML prefix of a small full-width space, used as the indent before the label and before
        // the names.
        String size = "<SMALL>　</SMALL>";

        // Reset to the unselected state first; the loop switches the icon on only when a name
        // exists.
        targetImageView.setImageResource(targetOffImage);
        targetMesageBox.setText("");

        builder = new SpannableStringBuilder();

        builder.append(CommonUtil.fromHtmlCompat(size + label));

            truncated = "";
            for (int i = 0; i < valueNameList.size(); i++) {
                if (i == 0) {// 初回の場合
                    targetImageView.setImageResource(targetOnImage);
                    if (valueNameList.get(i).length() > 12) {// 12文字超は「...」で省略
                        truncated = valueNameList.get(i).substring(0, 12) + "...";
                        break;
                    } else {
                        truncated = valueNameList.get(i);
                    }
                } else {// ２回目以降
                    // The room left is 12 minus the current length, so the appended piece is cut
                    // to fill exactly 12 before "..."; with exactly 12 already used it adds just
                    // "...".
                    if (truncated.length() + ("、" + valueNameList.get(i)).length() > 12) {// 12文字超は「...」で省略
                        truncated += ("、" + valueNameList.get(i)).substring(0, 12 - truncated.length()) + "...";
                        break;
                    } else {
                        truncated += "、" + valueNameList.get(i);
                    }
                }
            }
            // With no names no second line is added.
            builder.append(CommonUtil.fromHtmlCompat(!truncated.equals("") ? "<BR><SMALL>　" + truncated + "</SMALL>" : ""));

        targetMesageBox.setText(builder);
    }

    /**
     * Refreshes the type selector from squeeze's type names, using the same literal prompt as
     * onSelectionDone.
     */
    private void updateTypeLabel(boolean shouldRefresh) {
        String label = "タイプを選択";
        updateSelectionLabel(mTextType, mImageType,
                R.drawable.btn_type, R.drawable.btn_type_s, label, squeeze.getTypeName());

        if (shouldRefresh) {
            presenter.refreshSqueeze(squeeze);
        }
    }

    /**
     * Walks indexes 0 to 40, one per flag button. Each pass paints the button from its squeeze
     * flag and installs a click handler that flips the flag between 0 and 1, repaints it (white on
     * btn_display_s for 1, black on btn_display for 0), re-evaluates the clear button and requests
     * a recount. The index order matches onClear and updateClearButton.
     */
    private void bindFlagButtons() {
        for (int i = 0; i < 41; i++) {
            if (i == 0) {
                // setButtonState unboxes the flag, so a null flag from squeeze throws
                // NullPointerException here.
                setButtonState(mButtonsJba, squeeze.getJbaFlag());
                mButtonsJba.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only 1 counts as on; any other value is treated as off and becomes 1 on
                        // click.
                        if (squeeze.getJbaFlag() == 1) {
                            squeeze.setJbaFlag(0);
                            mButtonsJba.setTextColor(Color.BLACK);
                            mButtonsJba.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setJbaFlag(1);
                            mButtonsJba.setTextColor(Color.WHITE);
                            mButtonsJba.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 1) {
                setButtonState(mButtonsConditionSheet, squeeze.getConditionSheetFlag());
                mButtonsConditionSheet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getConditionSheetFlag() == 1) {
                            squeeze.setConditionSheetFlag(0);
                            mButtonsConditionSheet.setTextColor(Color.BLACK);
                            mButtonsConditionSheet.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setConditionSheetFlag(1);
                            mButtonsConditionSheet.setTextColor(Color.WHITE);
                            mButtonsConditionSheet.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 2) {
                setButtonState(mButtonsCoupon, squeeze.getCouponFlag());
                mButtonsCoupon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getCouponFlag() == 1) {
                            squeeze.setCouponFlag(0);
                            mButtonsCoupon.setTextColor(Color.BLACK);
                            mButtonsCoupon.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setCouponFlag(1);
                            mButtonsCoupon.setTextColor(Color.WHITE);
                            mButtonsCoupon.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 3) {
                setButtonState(mButtonsNavi, squeeze.getNaviFlag());
                mButtonsNavi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getNaviFlag() == 1) {
                            squeeze.setNaviFlag(0);
                            mButtonsNavi.setTextColor(Color.BLACK);
                            mButtonsNavi.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setNaviFlag(1);
                            mButtonsNavi.setTextColor(Color.WHITE);
                            mButtonsNavi.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 4) {
                setButtonState(mButtonsAudio, squeeze.getAudioFlag());
                mButtonsAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getAudioFlag() == 1) {
                            squeeze.setAudioFlag(0);
                            mButtonsAudio.setTextColor(Color.BLACK);
                            mButtonsAudio.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setAudioFlag(1);
                            mButtonsAudio.setTextColor(Color.WHITE);
                            mButtonsAudio.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 5) {
                setButtonState(mButtonsEtc, squeeze.getEtcFlag());
                mButtonsEtc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getEtcFlag() == 1) {
                            squeeze.setEtcFlag(0);
                            mButtonsEtc.setTextColor(Color.BLACK);
                            mButtonsEtc.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setEtcFlag(1);
                            mButtonsEtc.setTextColor(Color.WHITE);
                            mButtonsEtc.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 6) {
                setButtonState(mButtonsSecurity, squeeze.getSecurityFlag());
                mButtonsSecurity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getSecurityFlag() == 1) {
                            squeeze.setSecurityFlag(0);
                            mButtonsSecurity.setTextColor(Color.BLACK);
                            mButtonsSecurity.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setSecurityFlag(1);
                            mButtonsSecurity.setTextColor(Color.WHITE);
                            mButtonsSecurity.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 7) {
                // The Cell button is paired with the cellAd flag; onClear and updateClearButton
                // use the same pairing.
                setButtonState(mButtonsCell, squeeze.getCellAdFlag());
                mButtonsCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getCellAdFlag() == 1) {
                            squeeze.setCellAdFlag(0);
                            mButtonsCell.setTextColor(Color.BLACK);
                            mButtonsCell.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setCellAdFlag(1);
                            mButtonsCell.setTextColor(Color.WHITE);
                            mButtonsCell.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 8) {
                setButtonState(mButtonsAbs, squeeze.getAbsFlag());
                mButtonsAbs.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getAbsFlag() == 1) {
                            squeeze.setAbsFlag(0);
                            mButtonsAbs.setTextColor(Color.BLACK);
                            mButtonsAbs.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setAbsFlag(1);
                            mButtonsAbs.setTextColor(Color.WHITE);
                            mButtonsAbs.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 9) {
                setButtonState(mButtonsHid, squeeze.getHidFlag());
                mButtonsHid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getHidFlag() == 1) {
                            squeeze.setHidFlag(0);
                            mButtonsHid.setTextColor(Color.BLACK);
                            mButtonsHid.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setHidFlag(1);
                            mButtonsHid.setTextColor(Color.WHITE);
                            mButtonsHid.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 10) {
                setButtonState(mButtonsNormal, squeeze.getNormalFlag());
                mButtonsNormal.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getNormalFlag() == 1) {
                            squeeze.setNormalFlag(0);
                            mButtonsNormal.setTextColor(Color.BLACK);
                            mButtonsNormal.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setNormalFlag(1);
                            mButtonsNormal.setTextColor(Color.WHITE);
                            mButtonsNormal.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 11) {
                // The button is spelled Fullcustom while the flag accessors are spelled
                // Fullcustum; this is the pairing the other two index lists use too.
                setButtonState(mButtonsFullcustom, squeeze.getFullcustumFlag());
                mButtonsFullcustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getFullcustumFlag() == 1) {
                            squeeze.setFullcustumFlag(0);
                            mButtonsFullcustom.setTextColor(Color.BLACK);
                            mButtonsFullcustom.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setFullcustumFlag(1);
                            mButtonsFullcustom.setTextColor(Color.WHITE);
                            mButtonsFullcustom.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 12) {
                setButtonState(mButtonsMt, squeeze.getMtFlag());
                mButtonsMt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMtFlag() == 1) {
                            squeeze.setMtFlag(0);
                            mButtonsMt.setTextColor(Color.BLACK);
                            mButtonsMt.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMtFlag(1);
                            mButtonsMt.setTextColor(Color.WHITE);
                            mButtonsMt.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 13) {
                setButtonState(mButtonsAt, squeeze.getAtFlag());
                mButtonsAt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getAtFlag() == 1) {
                            squeeze.setAtFlag(0);
                            mButtonsAt.setTextColor(Color.BLACK);
                            mButtonsAt.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setAtFlag(1);
                            mButtonsAt.setTextColor(Color.WHITE);
                            mButtonsAt.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 14) {
                setButtonState(mButtonsMeterOutside, squeeze.getMeterOutsideFlag());
                mButtonsMeterOutside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMeterOutsideFlag() == 1) {
                            squeeze.setMeterOutsideFlag(0);
                            mButtonsMeterOutside.setTextColor(Color.BLACK);
                            mButtonsMeterOutside.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMeterOutsideFlag(1);
                            mButtonsMeterOutside.setTextColor(Color.WHITE);
                            mButtonsMeterOutside.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 15) {
                setButtonState(mButtonsSuto2, squeeze.getSuto2Flag());
                mButtonsSuto2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getSuto2Flag() == 1) {
                            squeeze.setSuto2Flag(0);
                            mButtonsSuto2.setTextColor(Color.BLACK);
                            mButtonsSuto2.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setSuto2Flag(1);
                            mButtonsSuto2.setTextColor(Color.WHITE);
                            mButtonsSuto2.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 16) {
                setButtonState(mButtonsSuto4, squeeze.getSuto4Flag());
                mButtonsSuto4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getSuto4Flag() == 1) {
                            squeeze.setSuto4Flag(0);
                            mButtonsSuto4.setTextColor(Color.BLACK);
                            mButtonsSuto4.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setSuto4Flag(1);
                            mButtonsSuto4.setTextColor(Color.WHITE);
                            mButtonsSuto4.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 17) {
                // The button is mButtonsMuffllerOutside and the accessors are MufflerOutoside;
                // both spellings must be kept as written.
                setButtonState(mButtonsMuffllerOutside, squeeze.getMufflerOutosideFlag());
                mButtonsMuffllerOutside.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMufflerOutosideFlag() == 1) {
                            squeeze.setMufflerOutosideFlag(0);
                            mButtonsMuffllerOutside.setTextColor(Color.BLACK);
                            mButtonsMuffllerOutside.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMufflerOutosideFlag(1);
                            mButtonsMuffllerOutside.setTextColor(Color.WHITE);
                            mButtonsMuffllerOutside.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 18) {
                setButtonState(mButtonsFi, squeeze.getFiFlag());
                mButtonsFi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getFiFlag() == 1) {
                            squeeze.setFiFlag(0);
                            mButtonsFi.setTextColor(Color.BLACK);
                            mButtonsFi.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setFiFlag(1);
                            mButtonsFi.setTextColor(Color.WHITE);
                            mButtonsFi.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            } else if (i == 19) {
                setButtonState(mButtonsKyabu, squeeze.getKyabuFlag());
                mButtonsKyabu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getKyabuFlag() == 1) {
                            squeeze.setKyabuFlag(0);
                            mButtonsKyabu.setTextColor(Color.BLACK);
                            mButtonsKyabu.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setKyabuFlag(1);
                            mButtonsKyabu.setTextColor(Color.WHITE);
                            mButtonsKyabu.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 20) {
                setButtonState(mButtonsBoaup, squeeze.getBoaupFlag());
                mButtonsBoaup.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getBoaupFlag() == 1) {
                            squeeze.setBoaupFlag(0);
                            mButtonsBoaup.setTextColor(Color.BLACK);
                            mButtonsBoaup.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setBoaupFlag(1);
                            mButtonsBoaup.setTextColor(Color.WHITE);
                            mButtonsBoaup.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 21) {
                setButtonState(mButtonsNewArrivais, squeeze.getNewArrivaisFlag());
                mButtonsNewArrivais.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getNewArrivaisFlag() == 1) {
                            squeeze.setNewArrivaisFlag(0);
                            mButtonsNewArrivais.setTextColor(Color.BLACK);
                            mButtonsNewArrivais.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setNewArrivaisFlag(1);
                            mButtonsNewArrivais.setTextColor(Color.WHITE);
                            mButtonsNewArrivais.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 22) {
                setButtonState(mButtonsUpdate, squeeze.getUpdateFlag());
                mButtonsUpdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getUpdateFlag() == 1) {
                            squeeze.setUpdateFlag(0);
                            mButtonsUpdate.setTextColor(Color.BLACK);
                            mButtonsUpdate.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setUpdateFlag(1);
                            mButtonsUpdate.setTextColor(Color.WHITE);
                            mButtonsUpdate.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 23) {
                setButtonState(mButtonsCheckTotalPrice, squeeze.getCheckTotalPriceFlag());
                mButtonsCheckTotalPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getCheckTotalPriceFlag() == 1) {
                            squeeze.setCheckTotalPriceFlag(0);
                            mButtonsCheckTotalPrice.setTextColor(Color.BLACK);
                            mButtonsCheckTotalPrice.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setCheckTotalPriceFlag(1);
                            mButtonsCheckTotalPrice.setTextColor(Color.WHITE);
                            mButtonsCheckTotalPrice.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 24) {
                setButtonState(mButtonsReimport, squeeze.getReimportFlag());
                mButtonsReimport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getReimportFlag() == 1) {
                            squeeze.setReimportFlag(0);
                            mButtonsReimport.setTextColor(Color.BLACK);
                            mButtonsReimport.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setReimportFlag(1);
                            mButtonsReimport.setTextColor(Color.WHITE);
                            mButtonsReimport.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 25) {
                setButtonState(mButtonsOneOwner, squeeze.getOneOwnerFlag());
                mButtonsOneOwner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getOneOwnerFlag() == 1) {
                            squeeze.setOneOwnerFlag(0);
                            mButtonsOneOwner.setTextColor(Color.BLACK);
                            mButtonsOneOwner.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setOneOwnerFlag(1);
                            mButtonsOneOwner.setTextColor(Color.WHITE);
                            mButtonsOneOwner.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 26) {
                setButtonState(mButtonsSyuuhuku, squeeze.getSyuuhukuFlag());
                mButtonsSyuuhuku.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getSyuuhukuFlag() == 1) {
                            squeeze.setSyuuhukuFlag(0);
                            mButtonsSyuuhuku.setTextColor(Color.BLACK);
                            mButtonsSyuuhuku.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setSyuuhukuFlag(1);
                            mButtonsSyuuhuku.setTextColor(Color.WHITE);
                            mButtonsSyuuhuku.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 27) {
                setButtonState(mButtonsNewCar, squeeze.getNewCarFlag());
                mButtonsNewCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getNewCarFlag() == 1) {
                            squeeze.setNewCarFlag(0);
                            mButtonsNewCar.setTextColor(Color.BLACK);
                            mButtonsNewCar.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setNewCarFlag(1);
                            mButtonsNewCar.setTextColor(Color.WHITE);
                            mButtonsNewCar.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 28) {
                setButtonState(mButtonsNewCarTenji, squeeze.getNewCarTenjiFlag());
                mButtonsNewCarTenji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getNewCarTenjiFlag() == 1) {
                            squeeze.setNewCarTenjiFlag(0);
                            mButtonsNewCarTenji.setTextColor(Color.BLACK);
                            mButtonsNewCarTenji.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setNewCarTenjiFlag(1);
                            mButtonsNewCarTenji.setTextColor(Color.WHITE);
                            mButtonsNewCarTenji.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 29) {
                setButtonState(mButtonsUsedCar, squeeze.getUsedCarFlag());
                mButtonsUsedCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getUsedCarFlag() == 1) {
                            squeeze.setUsedCarFlag(0);
                            mButtonsUsedCar.setTextColor(Color.BLACK);
                            mButtonsUsedCar.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setUsedCarFlag(1);
                            mButtonsUsedCar.setTextColor(Color.WHITE);
                            mButtonsUsedCar.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 30) {
                setButtonState(mButtonsMakerOfficial, squeeze.getMakerOfficialFlag());
                mButtonsMakerOfficial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMakerOfficialFlag() == 1) {
                            squeeze.setMakerOfficialFlag(0);
                            mButtonsMakerOfficial.setTextColor(Color.BLACK);
                            mButtonsMakerOfficial.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMakerOfficialFlag(1);
                            mButtonsMakerOfficial.setTextColor(Color.WHITE);
                            mButtonsMakerOfficial.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 31) {
                setButtonState(mButtonsMakerGuarantee, squeeze.getMakerGuaranteeFlag());
                mButtonsMakerGuarantee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMakerGuaranteeFlag() == 1) {
                            squeeze.setMakerGuaranteeFlag(0);
                            mButtonsMakerGuarantee.setTextColor(Color.BLACK);
                            mButtonsMakerGuarantee.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMakerGuaranteeFlag(1);
                            mButtonsMakerGuarantee.setTextColor(Color.WHITE);
                            mButtonsMakerGuarantee.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 32) {
                setButtonState(mButtonsClientHoshou, squeeze.getClientHoshouFlag());
                mButtonsClientHoshou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getClientHoshouFlag() == 1) {
                            squeeze.setClientHoshouFlag(0);
                            mButtonsClientHoshou.setTextColor(Color.BLACK);
                            mButtonsClientHoshou.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setClientHoshouFlag(1);
                            mButtonsClientHoshou.setTextColor(Color.WHITE);
                            mButtonsClientHoshou.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 33) {
                setButtonState(mButtonsRemodelOfficial, squeeze.getRemodelOfficialFlag());
                mButtonsRemodelOfficial.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getRemodelOfficialFlag() == 1) {
                            squeeze.setRemodelOfficialFlag(0);
                            mButtonsRemodelOfficial.setTextColor(Color.BLACK);
                            mButtonsRemodelOfficial.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setRemodelOfficialFlag(1);
                            mButtonsRemodelOfficial.setTextColor(Color.WHITE);
                            mButtonsRemodelOfficial.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 34) {
                setButtonState(mButtonsQuality, squeeze.getQualityFlag());
                mButtonsQuality.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getQualityFlag() == 1) {
                            squeeze.setQualityFlag(0);
                            mButtonsQuality.setTextColor(Color.BLACK);
                            mButtonsQuality.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setQualityFlag(1);
                            mButtonsQuality.setTextColor(Color.WHITE);
                            mButtonsQuality.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 35) {
                setButtonState(mButtonsSeibi, squeeze.getSeibiFlag());
                mButtonsSeibi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getSeibiFlag() == 1) {
                            squeeze.setSeibiFlag(0);
                            mButtonsSeibi.setTextColor(Color.BLACK);
                            mButtonsSeibi.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setSeibiFlag(1);
                            mButtonsSeibi.setTextColor(Color.WHITE);
                            mButtonsSeibi.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 36) {
                // mButtonsMulti is paired with the multiImage flag.
                setButtonState(mButtonsMulti, squeeze.getMultiImageFlag());
                mButtonsMulti.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getMultiImageFlag() == 1) {
                            squeeze.setMultiImageFlag(0);
                            mButtonsMulti.setTextColor(Color.BLACK);
                            mButtonsMulti.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setMultiImageFlag(1);
                            mButtonsMulti.setTextColor(Color.WHITE);
                            mButtonsMulti.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 37) {
                setButtonState(mButtonsCarMovie, squeeze.getCarMovieFlag());
                mButtonsCarMovie.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getCarMovieFlag() == 1) {
                            squeeze.setCarMovieFlag(0);
                            mButtonsCarMovie.setTextColor(Color.BLACK);
                            mButtonsCarMovie.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setCarMovieFlag(1);
                            mButtonsCarMovie.setTextColor(Color.WHITE);
                            mButtonsCarMovie.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 38) {
                setButtonState(mButtonsFreeEstimate, squeeze.getFreeEstimateFlag());
                mButtonsFreeEstimate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getFreeEstimateFlag() == 1) {
                            squeeze.setFreeEstimateFlag(0);
                            mButtonsFreeEstimate.setTextColor(Color.BLACK);
                            mButtonsFreeEstimate.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setFreeEstimateFlag(1);
                            mButtonsFreeEstimate.setTextColor(Color.WHITE);
                            mButtonsFreeEstimate.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 39) {
                // mButtonsOnlineShoping is paired with the onlineShopping flag.
                setButtonState(mButtonsOnlineShoping, squeeze.getOnlineShoppingFlag());
                mButtonsOnlineShoping.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getOnlineShoppingFlag() == 1) {
                            squeeze.setOnlineShoppingFlag(0);
                            mButtonsOnlineShoping.setTextColor(Color.BLACK);
                            mButtonsOnlineShoping.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setOnlineShoppingFlag(1);
                            mButtonsOnlineShoping.setTextColor(Color.WHITE);
                            mButtonsOnlineShoping.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }else if (i == 40) {
                setButtonState(mButtonsWarranty, squeeze.getWarrantyFlag());
                mButtonsWarranty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (squeeze.getWarrantyFlag() == 1) {
                            squeeze.setWarrantyFlag(0);
                            mButtonsWarranty.setTextColor(Color.BLACK);
                            mButtonsWarranty.setBackgroundResource(R.drawable.btn_display);
                        } else {
                            squeeze.setWarrantyFlag(1);
                            mButtonsWarranty.setTextColor(Color.WHITE);
                            mButtonsWarranty.setBackgroundResource(R.drawable.btn_display_s);
                        }
                        updateClearButton();
                        presenter.refreshSqueeze(squeeze);
                    }
                });
            }
        }
    }

    /**
     * Caps analytics text at 100 characters, e.g. a 130-character join keeps its first 100;
     * shorter text is returned unchanged. text must not be null.
     */
    private String truncateText(String text) {
        return text.length() > 100 ? text.substring(0, 100) : text;
    }

    /**
     * Slides the footer and the counter down by the footer's height; the counter uses the footer's
     * height too, not its own.
     */
    private void hideFooter() {
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, mFooterLayout.getHeight());
        ViewAnimator.getInstance().animateTranslationY(mFooterCounter, mFooterLayout.getHeight());
    }

    /**
     * Runs the presenter's start-up sequence: steps 0 to 4 call loadStep0 to loadStep4 and step 5
     * asks for a recount with the current squeeze.
     */
    private void startUpdateLoop() {
        // The handler is bound to the main looper, but its handleMessage is called directly from
        // the worker thread below, so the presenter calls reach the UI thread through
        // runOnUiThread.
        final Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(final Message msg) {
                final Activity activity = getActivity();
                // Once the fragment is detached the step is dropped; the worker still moves on to
                // the next one.
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The step number travels in msg.arg1; the worker only sends 0 to 5, each
                        // once.
                        switch (msg.arg1) {
                            case 0: {
                                presenter.loadStep0();
                                break;
                            }
                            case 1: {
                                presenter.loadStep1();
                                break;
                            }
                            case 2: {
                                presenter.loadStep2();
                                break;
                            }
                            case 3: {
                                presenter.loadStep3();
                                break;
                            }
                            case 4: {
                                presenter.loadStep4();
                                break;
                            }
                            case 5: {
                                presenter.refreshSqueeze(squeeze);
                                break;
                            }
                        }
                    }
                });
            }
        };

        // Worker that checks the clock and fires a step once more than 50 ms have passed since the
        // last. lastTime starts at 0, so step 0 fires at once and steps 1 to 5 follow at roughly
        // 50 ms intervals, after which the thread ends.
        Thread thread = new Thread() {
            public void run() {
                // Gives the worker thread its own Looper.
                Looper.prepare();
                // process steps
                int startupStep = 0;
                long now = 0;
                long lastTime = 0;
                // The loop checks the clock continuously between steps instead of sleeping.
                while (startupStep < 6) {
                    now = System.currentTimeMillis();
                    if ((now - lastTime) > 50) {
                        Message msg = new Message();
                        msg.arg1 = startupStep;
                        // A direct call, so it runs on this worker thread; only the runOnUiThread
                        // block inside reaches the UI thread.
                        handler.handleMessage(msg);
                        lastTime = now;
                        startupStep++;
                    }
                }
            }
        };
        thread.start();
    }

    /**
     * Switches between client mode and prefecture mode. With a client id the client name and the
     * cannot-change text show and the prefecture selector text and arrow hide, and onPref ignores
     * taps; without one the reverse holds.
     */
    private void updateClientSection(Squeeze squeeze) {
        if (CommonUtil.isTextPresent(squeeze.getClientId())) {
            mClientNameSection.setVisibility(View.VISIBLE);
            mClientNameText.setVisibility(View.VISIBLE);
            mClientNameText.setText(squeeze.getClientName());

            mPrefNameCanNotChangePrefSearchingForClientStockTextView.setVisibility(View.VISIBLE);
            mPrefNameSelectText.setVisibility(View.GONE);
            mPrefNameArrowImageView.setVisibility(View.GONE);
        } else {
            mClientNameSection.setVisibility(View.GONE);
            mClientNameText.setVisibility(View.GONE);

            mPrefNameCanNotChangePrefSearchingForClientStockTextView.setVisibility(View.GONE);
            mPrefNameSelectText.setVisibility(View.VISIBLE);
            mPrefNameArrowImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wires scrolling to the header parallax and the footer, and keeps the scroll view's bottom
     * height equal to the footer height.
     */
    private void scrollSetup() {
        mMainScroll.setScrollViewCallbacks(new ObservableScrollViewCallbacks() {
            @Override
            public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
                if(mMainScroll != null) {
                    // The header moves at half the scroll offset, e.g. scrollY 400 puts it at y
                    // 200.
                    mTop.setY(scrollY / 2.f);
                }

                // The first callback of a scroll records the start; while dragging, a move back up
                // of more than 200 px from there shows the footer, e.g. start 800 and now 550
                // gives 250.
                if (firstScroll) {
                    lastScrollY = scrollY;
                } else if (dragging) {
                    int deltaY = lastScrollY - scrollY;
                    if (deltaY > 200) {
                        showFooter();
                    }
                }
            }

            @Override
            public void onUpOrCancelMotionEvent(final ScrollState scrollDirection) {
                // At the very top, or while pinned, the footer shows. Otherwise it hides on
                // release only if a BooleanPairEvent enabled that, and the flag is cleared
                // afterwards so a later release needs a new event.
                if (mMainScroll.getScrollY() <= 0 || footerPinned) {
                    showFooter();
                } else if (footerEnabled && scrollDirection != null) {
                    // Both scroll directions hide the footer.
                    switch (scrollDirection) {
                        case UP:
                            hideFooter();
                            break;
                        case DOWN:
                            hideFooter();
                            break;
                    }
                }
                footerEnabled = false;
            }

            @Override
            public void onDownMotionEvent() {

            }
        });

        // Runs on every layout pass, so the bottom height follows the footer's measured height
        // whenever it changes.
        mFooterLayout.getViewTreeObserver().addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (mMainScroll != null && mFooterLayout != null) {
                        mMainScroll.setBottomHeight(mFooterLayout.getHeight());
                    }
                }
            });
    }

    /**
     * Slides the footer and the counter back to their resting position.
     */
    private void showFooter() {
        ViewAnimator.getInstance().animateTranslationY(mFooterLayout, 0);
        ViewAnimator.getInstance().animateTranslationY(mFooterCounter, 0);
    }

    /**
     * Paints a flag button unselected; onClear uses it after setting the flag to 0 itself.
     */
    private void setButtonOff(TextView button) {
        button.setTextColor(Color.BLACK);
        button.setBackgroundResource(R.drawable.btn_display);
    }


    /**
     * ------------------------------------------------------------------------------------------------------------------------
     * MARK: EXHAUST
     * ------------------------------------------------------------------------------------------------------------------------
     */

    private void showPickerDialog(ExhaustLevels exhaustPresenter) {
        // The stored indices are refreshed from squeeze before the factory is chosen. With both at
        // 0 the picker is built without indexes, otherwise it opens at the saved positions. The
        // dialog is only created here; onExp shows it.
        findExhaustIndices();
        if (exhaustMinIndex == 0 && exhaustMaxIndex == 0) {
            displacementDialog = DisplacementNumberPickerDialog.newInstance(
                SearchConditionsConfigurationFragment.this,
                exhaustPresenter.getExhaustLow(),
                exhaustPresenter.getExhaustHigh());
        } else {
            displacementDialog = DisplacementNumberPickerDialog.newInstanceWithIndexes(
                SearchConditionsConfigurationFragment.this,
                exhaustPresenter.getExhaustLow(),
                exhaustPresenter.getExhaustHigh(),
                exhaustMinIndex,
                exhaustMaxIndex);
        }
        // The listener is set again after the factory, which was also given this fragment.
        displacementDialog.setSelectionListener(this);
    }

    private void setButtonState(TextView button, Integer flag) {
        // Unboxes flag: 1 paints selected, white text on btn_display_s, any other value
        // unselected, and null throws NullPointerException.
        if (flag == 1) {
            button.setTextColor(Color.WHITE);
            button.setBackgroundResource(R.drawable.btn_display_s);
        } else {
            button.setTextColor(Color.BLACK);
            button.setBackgroundResource(R.drawable.btn_display);
        }
    }

    /**
     * Renders the soukou bounds with Japanese thousands grouping and the km string, e.g. "15000"
     * and "999999" give "15,000" + KILO_METER, then " ～ " and NO_UPPER_LIMIT. An empty or "0"
     * start and an empty or "999999" end count as no limit. Other values go through
     * Integer.parseInt, so a non-integer string throws NumberFormatException.
     */
    private String formatMileageLabel(Squeeze squeeze) {
        String minBound = NO_LOWER_LIMIT;
        String maxBound = NO_UPPER_LIMIT;

        if (!StringUtils.isEmpty(squeeze.getSoukouStart()) && !"0".equals(squeeze.getSoukouStart())) {
            minBound = String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouStart()), KILO_METER);
        }

        if (!StringUtils.isEmpty(squeeze.getSoukouEnd()) && !"999999".equals(squeeze.getSoukouEnd())) {
            maxBound = String.format(Locale.JAPAN, "%,d%s", Integer.parseInt(squeeze.getSoukouEnd()), KILO_METER);
        }

        return String.format("%s ～ %s", minBound, maxBound);
    }

    /**
     * Returns "" when neither price bound is set. "0" with "9999" gives the fixed no-limit text;
     * otherwise each side is the raw value plus THOUSAND, or its no-limit string for "0" or
     * "9999", e.g. low "50" and high "9999" give "50" + THOUSAND + " ～ " + NO_UPPER_LIMIT.
     */
    private String formatPriceLabel(Squeeze squeeze) {
        String priceLabel = "";

        if (StringUtils.isNotEmpty(squeeze.getPriceLow()) || StringUtils.isNotEmpty(squeeze.getPriceHigh())) {
            String minPrice = squeeze.getPriceLow();
            String maxPrice = squeeze.getPriceHigh();

            if ("0".equals(minPrice) && "9999".equals(maxPrice)) {
                priceLabel = "下限なし ～ 上限なし";
            } else {
                String minLabel = "0".equals(minPrice) ? NO_LOWER_LIMIT : minPrice + THOUSAND;
                String maxLabel = "9999".equals(maxPrice) ? NO_UPPER_LIMIT : maxPrice + THOUSAND;
                priceLabel = String.format("%s ～ %s", minLabel, maxLabel);
            }
        }

        return priceLabel;
    }

    /**
     * Both years empty gives the fixed no-limit text; otherwise an empty side becomes its no-limit
     * string and a set side gets FROM_YEARS or TO_YEARS, e.g. start "2010" and end "" give "2010"
     * + FROM_YEARS + " ～ " + NO_UPPER_LIMIT.
     */
    private String formatYearLabel(Squeeze squeeze) {
        String startYear = squeeze.getNenshiki1();
        String endYear = squeeze.getNenshiki2();

        if (StringUtils.isEmpty(startYear) && StringUtils.isEmpty(endYear)) {
            return "下限なし ～ 上限なし";
        }

        String lowerBound = StringUtils.isEmpty(startYear) ? NO_LOWER_LIMIT : startYear + FROM_YEARS;
        String upperBound = StringUtils.isEmpty(endYear) ? NO_UPPER_LIMIT : endYear + TO_YEARS;

        return String.format("%s ～ %s", lowerBound, upperBound);
    }

    /**
     * Linear search of the presenter's body types for the display text of a type id. There is no
     * break, so the last match wins; an unknown id returns "", and typeId must not be null.
     */
    private String lookupTypeName(String typeId) {
        String name = "";
        for (int i = 0; i < presenter.getBodyTypes().getBodyTypes().size(); i++) {
            if (typeId.equals(presenter.getBodyTypes().getBodyTypes().get(i).getValue())) {
                name = presenter.getBodyTypes().getBodyTypes().get(i).getText();
            }
        }

        return name;
    }

    /**
     * Applies the maker choice held in PreferenceStore's brand map, id to name: the maker label
     * shows the names, and squeeze's maker ids and names are replaced by the map's keys and values
     * in map order.
     */
    @Override
    public void onBrandSelected() {
        String label = getString(R.string.search_maker_text);

        // The stored map is cast to LinkedTreeMap, so any other map type throws ClassCastException
        // here.
        LinkedTreeMap<String, String> brandPreferences = (LinkedTreeMap<String, String>) PreferenceStore.getInstance().getBrand();
        List<String> labels = new ArrayList<String>();
        for (Map.Entry<String, String> entry : brandPreferences.entrySet()) {
            labels.add(entry.getValue());
        }
        updateSelectionLabel(mTextMaker, mImageMaker, R.drawable.btn_maker, R.drawable.btn_maker_s, label, labels);

        List<String> ids = new ArrayList<String>();
        List<String> names = new ArrayList<String>();
        for (Map.Entry<String, String> entry : brandPreferences.entrySet()) {
            ids.add(entry.getKey());
            names.add(entry.getValue());
        }

        // Model choices depend on makers, so they are cleared when the new set is empty or lacks
        // any maker squeeze had: old [A, B] and new [A] clears them, old [A] and new [A, C] keeps
        // them.
        if(ids.size() != 0) {
            for (int d = 0; d < squeeze.getMakerId().size(); d++) {
                if (!(ids.contains(squeeze.getMakerId().get(d)))) {
                    squeeze.setSyasyuId(new ArrayList<String>());
                    squeeze.setSyasyuName(new ArrayList<String>());
                    break;
                }
            }
        } else {
            squeeze.setSyasyuId(new ArrayList<String>());
            squeeze.setSyasyuName(new ArrayList<String>());
        }

        // Repaints the model label from the possibly cleared list without its own recount; the
        // single refresh comes at the end.
        updateCarLabel(false);
        squeeze.setMakerId(ids);
        squeeze.setMakerName(names);
        updateClearButton();
        presenter.refreshSqueeze(squeeze);
    }

    /**
     * Lets the host ask for the bike list to be re-added when this fragment is destroyed.
     */
    public void setReturnToListOnDestroy(boolean value) {
        this.returnToListOnDestroy = value;
    }

    public void setSearchListener(SearchListener listener) {
        this.searchListener = listener;
    }

    /**
     * Sets up one single-colour button and returns it for the caller to place. A click toggles the
     * colour and keeps "0" consistent: deselecting any colour also drops "0", and selecting the
     * last missing one adds it, e.g. with N keys in COLOR_IDS, reaching N-1 entries adds "0". The
     * colour filter is then empty while "0" is present and equals colorView otherwise.
     */
    public ImageView createColorOption(final String colorId, final ImageView colorButton, final ImageView allButton,
                                       final int selectedImage, final int unselectedImage,
                                       final int allSelectedImage, final int allUnselectedImage) {
        if (squeeze.getColorView().indexOf(colorId) > -1) {
            colorButton.setImageResource(selectedImage);
        } else {
            colorButton.setImageResource(unselectedImage);
        }

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> colors = squeeze.getColorView();
                if (squeeze.getColorView().indexOf(colorId) > -1) {
                    // colorId is a String, so this removes the element equal to it, not an element
                    // at a position.
                    colors.remove(colorId);
                    colorButton.setImageResource(unselectedImage);
                    // 一色でも外れたら「全て」も外す
                    if (colors.indexOf("0") > -1) {
                        colors.remove("0");
                    }
                    allButton.setImageResource(allUnselectedImage);
                    squeeze.setColorView(colors);
                } else {
                    colors.add(colorId);
                    colorButton.setImageResource(selectedImage);
                    // 「全て」以外が全部選ばれたら「全て」も選択する
                    if (colors.size() == AppConst.COLOR_IDS.size() - 1) {
                        colors.add("0");
                        allButton.setImageResource(allSelectedImage);
                    }
                    squeeze.setColorView(colors);
                }
                if (squeeze.getColorView().indexOf("0") > -1) {
                    squeeze.setColor(new ArrayList<String>());
                } else {
                    squeeze.setColor(squeeze.getColorView());
                }
                updateClearButton();
                presenter.refreshSqueeze(squeeze);
            }
        });
        return colorButton;
    }

    /**
     * ------------------------------------------------------------------------------------------------------------------------
     * LIFECYCLE: FRAGMENT
     * ------------------------------------------------------------------------------------------------------------------------
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the tab id, creates the presenter and registers for the model screen's result
        // before any view exists.
        super.onCreate(savedInstanceState);
        // getArguments() is dereferenced directly, so the fragment must be created through
        // newInstance.
        tabId = getArguments().getInt("tabid");
        // Built here so onCreateView's start-up loop and label methods find it ready.
        presenter = new ConditionsPresenter(this);

        // Receives the model screen's result. Only request code 300 with RESULT_OK is used, the
        // same code onCar passes to swapFragments; squeeze is then replaced wholesale by the JSON
        // in "param_squeeze", and only the model label is repainted, with a recount.
        getParentFragmentManager().setFragmentResultListener("key_bike_model", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String key, Bundle result) {
                int requestCode = result.getInt("request_code");
                int resultCode = result.getInt("result_code");

                if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
                    Gson converter = new Gson();
                    Type t= new TypeToken<Squeeze>() {}.getType();
                    // Deserialised with Gson through New Relic's GsonInstrumentation wrapper; the
                    // previous squeeze object is dropped and every field takes what the JSON
                    // holds.
                    squeeze = GsonInstrumentation.fromJson(converter,
                            result.getString("param_squeeze"), t);

                    updateCarLabel(true);
                }
            }
        });
    }

    /**
     * Loads the tab's conditions, starts the presenter's start-up sequence and paints every
     * section from squeeze. Four label updates pass true, so each triggers its own recount besides
     * the loop's final step.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_6_conditions_configuration, container, false);
        ButterKnife.bind(this, view);
        setUpToolBar(BaseToolbarFragment.ToolBarType.GO_BACK_BUTTON, view, getString(R.string.title_4_bike_list));
        // squeeze must be assigned before startUpdateLoop, whose last step passes it to
        // refreshSqueeze.
        squeeze = PreferenceStore.getInstance().getSqueeze(tabId);

        // Free keyword search will not have tab conditions
        if (squeeze.isKeywordSearch()) {
            squeeze = Squeeze.createAllSqueeze();
        }


        startUpdateLoop();

       // Returning true consumes every touch that reaches the root, so taps on empty areas do not
       // fall through to views behind this fragment.
       root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mControllBaseLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        scrollSetup();
        updateExhaustLabel();
        updateTypeLabel(true);
        updateMakerLabel(true);
        // The brand store is reset and reseeded with squeeze's maker ids, each mapped to "", so
        // its keys match squeeze's makers before the model label is drawn.
        PreferenceStore.getInstance().clearBrand();
        LinkedTreeMap<String, String> labels = new LinkedTreeMap<String, String>();
        for( int i=0; i < squeeze.getMakerId().size(); i++){
            labels.put(squeeze.getMakerId().get(i),"");
        }
        PreferenceStore.getInstance().setBrand(labels);
        updateCarLabel(true);
        // The colour columns are built after squeeze is final, so their selected states match it.
        buildColorButtons();
        updateClientSection(squeeze);
        updatePrefLabel(true);
        bindFlagButtons();
        updateClearButton();

        return attachToSwipeBack(view);
    }

    /**
     * Sends the page-view events on alternate calls: the first call sends and sets isGAScreenSent,
     * the next only resets it, the third sends again.
     */
    @Override
    public void onCurrentFragment() {
        if (!isGAScreenSent) {
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SearchBike.toString(), "");
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SearchBike.toString(), "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    /**
     * Order: re-add the list if asked, tear down the presenter and the range bars, call super,
     * then dismiss any dialogs still held.
     */
    @Override
    public void onDestroy() {
        if (returnToListOnDestroy) {
            BikeListBaseFragment bikeList = BikeListBaseFragment.newInstance();
            if (mChangeFragmentListener != null && bikeList != null) {
                // The back stack is popped before the new list is added, and only when the host's
                // listener exists.
                mChangeFragmentListener.popBackStack();
                mChangeFragmentListener.addFragment(bikeList, 1);
            }
            returnToListOnDestroy = false;
        }
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        if (costRangeBar != null) {
            // Each bar is released and its listener removed before the reference is dropped, so
            // the bar no longer points at this fragment's listener.
            costRangeBar.release();
            costRangeBar.setOnRangeSeekBarChangeListener(null);
            costRangeBar = null;
        }
        if (soukouRangeBar != null) {
            soukouRangeBar.release();
            soukouRangeBar.setOnRangeSeekBarChangeListener(null);
            soukouRangeBar = null;
        }
        if (yearRangeBar != null) {
            yearRangeBar.release();
            yearRangeBar.setOnRangeSeekBarChangeListener(null);
            yearRangeBar = null;
        }

        // super.onDestroy runs before the dialogs below are dismissed.
        super.onDestroy();

        if (displacementDialog != null) {
            displacementDialog.dismiss();
        }
        if (saveAlertDialog != null) {
            // The save dialog is dismissed as a fragment and its inner alert through dismissAlert.
            saveAlertDialog.dismiss();
            saveAlertDialog.dismissAlert();
        }
        if (saveDialog != null) {
            saveDialog.dismiss();
        }
    }

    /**
     * Paired with the registration in onViewCreated, so the onEvent handlers only receive events
     * while the view exists.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guarded because this EventBus throws when a subscriber that is already registered
        // registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Applies body types from PreferenceStore's body type list: names come from lookupTypeName,
     * the type selector shows them, and ids and names replace squeeze's type lists. An id the
     * presenter does not know yields an empty name.
     */
    @Override
    public void onSelectionDone() {
        // The list must not be null; an empty list clears the selector and squeeze's types.
        List<String> types = PreferenceStore.getInstance().getBodyTypeList();
        List<String> names = new ArrayList<String>();

        for( int i=0; i < types.size(); i++){
            names.add(lookupTypeName(types.get(i)));
        }

        updateSelectionLabel(mTextType, mImageType, R.drawable.btn_type, R.drawable.btn_type_s, "タイプを選択", names);

        // 選択したタイプをIDと名前のセットとしてそれぞれ保存
        List<String> ids = new ArrayList<String>();
        List<String> squeezenames = new ArrayList<String>();
        for (int d = 0; d < types.size(); d++) {
            ids.add(types.get(d));
            squeezenames.add(lookupTypeName(types.get(d)));
        }
        squeeze.setTypeId(ids);
        squeeze.setTypeName(squeezenames);
        updateClearButton();
        presenter.refreshSqueeze(squeeze);
    }

    /**
     * Keeps the picked positions for reopening the picker and hands the matching low and high
     * items to the presenter; squeeze itself is not changed here. Both indexes must be valid for
     * the loaded lists or get throws.
     */
    @Override
    public void onConfirm(String minLabel, int minIndex, String maxLabel, int maxIndex) {
        exhaustMinIndex = minIndex;
        exhaustMaxIndex = maxIndex;

        presenter.setExhaustRange(
            presenter.getExhaustLevels().getExhaustLow().get(minIndex),
            presenter.getExhaustLevels().getExhaustHigh().get(maxIndex));
    }

    /**
     * Applies the prefecture selection from PreferenceStore's map, code to name. An empty map,
     * exactly 47 entries or a "00" key shows not_select; otherwise up to two names plus " ...".
     * The 47 test here is equality, while updatePrefLabel uses fewer than 47.
     */
    @Override
    public void onSettingApplied() {
        mPrefName.setText("");
        mPrefName.setTextColor(Color.LTGRAY);

        LinkedTreeMap<String, String> prefPreferences = (LinkedTreeMap<String, String>) PreferenceStore.getInstance().getPref();
        if (prefPreferences != null && prefPreferences.size() != 0 && prefPreferences.size() != 47) {
            if (prefPreferences.containsKey("00")) {
                mPrefName.setText(R.string.not_select);
            } else {
                List<String> abbrev = new ArrayList<String>(prefPreferences.values());
                if (abbrev.size() > 2) {
                    abbrev = abbrev.subList(0, 2);
                    abbrev.add(" ...");
                }
                mPrefName.setText(StringUtils.join(abbrev, "、"));
            }
        } else {
            mPrefName.setText(R.string.not_select);
        }
        // prefMap keeps its own copy of the entries, and squeeze gets fresh lists of the same
        // map's keys and values in map order.
        prefMap.clear();
        prefMap.putAll(prefPreferences);
        squeeze.setPrefC(new ArrayList<String>(prefPreferences.keySet()));
        squeeze.setPrefName(new ArrayList<String>(prefPreferences.values()));
        updateClearButton();
        presenter.refreshSqueeze(squeeze);
    }

    @Override
    public void onDataChanged() {
        // no op
    }


    /**
     * ------------------------------------------------------------------------------------------------------------------------
     * SECTION: BUTTON
     * ------------------------------------------------------------------------------------------------------------------------
     */

    @OnClick
    void onCar() {
        if (!CommonUtil.isClickAllowed()) return;

        // When BikeModelSectionAdapter.buildQueryParams returns nothing for squeeze, an error
        // dialog is shown and the model screen is not opened.
        if (BikeModelSectionAdapter.buildQueryParams(squeeze).isEmpty()) {
            showDialog(getString(R.string.error_no_car_type_selected),
                       getString(R.string.alert_title_select_car),
                       null,
                               1);
            return;
        }

        if (mChangeFragmentListener != null) {
            BikeModelFragment fragment = BikeModelFragment.newInstance(squeeze, true);
            // Request code 300 is the one the "key_bike_model" result listener registered in
            // onCreate accepts.
            mChangeFragmentListener.swapFragments(this, fragment, 1, 300);
        }
    }

    @OnClick
    void onMaker() {
        if (!CommonUtil.isClickAllowed()) return;

        // Opened with squeeze and with this fragment as its listener; onBrandSelected reads the
        // resulting choice from the brand store.
        SearchVehicleTypeConfigurationFragment fragment = SearchVehicleTypeConfigurationFragment.newInstance(false, true);
        fragment.setListener(this);
        fragment.setSqueeze(squeeze);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @OnClick
    void onType() {
        if (!CommonUtil.isClickAllowed()) return;

        if (mChangeFragmentListener != null) {
            // Opened with squeeze and this fragment as its listener; onSelectionDone reads the
            // chosen ids from PreferenceStore.
            BodyTypeSelectFragment fragment = BodyTypeSelectFragment.newInstance(squeeze);

            fragment.setListener(this);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @OnClick
    void onExp() {
        if (!CommonUtil.isClickAllowed()) return;

        // The picker needs the exhaust levels loaded from area data. When they are missing, the
        // error kept from the last failed ExhaustLevelsEvent is shown instead.
        if (presenter.getExhaustLevels().getExhaustLow() != null &&
            presenter.getExhaustLevels().getExhaustLow().size() != 0) {
            // showPickerDialog must run first, because it creates the displacementDialog shown on
            // the next lines.
            showPickerDialog(presenter.getExhaustLevels());

            FragmentActivity activity = getActivity();
            if (activity == null) return;

            FragmentManager fm = activity.getSupportFragmentManager();
            // Shown on the activity's fragment manager under FRAGMENT_TAG; a detached fragment
            // returns before showing.
            displacementDialog.show(fm, FRAGMENT_TAG);
        } else if (expEvent != null) {
            showDialog(expEvent.getRetrofitError(), false);
        }
    }

    @OnClick
    void onPref() {
        if (!CommonUtil.isClickAllowed()) return;

        // Prefectures are fixed while a client is set, matching the hidden selector in
        // updateClientSection.
        if (CommonUtil.isTextPresent(squeeze.getClientId())) {
            return;
        }

        PrefecturalRoadFragment fragment = PrefecturalRoadFragment.newInstance();
        fragment.setTargetCallback(this);
        fragment.setSqueeze(squeeze);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    /**
     * Resets conditions to their defaults in squeeze and on screen, then repaints the clear button
     * and requests one recount.
     */
    @OnClick
    void onClear() {
        if (!CommonUtil.isClickAllowed())
            return;

        //　排気量について
        squeeze.setExhaust1(ExhaustLevel.ZERO.getValue());
        squeeze.setExhaust2(ExhaustLevel.INFINITY.getValue());
        // The label is redrawn before the indices reset; updateExhaustLabel does not read them.
        updateExhaustLabel();
        exhaustMinIndex = 0;
        exhaustMaxIndex = 0;

        //カーラインナップについて
        squeeze.setTypeId(new ArrayList<String>());
        squeeze.setTypeName(new ArrayList<String>());
        // Labels are redrawn with false so that no recount happens until the single one at the
        // end.
        updateTypeLabel(false);
        squeeze.setMakerId(new ArrayList<String>());
        squeeze.setMakerName(new ArrayList<String>());
        //ブランド選択画面のデータをクリア
        PreferenceStore.getInstance().clearBrand();
        updateMakerLabel(false);
        squeeze.setSyasyuId(new ArrayList<String>());
        squeeze.setSyasyuName(new ArrayList<String>());
        updateCarLabel(false);

        // The last position of the price high list, e.g. 20 values give 19, used for the max
        // thumb.
        int indexLow = 0;
        if (costHighValues.size() > 0) {
            indexLow = costHighValues.size() - 1;
        }
        // A null bar means the price event never built it. The method then ends here: price, year,
        // soukou, colours, client, prefectures and flags keep their values, the final
        // updateClearButton and refresh do not run, a kept price error is shown, and mExpLayout is
        // disabled.
        if (costRangeBar == null) {
            dismissConnectingDialog();
            if (priceRangeEvent != null && priceRangeEvent.getRetrofitError() != null) {
                showDialog(priceRangeEvent.getRetrofitError(), false);
            }
            mExpLayout.setEnabled(false);
            return;
        } else {
            // The thumbs go to the ends: the first low position and the last high position.
            costRangeBar.setSelectedMinValue(0);
            costRangeBar.setSelectedMaxValue(indexLow);
        }

        if(costLowLabels.size()>0 && costHighLabels.size()>indexLow){
            mRangeTitleCost.setText(String.format("%1$s\u3000～\u3000%2$s",costLowLabels.get(0),costHighLabels.get(indexLow)));
            // Each bound is set twice and the second call wins, so squeeze keeps the value string,
            // e.g. costLowValues[0], not the label.
            squeeze.setPriceLow(costLowLabels.get(0));
            squeeze.setPriceLow(costLowValues.get(0));
            squeeze.setPriceHigh(costHighLabels.get(indexLow));
            squeeze.setPriceHigh(costHighValues.get(indexLow));
        }


        // Same reset for the year bar with the index taken from the label list; a missing year bar
        // is skipped, while the title and squeeze are still reset when the lists hold data.
        int indexHigh = 0;
        if (yearHighLabels.size() > 0) {
            indexHigh = yearHighLabels.size() - 1;
        }
        if (yearRangeBar != null) {
            yearRangeBar.setSelectedMinValue(0);
            yearRangeBar.setSelectedMaxValue(indexHigh);
        }
        if(yearLowLabels.size()>0 && yearHighLabels.size()>indexHigh){
            mRangeTitleYear.setText(String.format("%1$s\u3000～\u3000%2$s",yearLowLabels.get(0),yearHighLabels.get(indexHigh)));
            squeeze.setNenshiki1(yearLowLabels.get(0));
            squeeze.setNenshiki1(yearLowValues.get(0));
            squeeze.setNenshiki2(yearHighLabels.get(indexHigh));
            squeeze.setNenshiki2(yearHighValues.get(indexHigh));
        }


        // Same reset for the soukou bar, again storing the values, which are set after the labels.
        int indexSoukou = 0;
        if (soukouHighValues.size() > 0) {
            indexSoukou = soukouHighValues.size() - 1;
        }
        if (soukouRangeBar != null) {
            soukouRangeBar.setSelectedMinValue(0);
            soukouRangeBar.setSelectedMaxValue(indexSoukou);
        }
        if(soukouLowLabels.size()>0 && soukouHighLabels.size()>indexSoukou){
            mRangeTitleSoukou.setText(String.format("%1$s\u3000～\u3000%2$s",soukouLowLabels.get(0),soukouHighLabels.get(indexSoukou)));
            squeeze.setSoukouStart(soukouLowLabels.get(0));
            squeeze.setSoukouStart(soukouLowValues.get(0));
            squeeze.setSoukouEnd(soukouHighLabels.get(indexSoukou));
            squeeze.setSoukouEnd(soukouHighValues.get(indexSoukou));
        }
        //カラーを全てクリア
        squeeze.setColor(new ArrayList<String>());
        squeeze.setColorView(new ArrayList<String>());
        // buildColorButtons only appends, so the old columns are removed first to avoid
        // duplicates.
        mColorScroll.removeAllViews();
        buildColorButtons();
        //クライアントIDセクションのクリア
        if (CommonUtil.isTextPresent(squeeze.getClientId())) {
            squeeze.setClientId("");
            squeeze.setClientName("");
            updateClientSection(squeeze);
        }
        // 都道府県のクリア
        PreferenceStore.getInstance().clearPref();
        squeeze.setPrefC(new ArrayList<String>());
        squeeze.setPrefName(new ArrayList<String>());
        updatePrefLabel(false);
        // フラグコントロールボタン群クリア
        for (int i = 0; i < 41; i++) {
            String keyName = Integer.toString(i + 1);
            // Same index order as bindFlagButtons: each flag goes to 0 and its button is painted
            // off.
            if (i == 0) {
                squeeze.setJbaFlag(0);
                setButtonOff(mButtonsJba);
            } else if (i == 1) {
                squeeze.setConditionSheetFlag(0);
                setButtonOff(mButtonsConditionSheet);
            } else if (i == 2) {
                squeeze.setCouponFlag(0);
                setButtonOff(mButtonsCoupon);
            } else if (i == 3) {
                squeeze.setNaviFlag(0);
                setButtonOff(mButtonsNavi);
            } else if (i == 4) {
                squeeze.setAudioFlag(0);
                setButtonOff(mButtonsAudio);
            } else if (i == 5) {
                squeeze.setEtcFlag(0);
                setButtonOff(mButtonsEtc);
            } else if (i == 6) {
                squeeze.setSecurityFlag(0);
                setButtonOff(mButtonsSecurity);
            } else if (i == 7) {
                squeeze.setCellAdFlag(0);
                setButtonOff(mButtonsCell);
            } else if (i == 8) {
                squeeze.setAbsFlag(0);
                setButtonOff(mButtonsAbs);
            } else if (i == 9) {
                squeeze.setHidFlag(0);
                setButtonOff(mButtonsHid);
            } else if (i == 10) {
                squeeze.setNormalFlag(0);
                setButtonOff(mButtonsNormal);
            }  else if (i == 11) {
                squeeze.setFullcustumFlag(0);
                setButtonOff(mButtonsFullcustom);
            } else if (i == 12) {
                squeeze.setMtFlag(0);
                setButtonOff(mButtonsMt);
            }  else if (i == 13) {
                squeeze.setAtFlag(0);
                setButtonOff(mButtonsAt);
            } else if (i == 14) {
                squeeze.setMeterOutsideFlag(0);
                setButtonOff(mButtonsMeterOutside);
            }  else if (i == 15) {
                squeeze.setSuto2Flag(0);
                setButtonOff(mButtonsSuto2);
            } else if (i == 16) {
                squeeze.setSuto4Flag(0);
                setButtonOff(mButtonsSuto4);
            }  else if (i == 17) {
                squeeze.setMufflerOutosideFlag(0);
                setButtonOff(mButtonsMuffllerOutside);
            } else if (i == 18) {
                squeeze.setFiFlag(0);
                setButtonOff(mButtonsFi);
            }  else if (i == 19) {
                squeeze.setKyabuFlag(0);
                setButtonOff(mButtonsKyabu);
            } else if (i == 20) {
                squeeze.setBoaupFlag(0);
                setButtonOff(mButtonsBoaup);
            }  else if (i == 21) {
                squeeze.setNewArrivaisFlag(0);
                setButtonOff(mButtonsNewArrivais);
            } else if (i == 22) {
                squeeze.setUpdateFlag(0);
                setButtonOff(mButtonsUpdate);
            }  else if (i == 23) {
                squeeze.setCheckTotalPriceFlag(0);
                setButtonOff(mButtonsCheckTotalPrice);
            } else if (i == 24) {
                squeeze.setReimportFlag(0);
                setButtonOff(mButtonsReimport);
            } else if (i == 25) {
                squeeze.setOneOwnerFlag(0);
                setButtonOff(mButtonsOneOwner);
            } else if (i == 26) {
                squeeze.setSyuuhukuFlag(0);
                setButtonOff(mButtonsSyuuhuku);
            } else if (i == 27) {
                squeeze.setNewCarFlag(0);
                setButtonOff(mButtonsNewCar);
            } else if (i == 28) {
                squeeze.setNewCarTenjiFlag(0);
                setButtonOff(mButtonsNewCarTenji);
            } else if (i == 29) {
                squeeze.setUsedCarFlag(0);
                setButtonOff(mButtonsUsedCar);
            } else if (i == 30) {
                squeeze.setMakerOfficialFlag(0);
                setButtonOff(mButtonsMakerOfficial);
            } else if (i == 31) {
                squeeze.setMakerGuaranteeFlag(0);
                setButtonOff(mButtonsMakerGuarantee);
            } else if (i == 32) {
                squeeze.setClientHoshouFlag(0);
                setButtonOff(mButtonsClientHoshou);
            } else if (i == 33) {
                squeeze.setRemodelOfficialFlag(0);
                setButtonOff(mButtonsRemodelOfficial);
            } else if (i == 34) {
                squeeze.setQualityFlag(0);
                setButtonOff(mButtonsQuality);
            } else if (i == 35) {
                squeeze.setSeibiFlag(0);
                setButtonOff(mButtonsSeibi);
            } else if (i == 36) {
                squeeze.setMultiImageFlag(0);
                setButtonOff(mButtonsMulti);
            } else if (i == 37) {
                squeeze.setCarMovieFlag(0);
                setButtonOff(mButtonsCarMovie);
            } else if (i == 38) {
                squeeze.setFreeEstimateFlag(0);
                setButtonOff(mButtonsFreeEstimate);
            } else if (i == 39) {
                squeeze.setOnlineShoppingFlag(0);
                setButtonOff(mButtonsOnlineShoping);
            } else if (i == 40) {
                squeeze.setWarrantyFlag(0);
                setButtonOff(mButtonsWarranty);
            }
        }
        // One refresh for the whole reset.
        updateClearButton();
        presenter.refreshSqueeze(squeeze);
    }

    /**
     * Posts a LoadingEvent(true) first, then branches on how many saved conditions PreferenceStore
     * holds: exactly 12 opens a limit alert, any other count opens the naming dialog.
     */
    @OnClick
    void onSave() {
        if (!CommonUtil.isClickAllowed())
            return;

        // Every saved condition, keyed by an integer; its size decides the branch.
        TreeMap<Integer, Squeeze> allSqueezes = PreferenceStore.getInstance().getSqueezeMap();
        EventBus.getDefault().post(new LoadingEvent(true));
        if (allSqueezes.size() == 12) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("検索条件保存の上限数登録されています。条件保存の整理を行いますか？");
            // YES opens the saved-conditions screen and, when the bike list fragment is found by
            // its class-name tag, gives it that list's conditions listener.
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    FragmentActivity activity = getActivity();
                    if (activity == null) return;

                    FragmentManager fm = activity.getSupportFragmentManager();
                    ConditionsFragment shortcutFragment = ConditionsFragment.newInstance();
                    if (mChangeFragmentListener != null) {
                        mChangeFragmentListener.addFragment(shortcutFragment, 1);
                        BikeListBaseFragment listFragment = (BikeListBaseFragment)fm
                                .findFragmentByTag(BikeListBaseFragment.class.getSimpleName());
                        if (listFragment != null) {
                            shortcutFragment.setListener(listFragment.getConditionsListener());
                        }
                    }
                }
            });
            builder.setNegativeButton("NO", null);
            saveDialog = builder.create();
            // Not cancelable, so the user has to answer YES or NO.
            saveDialog.setCancelable(false);
            saveDialog.show();
        } else {
            // The suggested name is built from the existing saved conditions by SqueezeHistory;
            // the dialog reports back through onSave2.
            String initialName = SqueezeHistory.buildSearchConditionName(allSqueezes);
            saveAlertDialog = SearchConditionsSaveAlertDialog.newInstanceWithResources(SearchConditionsConfigurationFragment.this, initialName);
            saveAlertDialog.setListener(SearchConditionsConfigurationFragment.this);
            saveAlertDialog.setCancelable(false);

            FragmentActivity activity = getActivity();
            if (activity == null) return;

            FragmentManager fm = activity.getSupportFragmentManager();
            saveAlertDialog.show(fm, FRAGMENT_TAG);
        }
    }

    /**
     * Stores squeeze as the all-tab conditions, logs the search, tells the host and pops this
     * screen off the activity's back stack.
     */
    @OnClick
    void onSearch() {
        FragmentActivity activity = getActivity();
        if (activity == null) return;

        if (!CommonUtil.isClickAllowed())
            return;

        // 同じデータじゃなかったら、リストの読み込み方法を変更
        Squeeze oneSqueeze = PreferenceStore.getInstance().getSqueeze(tabId);
        // When makers, types or models differ from the tab's stored conditions, the bike list
        // fragment found by its class-name tag gets fromSavedConditions set; it is dereferenced
        // without a null check, so it must exist in that case.
        if (!oneSqueeze.getMakerId().equals(squeeze.getMakerId())
                || !oneSqueeze.getTypeId().equals(squeeze.getTypeId())
                || !oneSqueeze.getSyasyuId().equals(squeeze.getSyasyuId())) {
            BikeListBaseFragment listFragment = ((BikeListBaseFragment) getActivity().getSupportFragmentManager().findFragmentByTag(
                    BikeListBaseFragment.class.getSimpleName()));
            listFragment.fromSavedConditions = true;
        }

        // Saved under INITIAL_SQUEEZE_NO_ALL with a fixed name and empty syasyu initials; the same
        // id is passed to onSearchRequested below.
        squeeze.setTabId(AppConst.INITIAL_SQUEEZE_NO_ALL);
        squeeze.setSqueezeName("検索結果");
        squeeze.setSyasyuInitials(new ArrayList<String>());
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);

        // ProtoLinkClick ： 検索を実行する
        final String price = formatPriceLabel(squeeze);
        final String firstRegistrationYear = formatYearLabel(squeeze);
        final String exhaust = ExhaustFormatter.formatExhaustRangeOf(squeeze);
        // The text from formatMileageLabel is the value passed to setTotalPrice below.
        final String totalAmount = formatMileageLabel(squeeze);

        // Analytics fields are joined with "," and cut to 100 characters. The model field is
        // filled from the model names.
        final String brandName = truncateText(joinWithComma(squeeze.getMakerName()));
        final String carModelName = truncateText(joinWithComma(squeeze.getSyasyuName()));
        final String bodyTypeName = truncateText(joinWithComma(squeeze.getTypeName()));

        // The event carries the formatted price, year, exhaust and mileage texts and the joined
        // names, and is sent on both channels.
        new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.ProtoLinkClick)
                .setDetail(UsedBikeLogEvent.LinkLocation.SearchBikeSubmit)
                .setLinkType(UsedBikeLogEvent.ElementType2.Button)
                .setPrice(price)
                .setFirstRegistrationYear(firstRegistrationYear)
                .setTotalPrice(totalAmount)
                .setBrandName(brandName)
                .setCarModelName(carModelName)
                .setBodyTypeName(bodyTypeName)
                .setExhaust(exhaust)
                .build()
                .send(UsedBikeLogEvent.Channel.BOTH);


        // searchListener must have been set before this call.
        searchListener.onSearchRequested(AppConst.INITIAL_SQUEEZE_NO_ALL);
        activity.getSupportFragmentManager().popBackStack();
    }

    /**
     * Names squeeze and adds it to history. Only if that succeeds and the click throttle allows it
     * does the screen pop back to this fragment's tag and notify the host; the history add runs
     * before the throttle check.
     */
    @Override
    public void onSave2(int tabId, String name) {
        squeeze.setSqueezeName(name);

        if (SqueezeHistory.addSqueezeToHistory(squeeze)) {
            if (!CommonUtil.isClickAllowed())
                return;

            // Pops back to the entry tagged with this class's simple name.
            mChangeFragmentListener.popBackStackToTag(getClass().getSimpleName());
            searchListener.onSaveComplete();
        }
    }


    /**
     * ------------------------------------------------------------------------------------------------------------------------
     *  EVENT
     * ------------------------------------------------------------------------------------------------------------------------
     */

    public void onEvent(PriceRangeEvent event) {
        // Builds the price bar when data arrives; an event whose flag is false changes nothing.
        if (!event.getFlag())
            return;

        // Labels and value strings are appended without clearing first, so each delivery adds to
        // the lists.
        priceRange = event.getPriceRange();
        for(int i=0; i < priceRange.getPriceLow().size(); i++){
            costLowLabels.add(priceRange.getPriceLow().get(i).getText());
            // Values are stored as text through toString.
            costLowValues.add(priceRange.getPriceLow().get(i).getValue().toString());
        }
        for(int i=0; i < priceRange.getPriceHigh().size(); i++){
            costHighLabels.add(priceRange.getPriceHigh().get(i).getText());
            costHighValues.add(priceRange.getPriceHigh().get(i).getValue().toString());
        }

        // Starting thumbs: the first low value equal to priceLow, default 0, and the first high
        // value equal to priceHigh, default last. E.g. low values ["0", "10", "20"] with priceLow
        // "10" give 1; an unmatched priceHigh keeps the last index.
        int indexLow = 0;
        int indexHigh = costHighLabels.size() - 1;
        for(int i = 0; i < costLowValues.size(); i++) {
            if( costLowValues.get(i).equals(squeeze.getPriceLow()) ) {
                indexLow = i;
                break;
            }
        }

        for(int i = 0; i < costHighValues.size(); i++) {
            if( costHighValues.get(i).equals(squeeze.getPriceHigh()) ) {
                indexHigh = i;
                break;
            }
        }
        mRangeTitleCost.setText(String.format("%1$s\u3000～\u3000%2$s",costLowLabels.get(indexLow),costHighLabels.get(indexHigh)));
        int size = costHighValues.size();
        // The bar spans positions 0 to size-1 of the high list and is built with the application
        // context; both thumbs move in that range.
        costRangeBar = new RangeSeekBar<Integer>(0, size - 1, getActivity().getApplicationContext());
        costRangeBar.setSelectedMinValue(indexLow);
        costRangeBar.setSelectedMaxValue(indexHigh);
        // Notifying while dragging keeps the title in step with the thumbs; squeeze changes only
        // on release, in costRangeListener.
        costRangeBar.setNotifyWhileDragging(true);
        costRangeBar.setOnRangeSeekBarChangeListener(costRangeListener);
        // The bar goes into the mMileageScroll container only while the view exists.
        if (getView() != null) {
            ViewGroup targetScroll = (ViewGroup) getView().findViewById(R.id.mMileageScroll);
            targetScroll.addView(costRangeBar);
        }

        updateClearButton();
    }

    public void onEvent(YearRangeEvent event) {
        // Any connecting dialog is dismissed first; a failed response shows its error and leaves
        // the year bar unbuilt.
        dismissConnectingDialog();

        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showDialog(event.getRetrofitError(), false);
            return;
        }

        YearRange range = event.getYearRange();
        for (int i = 0; i < range.getYearLow().size(); i++) {
            yearLowLabels.add(range.getYearLow().get(i).getText());

            if(range.getYearLow().get(i).getValue()==null){
                yearLowValues.add("");
            }else {
                try {
                    // Values are turned into whole numbers through Double, e.g. "2015.0" becomes
                    // "2015"; null or unparseable values become "", which also matches an empty
                    // nenshiki below.
                    int value = Double.valueOf(range.getYearLow().get(i).getValue().toString()).intValue();
                    yearLowValues.add("" + value);
                } catch (NumberFormatException e) {
                    yearLowValues.add("");
                }
            }
        }

        for (int i = 0; i < range.getYearHigh().size(); i++) {
            yearHighLabels.add(range.getYearHigh().get(i).getText());

            if(range.getYearHigh().get(i).getValue()==null){
                yearHighValues.add("");
            }else {
                try {
                    int value = Double.valueOf(range.getYearHigh().get(i).getValue().toString()).intValue();
                    yearHighValues.add("" + value);
                } catch (NumberFormatException e) {
                    yearHighValues.add("");
                }
            }
        }

        int indexLow = 0;
        int indexHigh = yearHighLabels.size() - 1;

        for(int i = 0; i < yearLowValues.size(); i++) {
            if( yearLowValues.get(i).equals(squeeze.getNenshiki1()) ) {
                indexLow = i;
                break;
            }
        }

        for(int i = 0; i < yearHighValues.size(); i++) {
            if( yearHighValues.get(i).equals(squeeze.getNenshiki2()) ) {
                indexHigh = i;
                break;
            }
        }
        mRangeTitleYear.setText(String.format("%1$s\u3000～\u3000%2$s",yearLowLabels.get(indexLow),yearHighLabels.get(indexHigh)));
        int size = yearHighValues.size();
        // getView() is used without a check in this handler, so the view has to exist when the
        // event arrives.
        yearRangeBar = new RangeSeekBar<Integer>(0, size - 1, getActivity().getApplicationContext());
        yearRangeBar.setSelectedMinValue(indexLow);
        yearRangeBar.setSelectedMaxValue(indexHigh);
        yearRangeBar.setNotifyWhileDragging(true);
        yearRangeBar.setOnRangeSeekBarChangeListener(yearRangeListener);
        FrameLayout targetScroll = (FrameLayout) getView().findViewById(R.id.mNenshikiScroll);
        targetScroll.addView(yearRangeBar);

        updateClearButton();
    }

    public void onEvent(DistanceRangeEvent event) {
        // Same pattern as the year handler, except values keep their toString text without
        // whole-number conversion.
        dismissConnectingDialog();

        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showDialog(event.getRetrofitError(), false);
            return;
        }

        DistanceRange distanceRange = event.getDistanceRange();

        for (int i = 0; i < distanceRange.getDistanceLow().size(); i++) {
            soukouLowLabels.add(distanceRange.getDistanceLow().get(i).getText());

            if(distanceRange.getDistanceLow().get(i).getValue()==null){
                soukouLowValues.add("");
            }else {
                soukouLowValues.add(distanceRange.getDistanceLow().get(i).getValue().toString());
            }
        }
        for (int i = 0; i < distanceRange.getDistanceHigh().size(); i++) {
            soukouHighLabels.add(distanceRange.getDistanceHigh().get(i).getText());

            if(distanceRange.getDistanceHigh().get(i).getValue()==null){
                soukouHighValues.add("");
            }else {
                soukouHighValues.add(distanceRange.getDistanceHigh().get(i).getValue().toString());
            }
        }

        int indexLow = 0;
        // The thumbs start at squeeze's soukouStart and soukouEnd when found, else at 0 and at the
        // last position.
        int indexHigh = soukouHighLabels.size() - 1;

        for(int i = 0; i < soukouLowValues.size(); i++) {
            if( soukouLowValues.get(i).equals(squeeze.getSoukouStart()) ) {
                indexLow = i;
                break;
            }
        }

        for(int i = 0; i < soukouHighValues.size(); i++) {
            if( soukouHighValues.get(i).equals(squeeze.getSoukouEnd()) ) {
                indexHigh = i;
                break;
            }
        }
        mRangeTitleSoukou.setText(String.format("%1$s\u3000～\u3000%2$s",soukouLowLabels.get(indexLow),soukouHighLabels.get(indexHigh)));
        int size = soukouHighValues.size();
        soukouRangeBar = new RangeSeekBar<Integer>(0, size - 1, getActivity().getApplicationContext());
        soukouRangeBar.setSelectedMinValue(indexLow);
        soukouRangeBar.setSelectedMaxValue(indexHigh);
        soukouRangeBar.setNotifyWhileDragging(true);
        soukouRangeBar.setOnRangeSeekBarChangeListener(soukouRangeListener);
        FrameLayout targetScroll = (FrameLayout) getView().findViewById(R.id.mSoukouScroll);
        targetScroll.addView(soukouRangeBar);

        updateClearButton();
    }

    /**
     * Updates the result counter. A failed response, or an "error" status with the message "access
     * forbidden", blanks the counter and shows an error dialog instead.
     */
    public void onEvent(SearchStatusEvent event) {

        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            mTextCounter.setText("");
            showDialog(event.getRetrofitError(), false);
            return;
        }

        SearchStatus searchStatus = event.getSearchStatus();
        if (searchStatus != null && "error".equals(searchStatus.getStatus()) && "access forbidden".equals(searchStatus.getMessage())) {
            mTextCounter.setText("");
            showApiErrorDialog(false);
            return;
        }

        // The clear button is re-evaluated on each successful count.
        updateClearButton();

        SpannableStringBuilder counterDisplay = new SpannableStringBuilder();
        // The count is shown in one colour followed by the "台" suffix in another, both rendered
        // from HTML.
        counterDisplay.append(CommonUtil.fromHtmlCompat("<font color=#00579F>" + searchStatus.getTotalResultsAvailable() + "</font>"));
        counterDisplay.append(CommonUtil.fromHtmlCompat("<font color=#1E1E1E>台</font>"));
        mTextCounter.setText(counterDisplay);
    }

    /**
     * A failed load is kept in expEvent for onExp and disables the exhaust section; on success the
     * levels go to the presenter, which onExp and findExhaustIndices read back through
     * getExhaustLevels.
     */
    public void onEvent(ExhaustLevelsEvent event) {
        dismissConnectingDialog();

        if (!CommonUtil.isSuccessResponse(event.getError())) {
            this.expEvent = event;
            showDialog(event.getRetrofitError(), false);
            mExpLayout.setEnabled(false);
            return;
        }

        presenter.applyExhaustLevels(event.getExhaustLevels());
    }

    /**
     * Only the EXHAUST source changes squeeze: null values fall back to ZERO and INFINITY, others
     * are stored as text. For any source the exhaust label, the clear button and the count are
     * refreshed.
     */
    public void onEvent(NavigationEvent event) {
        switch (event.getSource()) {
            case EXHAUST: {
                if (event.getFirst().getValue() == null) {
                    squeeze.setExhaust1(ExhaustLevel.ZERO.getValue());
                } else {
                    squeeze.setExhaust1(event.getFirst().getValue().toString());
                }

                if (event.getSecond().getValue() == null) {
                    squeeze.setExhaust2(ExhaustLevel.INFINITY.getValue());
                } else {
                    squeeze.setExhaust2(event.getSecond().getValue().toString());
                }
                break;
            }
        }

        updateExhaustLabel();
        updateClearButton();
        presenter.refreshSqueeze(squeeze);
    }

    /**
     * enabled allows one hide on the next touch release, flagged pins the footer shown, and the
     * footer moves at once to match flagged.
     */
    public void onEvent(BooleanPairEvent event) {
        footerEnabled = event.getEnabled();
        footerPinned = event.getFlagged();
        if (event.getFlagged()) {
            showFooter();
        } else {
            hideFooter();
        }
    }

    /**
     * The button is enabled when any condition differs from its default and shows the cleared
     * image, disabled, when none does. Each check below can only turn canClear off.
     */
    public void updateClearButton()
    {
        boolean canClear = true;

        // Exhaust counts as set when either bound is non-empty and the pair is not exactly "0" and
        // "9999", e.g. "125" with "9999" enables clearing while "0" with "9999" does not.
        if ((squeeze.getExhaust1() != null && !squeeze.getExhaust1().equals("") ||
             squeeze.getExhaust2() != null && !squeeze.getExhaust2().equals("")) &&
            (!squeeze.getExhaust1().equals("0") || !squeeze.getExhaust2().equals("9999"))) {
             canClear = false;
        }

        if(squeeze.getTypeName() != null && squeeze.getTypeName().size() != 0) {
            canClear = false;
        }

        if(squeeze.getMakerName() != null && squeeze.getMakerName().size() != 0) {
            canClear = false;
        }

        if(squeeze.getSyasyuName() != null && squeeze.getSyasyuName().size() != 0) {
            canClear = false;
        }

        // Price uses the same rule with "0" and "9999".
        if((squeeze.getPriceLow() != null && !squeeze.getPriceLow().equals("") ||
                squeeze.getPriceHigh() != null && !squeeze.getPriceHigh().equals("")) &&
            (!"0".equals(squeeze.getPriceLow()) || !"9999".equals(squeeze.getPriceHigh()))) {
            canClear = false;
        }

        // Year counts as default only for a start of "" with an end of "2016.0"; any other pair
        // with a non-empty side enables clearing.
        if((squeeze.getNenshiki1() != null && !squeeze.getNenshiki1().equals("") ||
                squeeze.getNenshiki2() != null && !squeeze.getNenshiki2().equals("")) &&
            (!"".equals(squeeze.getNenshiki1()) || !"2016.0".equals(squeeze.getNenshiki2()))) {
            canClear = false;
        }

        // Soukou is compared with the LimitValue ZERO and INFINITY values.
        if((squeeze.getSoukouStart() != null && !squeeze.getSoukouStart().equals("") ||
                squeeze.getSoukouEnd() != null && !squeeze.getSoukouEnd().equals("")) &&
            (!LimitValue.ZERO.getValue().equals(squeeze.getSoukouStart()) || !LimitValue.INFINITY.getValue().equals(squeeze.getSoukouEnd()))) {
            canClear = false;
        }

        // Any colour entry, "0" included, counts as a condition.
        if(squeeze.getColorView() != null && squeeze.getColorView().size() != 0) {
            canClear = false;
        }

        if (CommonUtil.isTextPresent(squeeze.getClientId())) {
            canClear = false;
        }


        // Any flag equal to 1 enables clearing; the index order matches bindFlagButtons and
        // onClear.
        for (int i = 0; i < 41 ;i++) {
            if(i == 0) {
                if(squeeze.getJbaFlag() == 1){
                    canClear = false;
                }
            }else if(i == 1) {
                if(squeeze.getConditionSheetFlag() == 1){
                    canClear = false;
                }
            }else if(i == 2) {
                if(squeeze.getCouponFlag() == 1){
                    canClear = false;
                }
            }else if(i == 3) {
                if(squeeze.getNaviFlag() == 1){
                    canClear = false;
                }
            }else if(i == 4) {
                if(squeeze.getAudioFlag() == 1){
                    canClear = false;
                }
            }else if(i == 5) {
                if(squeeze.getEtcFlag() == 1){
                    canClear = false;
                }
            }else if(i == 6) {
                if(squeeze.getSecurityFlag() == 1){
                    canClear = false;
                }
            }else if(i == 7) {
                if(squeeze.getCellAdFlag() == 1){
                    canClear = false;
                }
            }else if(i == 8) {
                if(squeeze.getAbsFlag() == 1){
                    canClear = false;
                }
            }else if(i == 9) {
                if(squeeze.getHidFlag() == 1){
                    canClear = false;
                }
            }else if(i == 10) {
                if(squeeze.getNormalFlag() == 1){
                    canClear = false;
                }
            }else if(i == 11) {
                if(squeeze.getFullcustumFlag() == 1){
                    canClear = false;
                }
            }else if(i == 12) {
                if(squeeze.getMtFlag() == 1){
                    canClear = false;
                }
            }else if(i == 13) {
                if(squeeze.getAtFlag() == 1){
                    canClear = false;
                }
            }else if(i == 14) {
                if(squeeze.getMeterOutsideFlag() == 1){
                    canClear = false;
                }
            }else if(i == 15) {
                if(squeeze.getSuto2Flag() == 1){
                    canClear = false;
                }
            }else if(i == 16) {
                if(squeeze.getSuto4Flag() == 1){
                    canClear = false;
                }
            }else if(i == 17) {
                if(squeeze.getMufflerOutosideFlag() == 1){
                    canClear = false;
                }
            }else if(i == 18) {
                if(squeeze.getFiFlag() == 1){
                    canClear = false;
                }
            }else if(i == 19) {
                if(squeeze.getKyabuFlag() == 1){
                    canClear = false;
                }
            }else if(i == 20) {
                if(squeeze.getBoaupFlag() == 1){
                    canClear = false;
                }
            }else if(i == 21) {
                if(squeeze.getNewArrivaisFlag() == 1){
                    canClear = false;
                }
            }else if(i == 22) {
                if(squeeze.getUpdateFlag() == 1){
                    canClear = false;
                }
            }else if(i == 23) {
                if(squeeze.getCheckTotalPriceFlag() == 1){
                    canClear = false;
                }
            }else if(i == 24) {
                if(squeeze.getReimportFlag() == 1){
                    canClear = false;
                }
            }else if(i == 25) {
                if(squeeze.getOneOwnerFlag() == 1){
                    canClear = false;
                }
            }else if(i == 26) {
                if(squeeze.getSyuuhukuFlag() == 1){
                    canClear = false;
                }
            }else if(i == 27) {
                if(squeeze.getNewCarFlag() == 1){
                    canClear = false;
                }
            }else if(i == 28) {
                if(squeeze.getNewCarTenjiFlag() == 1){
                    canClear = false;
                }
            }else if(i == 29) {
                if(squeeze.getUsedCarFlag() == 1){
                    canClear = false;
                }
            }else if(i == 30) {
                if(squeeze.getMakerOfficialFlag() == 1){
                    canClear = false;
                }
            }else if(i == 31) {
                if(squeeze.getMakerGuaranteeFlag() == 1){
                    canClear = false;
                }
            }else if(i == 32) {
                if(squeeze.getClientHoshouFlag() == 1){
                    canClear = false;
                }
            }else if(i == 33) {
                if(squeeze.getRemodelOfficialFlag() == 1){
                    canClear = false;
                }
            }else if(i == 34) {
                if(squeeze.getQualityFlag() == 1){
                    canClear = false;
                }
            }else if(i == 35) {
                if(squeeze.getSeibiFlag() == 1){
                    canClear = false;
                }
            }else if(i == 36) {
                if(squeeze.getMultiImageFlag() == 1){
                    canClear = false;
                }
            }else if(i == 37) {
                if(squeeze.getCarMovieFlag() == 1){
                    canClear = false;
                }
            }else if(i == 38) {
                if(squeeze.getFreeEstimateFlag() == 1){
                    canClear = false;
                }
            }else if(i == 39) {
                if(squeeze.getOnlineShoppingFlag() == 1){
                    canClear = false;
                }
            }else if(i == 40) {
                if(squeeze.getWarrantyFlag() == 1){
                    canClear = false;
                }
            }
        }

        if (canClear) {
            mClearButton.setImageResource(R.drawable.btn_cleared);
            mClearButton.setEnabled(false);
        } else {
            mClearButton.setEnabled(true);
            mClearButton.setImageResource(R.drawable.btn_clear);
        }
    }


}
