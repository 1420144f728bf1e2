/*
 * Lets the user choose an engine displacement range and then passes the updated Squeeze on to
 * BikeModelFragment. The range can be set with two pickers for the low and high ends, or by
 * tapping an item in a RecyclerView. newInstance stores the Squeeze as JSON; onCreateView decodes
 * it, registers on EventBus, and asks ConditionsPresenter for the levels and ExhaustModel for the
 * banner. Replies arrive as events: ExhaustLevelsEvent fills both lists and restores the stored
 * choice, ExhaustFilterEvent fills the RecyclerView, and StatusEvent applies an item and
 * navigates. The picker reports each choice through onSelected, and the decide button commits both
 * ends.
 */
package jp.co.calvadex.GooBike.views.exhaust;

import org.apache.commons.lang3.StringUtils;

import analytics.AiquaTracker;
import analytics.GaEventTracker;
import analytics.UsedBikeLogEvent;

import app.exhaust.ExhaustModel;

import app.model.ExhaustFilterItem;
import app.model.ExhaustItem;
import app.model.ExhaustLevels;

import app.search.ExhaustFormatter;

import presenters.ConditionsPresenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.LogInstrumentation;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ExhaustLevelsEvent;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.ExhaustFilterEvent;
import jp.co.calvadex.GooBike.common.EventBus.StatusEvent;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.adapters.ExhaustFilterAdapter;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.SingleDisplacementPickerDialog;

import de.greenrobot.event.EventBus;

@Instrumented
public class ExhaustFragment extends BaseToolbarFragment implements SingleDisplacementPickerDialog.SelectionListener {


    /**
     * These stay null until the first ExhaustLevelsEvent, and the pickers do nothing until then.
     */
    private List<ExhaustItem> minExhaustList;
    private List<ExhaustItem> maxExhaustList;
    /**
     * Positions of the current choice in minExhaustList and maxExhaustList. Each assignment falls
     * back to 0 when a value is not found.
     */
    private int minIndex = 0;
    private int maxIndex = 0;

    @BindView(R.id.toolBar)
    Toolbar toolbar;
    @BindView(R.id.toolBarTitleText)
    TextView toolbarTitle;
    @BindView(R.id.rcvExhaust)
    RecyclerView rcvExhaust;
    @BindView(R.id.exhaust_img_ads)
    ImageView mImgAds;
    @BindView(R.id.btnDecideExhaustRange)
    ImageButton btnDecideExhaustRange;
    @BindView(R.id.textViewExhaustMin)
    TextView textViewExhaustMin;
    @BindView(R.id.textViewExhaustMax)
    TextView textViewExhaustMax;

    /**
     * The conditions being edited: exhaust1 holds the low end and exhaust2 the high end, each as
     * the decimal text of an item value.
     */
    private Squeeze squeeze;
    private ConditionsPresenter presenter;
    private boolean typeFlag;
    /**
     * Static, so the banner link and category are shared by all instances. They are set in
     * onViewCreated and on a matching ConfigHolder event.
     */
    private static String adsUrl = "";
    private static String adsCategory = "";
    private ExhaustModel adsLoader;

    /**
     * With no arguments, a fresh Squeeze is used and typeFlag stays false. Otherwise the JSON
     * written by newInstance is decoded back into a Squeeze.
     */
    private void loadArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String json = arguments.getString("param_squeeze");
            this.squeeze = GsonInstrumentation.fromJson(new Gson(), json,
                    new TypeToken<Squeeze>() {}.getType());
            this.typeFlag = arguments.getBoolean("param_type");
        } else {
            this.squeeze = new Squeeze();
        }
    }

    /**
     * The connecting dialog is dismissed in onEvent(ExhaustLevelsEvent) or onEvent(ExhaustFilterEvent).
     */
    private void requestExhaustData() {
        showConnectingDialog();
        presenter.requestExhaustLevels();
    }

    /**
     * Compares the code with each item's value written as decimal text, and returns the first
     * match or -1. For example, code "250" matches the item valued 250, but "0250" matches
     * nothing. The code must not be null.
     */
    private int indexOfExhaust(List<ExhaustItem> list, String exhaustCode) {
        for (int i = 0; i < list.size(); i++) {
            if (exhaustCode.equals(String.valueOf(list.get(i).getValue()))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uses rcvExhaust, so ButterKnife must have bound the view first.
     */
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvExhaust.setLayoutManager(layoutManager);
        rcvExhaust.setItemAnimator(new DefaultItemAnimator());
        rcvExhaust.setVisibility(View.VISIBLE);
    }

    /**
     * Taps are ignored until a non-empty low-end list has arrived.
     */
    private void onMinExhaustClick(View v) {
        if (minExhaustList == null || minExhaustList.size() <= 0) {
            return;
        }
        showExhaustPickerDialog(SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW);
    }

    /**
     * The same guard, applied to the high-end list.
     */
    private void onMaxExhaustClick(View v) {
        if (maxExhaustList == null || maxExhaustList.size() <= 0) {
            return;
        }
        showExhaustPickerDialog(SingleDisplacementPickerDialog.ExhaustType.EXHAUST_HIGH);
    }

    /**
     * The Squeeze travels as JSON under param_squeeze, with typeFlag under param_type, and
     * loadArguments reads both keys back.
     */
    public static ExhaustFragment newInstance(Squeeze squeeze, boolean typeFlag) {
        ExhaustFragment fragment = new ExhaustFragment();
        Gson gson = new Gson();
        Bundle args = new Bundle();
        String json = GsonInstrumentation.toJson(gson, squeeze);
        args.putString("param_squeeze", json);
        args.putBoolean("param_type", typeFlag);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each label is set only when its list is non-empty. The index must lie inside its list, which
     * restoreExhaustSelection and onSelected ensure.
     */
    private void updateExhaustLabels() {
        if (minExhaustList != null && !minExhaustList.isEmpty()) {
            String minText = minExhaustList.get(minIndex).getLabel();
            textViewExhaustMin.setText(minText);
        }
        if (maxExhaustList != null && !maxExhaustList.isEmpty()) {
            String maxText = maxExhaustList.get(maxIndex).getLabel();
            textViewExhaustMax.setText(maxText);
        }
    }

    /**
     * Bound only once the lists exist, from onEvent(ExhaustLevelsEvent). onDestroyView removes
     * these listeners again.
     */
    private void bindExhaustClickListeners() {
        textViewExhaustMin.setOnClickListener(v -> onMinExhaustClick(v));
        textViewExhaustMax.setOnClickListener(v -> onMaxExhaustClick(v));
    }

    /**
     * Maps the stored exhaust1 and exhaust2 strings to list positions, then refreshes the labels.
     * If the Squeeze or either list is missing, only the labels are refreshed.
     */
    private void restoreExhaustSelection() {

        if (squeeze == null || minExhaustList == null || maxExhaustList == null) {
            updateExhaustLabels();
            return;
        }
        String s1 = squeeze.getExhaust1();
        String s2 = squeeze.getExhaust2();
        // These pairs count as the whole range: -1 or -9999 on either end, or 0 together with
        // 999999. Both ends then point at the items valued 0 and 999999, or at index 0 when such
        // an item is absent.
        boolean isFullRange = "-1".equals(s1) || "-1".equals(s2)
                || "-9999".equals(s1) || "-9999".equals(s2)
                || ("0".equals(s1) && "999999".equals(s2));
        if (isFullRange) {
            minIndex = indexOfExhaust(minExhaustList, "0");
            if (minIndex < 0 || minIndex >= minExhaustList.size()) minIndex = 0;
            maxIndex = indexOfExhaust(maxExhaustList, "999999");
            if (maxIndex < 0 || maxIndex >= maxExhaustList.size()) maxIndex = 0;

        } else {
            // Otherwise each non-empty end is looked up on its own, and an empty end stays at
            // index 0. For example, exhaust1 "125" with an empty exhaust2 selects the item valued
            // 125 in the low list and the first item of the high list. A value missing from its
            // list also falls back to 0.
            minIndex = 0;
            maxIndex = 0;
            if (!StringUtils.isEmpty(s1)) {
                minIndex = indexOfExhaust(minExhaustList, s1);
                if (minIndex < 0 || minIndex >= minExhaustList.size()) minIndex = 0;
            }
            if (!StringUtils.isEmpty(s2)) {
                maxIndex = indexOfExhaust(maxExhaustList, s2);
                if (maxIndex < 0 || maxIndex >= maxExhaustList.size()) maxIndex = 0;
            }
        }

        updateExhaustLabels();
    }

    /**
     * Opens the picker for one end with that end's list and current index, plus the other end's
     * current value, or null when that index is past its list. Passing this as the listener routes
     * the choice back to onSelected.
     */
    private void showExhaustPickerDialog(SingleDisplacementPickerDialog.ExhaustType type) {
        LogInstrumentation.d("ExhaustFragment", "showExhaustPickerDialog called: " + type);

        if (minExhaustList == null || maxExhaustList == null) {
            return;
        }

        List<ExhaustItem> list;
        int currentIndex;
        Integer otherValue;

        if (type == SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW) {
            list = minExhaustList;
            currentIndex = minIndex;
            otherValue = maxIndex < maxExhaustList.size()
                    ? maxExhaustList.get(maxIndex).getValue() : null;
        } else {
            list = maxExhaustList;
            currentIndex = maxIndex;
            otherValue = minIndex < minExhaustList.size()
                    ? minExhaustList.get(minIndex).getValue() : null;
        }

        SingleDisplacementPickerDialog.newInstance(this, list, currentIndex, type, otherValue)
                .show(getChildFragmentManager(), "ExhaustPickerDialog");
    }

    /**
     * Does nothing while the ImageView is unbound. A null bitmap hides the banner, and any other
     * bitmap shows it.
     */
    private void setBanner(Bitmap bitmap) {
        if (mImgAds == null) return;
        if (bitmap != null) {
            mImgAds.setVisibility(View.VISIBLE);
            mImgAds.setImageBitmap(bitmap);
        } else {
            mImgAds.setVisibility(View.GONE);
        }
    }

    @OnClick
    void onAdsOpen() {
        // Opens the banner link with ACTION_VIEW. If parsing or startActivity throws, the
        // exception is printed and neither tracking call runs.
        try {
            Uri uri = Uri.parse(adsUrl);

            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            // The arguments are positional, so the banner category and link must stay in their
            // slots among the empty strings.
            GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SelectExhaustKaitoriBanner.toString(), adsCategory, GaEventTracker.InputType.Field.toString(), uri.toString(),
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "kaitori", "", "", "top");

            AiquaTracker.sendAiquaEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.SelectExhaustKaitoriBanner.toString(), adsCategory, AiquaTracker.AiquaElementType.Field.toString(), uri.toString(),
                    "", "", "", "", "", "", "", "", "", "",
                    "", "", "", "", "", "kaitori", "", "", "top");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackAction() {
        // Pops the activity's back stack directly instead of calling super, and does nothing when
        // the fragment is detached.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter and the banner loader are built here so that onCreateView can use them
        // straight away.
        presenter = new ConditionsPresenter(this);
        adsLoader = new ExhaustModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exhaust, container, false);
        ButterKnife.bind(this, view);

        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view,
                getString(R.string.toolbar_title_selectExhaust));

        // setupRecyclerView and the later steps need the views that ButterKnife has just bound.
        setupRecyclerView();

        // Arguments are decoded before any request, so squeeze exists when ExhaustLevelsEvent
        // restores the choice.
        loadArguments();

        // Paired with EventBus.getDefault().unregister(this) in onDestroyView.
        EventBus.getDefault().register(this);

        // Both requests are sent after registering, so replies posted as events reach this
        // fragment.
        adsLoader.loadExhaust();

        requestExhaustData();

        return view;
    }

    @Override
    public void onCurrentFragment() {

        // The first call sends page views to both trackers and sets the flag. The next call only
        // clears the flag, so sends happen on every other call.
        if(!isGAScreenSent) {
            AiquaTracker.sendBasicEvent(
                    AiquaTracker.AiquaEventType.PageView.toString(),
                    AiquaTracker.AiquaTapLabel.SelectExhaust.toString(),
                    "");

            //Send GA event
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SelectExhaust.toString(), "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }

    }

    @OnClick
    void onDecideExhaustRange() {
        // Copies both current choices into squeeze as value strings, and an end without a list
        // keeps its earlier value. For example, low item 125 and high item 400 give exhaust1 "125"
        // and exhaust2 "400".
        if (minExhaustList != null && minIndex < minExhaustList.size()) {
            squeeze.setExhaust1(String.valueOf(minExhaustList.get(minIndex).getValue()));
        }
        if (maxExhaustList != null && maxIndex < maxExhaustList.size()) {
            squeeze.setExhaust2(String.valueOf(maxExhaustList.get(maxIndex).getValue()));
        }

        // The formatted range is logged to both channels before moving on.
        String strExhaust = ExhaustFormatter.formatExhaustRangeOf(squeeze);
        UsedBikeLogEvent.Builder builder0 = new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.ProtoLinkClick)
                .setDetail(UsedBikeLogEvent.LinkLocation.SelectExhaustDrumrollSubmit)
                .setLinkType(UsedBikeLogEvent.ElementType2.Button)
                .setLinkScreen(UsedBikeLogEvent.ScreenName.SelectCarModel)
                .setExhaust(strExhaust);
        UsedBikeLogEvent event0 = builder0.build();
        event0.send(UsedBikeLogEvent.Channel.BOTH);

        // Opens model selection with the updated squeeze. Nothing opens when no change-fragment
        // listener is set.
        BikeModelFragment fragment = BikeModelFragment.newInstance(squeeze,false);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The listeners are dropped together with the view, so the text views no longer call back
        // into this fragment.
        textViewExhaustMin.setOnClickListener(null);
        textViewExhaustMax.setOnClickListener(null);
    }

    public void onEvent(ConfigHolder event) {
        // Only the config named exhaust_select changes the banner, and adsCategory then holds that
        // name.
        if (event.getConfig().getName().equals("exhaust_select")) {
            setBanner(event.getConfig().getImage());
            adsUrl = event.getConfig().getLink();
            adsCategory = event.getConfig().getName();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        GooBikeApplication app = GooBikeApplication.getInstance();
        // Uses banner data the application already holds. Otherwise the banner stays hidden until
        // a ConfigHolder event supplies an image.
        if (app != null && app.getExhaustSelectData() != null) {
            adsUrl = app.getExhaustSelectData().getLink();
            adsCategory = app.getExhaustSelectData().getName();
            setBanner(app.getExhaustSelectData().getImage());
        } else {
            setBanner(null);
        }
    }

    @Override
    public void onSelected(String exhaust, int value, SingleDisplacementPickerDialog.ExhaustType type) {
        // Stores the position of the first item with the chosen value, or 0 if none matches, while
        // squeeze receives the value itself even then. For example, value 400 at position 3 of the
        // high list sets maxIndex to 3 and exhaust2 to "400".
        if (type == SingleDisplacementPickerDialog.ExhaustType.EXHAUST_LOW) {
            int index = 0;
            for (int i = 0; i < minExhaustList.size(); i++) {
                if (minExhaustList.get(i).getValue() == value) {
                    index = i;
                    break;
                }
            }
            minIndex = index;
            squeeze.setExhaust1(String.valueOf(value));
        } else {
            int index = 0;
            for (int i = 0; i < maxExhaustList.size(); i++) {
                if (maxExhaustList.get(i).getValue() == value) {
                    index = i;
                    break;
                }
            }
            maxIndex = index;
            squeeze.setExhaust2(String.valueOf(value));
        }
        updateExhaustLabels();
    }

    public void onEvent(ExhaustLevelsEvent event) {
        // The connecting dialog closes whether or not levels came back. With null levels, the
        // lists keep their earlier state and no click listeners are bound.
        dismissConnectingDialog();
        if (event.getExhaustLevels() != null) {
            ExhaustLevels levels = event.getExhaustLevels();
            minExhaustList = levels.getExhaustLow();
            maxExhaustList = levels.getExhaustHigh();
            bindExhaustClickListeners();
            // Restoring runs after both lists are set, because the lookup reads them.
            restoreExhaustSelection();
        }
    }
    public void onEvent(ExhaustFilterEvent event) {
        dismissConnectingDialog();
        if (event.getExhaustFilter() != null && event.getExhaustFilter().getFilterItems() != null) {
            // Each event that carries items installs a fresh adapter, replacing any earlier one.
            ExhaustFilterAdapter adapter = new ExhaustFilterAdapter(event.getExhaustFilter().getFilterItems());
            rcvExhaust.setAdapter(adapter);
        }
    }

    public void onEvent(StatusEvent event) {
        // Applies the event item's min and max to squeeze, aligns both pickers with them, logs the
        // item's range text, and opens model selection the same way the decide button does.
        ExhaustFilterItem item = event.getStatus();
        squeeze.setExhaust1(String.valueOf(item.getMin()));
        squeeze.setExhaust2(String.valueOf(item.getMax()));

        restoreExhaustSelection();

        UsedBikeLogEvent.Builder builder0 = new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.ProtoLinkClick)
                .setDetail(UsedBikeLogEvent.LinkLocation.SelectExhaustSubmit)
                .setLinkType(UsedBikeLogEvent.ElementType2.Text)
                .setLinkScreen(UsedBikeLogEvent.ScreenName.SelectCarModel)
                .setExhaust(item.getRangeText());
        UsedBikeLogEvent event0 = builder0.build();
        event0.send(UsedBikeLogEvent.Channel.BOTH);

        BikeModelFragment fragment = BikeModelFragment.newInstance(squeeze,false);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }
}
