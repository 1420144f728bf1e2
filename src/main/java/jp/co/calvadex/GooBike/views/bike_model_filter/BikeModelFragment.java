/*
 * Shows a three-column grid of bike models, grouped into sections, for the current search
 * conditions (a Squeeze), and lets the user check models and pass that choice on. The Squeeze
 * arrives as JSON in the arguments and is restored in onCreate. loadBikeModels is called in
 * onViewCreated, when the network returns with no items loaded, and on a SqueezeEvent.
 * onEvent(BikeModelSectionAdapter), received through EventBus, reads the presenter's outcome and
 * refreshes the condition labels, the empty view, the side index and the grid. EventBus
 * registration lasts only from onStart to onStop. onDecision writes the checked ids and names into
 * the Squeeze, then either returns it as a fragment result or opens the prefecture step.
 */
package jp.co.calvadex.GooBike.views.bike_model_filter;

import app.constant.NumericConstant;

import app.manager.ViewAnimator;

import com.google.gson.internal.LinkedTreeMap;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;
import org.apache.commons.lang3.StringUtils;
import analytics.AiquaTracker;
import analytics.GaEventTracker;
import app.search.CommonUtil;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.SqueezeEvent;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1c.SearchConditionsVehicleTypeAlertFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.adapters.BikeModelAdapter;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import app.filter.list.BikeModelSectionAdapter;
import app.filter.list.HideOnScrollListener;

@Instrumented
public class BikeModelFragment extends BaseToolbarFragment implements BikeModelAdapter.OnSelectionChangedListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rc_bike)
    RecyclerView rcBike;
    @BindView(R.id.side_selector)
    BikeModelSideSelectorBar sideSelector;
    @BindView(R.id.v_empty)
    View vEmpty;
    @BindView(R.id.footer_layout)
    View footerLayout;
    @BindView(R.id.img_clear)
    ImageButton imgClear;
    @BindView(R.id.view_content)
    View viewContent;

    /**
     * Kept as a field so the side selector can scroll it to the start of a section.
     */
    private GridLayoutManager layoutManager;

    /**
     * Holds the loaded items, section titles, checked items and last response; the adapter below
     * renders from it.
     */
    private BikeModelSectionAdapter presenter;

    private BikeModelAdapter adapter;

    /**
     * Static, so the banner link and label are shared by every instance of this fragment.
     * onViewCreated sets them from application data and a "type_select" ConfigHolder event can
     * replace them; onAdsOpen reads them.
     */
    private static String sTypeUrl = "";
    private static String sTypeLabel = "";

    /**
     * The search conditions passed between screens; a SqueezeEvent replaces it and onDecision
     * fills it with the checked models.
     */
    private Squeeze squeeze;
    
    /**
     * onDecision returns at once while this is set, and resets it to false at its end.
     */
    private boolean isDecisionInProgress;

    /**
     * True when opened from the condition-search screen: the reselect icon is hidden, and
     * onDecision returns a fragment result instead of opening the prefecture step.
     */
    private boolean isComeToConditionSearch;

    @BindView(R.id.img_ads)
    ImageView mImgAds;
    @BindView(R.id.select_conditions_again)
    ImageView mSelectConditionsAgain;
    @BindView(R.id.search_condition_content)
    TextView mSearchConditionContent;
    @BindView(R.id.scrollview_conditions)
    HorizontalScrollView mScrollViewConditions;
    @BindView(R.id.transparent_gradient_content)
    View mTransparentGradientContent;
    @BindView(R.id.appBar)
    View mAppBar;
    @BindString(R.string.search_separator)
    String mSeparator;

    /**
     * Comma-separated ids of the checked models, used as the analytics label; setSelectedTypes
     * fills it and onDecision resets it after sending.
     */
    StringBuilder selectedNames = new StringBuilder();

    /**
     * Returns true only for a single tap-up, so a tap on the conditions strip opens the alert
     * while a horizontal drag is left to the scroll view.
     */
    private final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }
    });

    /**
     * Uses the ButterKnife-bound views and the adapter created in onCreate, so it must run in
     * onCreateView after bind.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupViews() {
        mScrollViewConditions.setOnTouchListener((view, event) -> {
            if (gestureDetector.onTouchEvent(event)) {
                openSearchConditionsAlert();
                return true;
            }
            return false;
        });
        // Shows the fade at the strip's right edge only while more text lies to the right.
        // Example: content 900 px, padding 16 on each side and a 600 px strip give a maximum
        // scroll of 900 + 32 - 600 = 332, so the fade hides once scrollX reaches 332.
        mScrollViewConditions.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int scrollX = mScrollViewConditions.getScrollX();
            int paddingLeft = mScrollViewConditions.getPaddingLeft();
            int paddingRight = mScrollViewConditions.getPaddingRight();
            int totalScrollX = mScrollViewConditions.getChildAt(NumericConstant.ZERO.getValue()).getMeasuredWidth() + paddingLeft + paddingRight - mScrollViewConditions.getMeasuredWidth();

            if (scrollX >= totalScrollX) {
                mTransparentGradientContent.setVisibility(View.GONE);
            } else {
                mTransparentGradientContent.setVisibility(View.VISIBLE);
            }
        });

        if (isComeToConditionSearch) {
            mSelectConditionsAgain.setVisibility(View.INVISIBLE);
        } else {
            mSelectConditionsAgain.setVisibility(View.VISIBLE);
        }

        // Section headers and the footer span the full row while each model takes one of three
        // cells; for example, a section with five models takes a header row plus two model rows (3
        // + 2).
        int columnCount = 3;
        layoutManager = new GridLayoutManager(getContext(), columnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                int viewType = adapter.getItemViewType(position);
                if (BikeModelAdapter.ViewType.SECTION.ordinal() == viewType ||
                        BikeModelAdapter.ViewType.FOOTER.ordinal() == viewType) {
                    spanSize = columnCount;
                }
                return spanSize;
            }
        });

        rcBike.setHasFixedSize(true);

        rcBike.setLayoutManager(layoutManager);
        rcBike.setItemViewCacheSize(10);
        adapter.setOnSelectionChangedListener(this);
        rcBike.setAdapter(adapter);

        // Slides the footer out of view when the listener reports onHide, and back in on onShow or
        // when scrolling goes idle.
        rcBike.addOnScrollListener(new HideOnScrollListener() {
            @Override
            public void onHide() {
                hideFooter();
            }

            @Override
            public void onShow() {
                showFooter();
            }

            @Override
            public void onScrollIdle() {
                showFooter();
            }
        });
    }

    /**
     * Serializes the Squeeze to JSON in the arguments so it survives fragment recreation; onCreate
     * parses it back under the same key.
     */
    public static BikeModelFragment newInstance(Squeeze squeeze, boolean isComeToConditionSearch) {
        BikeModelFragment fragment = new BikeModelFragment();
        Gson gsonConverter = new Gson();
        Bundle args = new Bundle();
        args.putString("param_squeeze", GsonInstrumentation.toJson(gsonConverter, squeeze));
        args.putBoolean("is_come_to_condition_search", isComeToConditionSearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each map key is a model id and each value is its name. Both go into the Squeeze as parallel
     * lists in the map's iteration order, and each id is also appended to selectedNames, with a
     * comma before every id but the first.
     */
    private void setSelectedTypes(LinkedTreeMap<String, String> selected) {
        List<String> syasyuIds = new ArrayList<>();
        List<String> syasyuNames = new ArrayList<>();
        for (Map.Entry<String, String> item : selected.entrySet()) {
            syasyuIds.add(item.getKey());
            syasyuNames.add(item.getValue());
            selectedNames.append(selectedNames.length() == 0 ? "" : ",").append(item.getKey());
        }
        squeeze.setSyasyuId(syasyuIds);
        squeeze.setSyasyuName(syasyuNames);
    }

    /**
     * Ignored when CommonUtil rejects the click as too rapid. Otherwise the alert gets the current
     * Squeeze and the condition-search flag.
     */
    private void openSearchConditionsAlert() {
        if (!CommonUtil.isClickAllowed()) return;
        if (mChangeFragmentListener != null) {
            SearchConditionsVehicleTypeAlertFragment fragment = SearchConditionsVehicleTypeAlertFragment.newInstance(isComeToConditionSearch);
            fragment.setSqueeze(squeeze);
            mChangeFragmentListener.onChangeFragment(fragment, 0);
        }
    }

    /**
     * Moves the footer down by the whole fragment height plus its own height, which places it
     * below the visible area.
     */
    private void hideFooter() {
        View view = getView();
        if (footerLayout == null || view == null) return;
        ViewAnimator.getInstance().animateTranslationY(footerLayout, view.getHeight() + footerLayout.getHeight());
    }

    /**
     * A null bitmap hides the banner. The mImgAds check makes calls that arrive after the views
     * are unbound do nothing.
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

    private void showFooter() {
        if (footerLayout == null) return;
        ViewAnimator.getInstance().animateTranslationY(footerLayout, 0);
    }

    /**
     * Called by the adapter after each check change; the clear icon turns gray when no item is
     * checked.
     */
    @Override
    public void onSelectionChanged() {
        if (imgClear == null) return;
        imgClear.setImageResource(presenter.getCheckedItems().isEmpty() ? R.drawable.ic_clear_gray : R.drawable.ic_clear);
    }

    /**
     * Reloads only when no items are loaded, so regaining the network does not refetch a list
     * already shown.
     */
    @Override
    public void isNetworkAvailable(boolean isAvailable) {
        super.isNetworkAvailable(isAvailable);
        if (isAvailable) {
            if (presenter.getItems().isEmpty()) {
                presenter.loadBikeModels(squeeze);
            }
        }
    }

    /**
     * Opens the banner link from the static fields in an external viewer, then logs the click to
     * both trackers. Any exception, such as no app being able to handle the link, is printed and
     * the tap is dropped.
     */
    @OnClick
    void onAdsOpen() {
        try {
            Uri uri = Uri.parse(sTypeUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

            GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(),
                    GaEventTracker.ClickLabel.SelectCarKaitoriBanner.toString(),
                    sTypeLabel,
                    GaEventTracker.InputType.Field.toString(),
                    uri.toString(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "kaitori", "", "", "top");
            AiquaTracker.sendAiquaEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                    AiquaTracker.AiquaTapLabel.SelectCarKaitoriBanner.toString(),
                    sTypeLabel,
                    AiquaTracker.AiquaElementType.Field.toString(),
                    uri.toString(),
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "kaitori", "", "", "top");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the presenter and adapter before any view exists, so setupViews and the event
     * handlers can use them. With no arguments, an empty Squeeze is used and
     * isComeToConditionSearch stays false.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        presenter = new BikeModelSectionAdapter();
        adapter = new BikeModelAdapter(presenter);
        if (bundle != null) {
            isComeToConditionSearch = bundle.getBoolean("is_come_to_condition_search");
            Gson gsonConverter = new Gson();
            squeeze = GsonInstrumentation.fromJson(gsonConverter, bundle.getString("param_squeeze"), new TypeToken<Squeeze>() {}.getType());
        } else {
            squeeze = new Squeeze();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bike_model, container, false);
        ButterKnife.bind(this, view);
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view, getString(R.string.bike_model_title_appbar));
        setupViews();
        return view;
    }

    /**
     * When the flag is clear, sends the page-view events and sets it; when it is set, only clears
     * it, so two calls in a row send the events once.
     */
    @Override
    public void onCurrentFragment() {
        if (!isGAScreenSent) {
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SelectCarModel.toString(), ""); // PVの処理
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SelectCarModel.toString(), ""); //PV
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    /**
     * Stores the checked models in the Squeeze, trims and sends the analytics label, then hands
     * the Squeeze back or forward.
     */
    @OnClick
    public void onDecision() {
        if (!CommonUtil.isClickAllowed()) return;
        if (isDecisionInProgress) return;
        setSelectedTypes(presenter.getCheckedItems());
        // Caps the label at 100 characters, and drops a comma left at the end by the cut. For
        // example, a 105-character list whose 100th character is a comma becomes 99 characters
        // ending in an id.
        if (this.selectedNames.length() > 100){
            this.selectedNames = new StringBuilder(this.selectedNames.substring(0,100));
        }

        if (this.selectedNames.toString().endsWith(",")) {
            this.selectedNames = new StringBuilder(this.selectedNames.substring(0, this.selectedNames.length() - 1));
        }

        GaEventTracker.sendEventByKey(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SelectCarModelSubmit.toString(),
                GaEventTracker.InputType.Field.toString(),
                GaEventTracker.ScreenName.SelectPrefecture.toString(),
                this.selectedNames.toString(),
                "car_model_name"
        ); // カスタムイベントの処理

        AiquaTracker.sendFilterEvent(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SelectCarModelSubmit.toString(),
                AiquaTracker.AiquaElementType.Field.toString(),
                AiquaTracker.AiquaScreen.SelectPrefecture.toString(),
                this.selectedNames.toString(),
                "car_model_name"); // カスタムイベントの処理

        // Cleared so the next decision does not append to this one's ids.
        this.selectedNames = new StringBuilder("");
        // The result bundle carries RESULT_OK and the Squeeze JSON, but it is posted only when the
        // parent sends "key_search_condition". That request's request_code is copied in, then the
        // result is posted under "key_bike_model".
        if (isComeToConditionSearch) {
            Bundle result = new Bundle();
            result.putInt("result_code", Activity.RESULT_OK);
            result.putString("param_squeeze", GsonInstrumentation.toJson(new Gson(), squeeze));
            getParentFragmentManager().setFragmentResultListener("key_search_condition", this, new FragmentResultListener() {
                @Override
                public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle bundle) {
                    result.putInt("request_code", bundle.getInt("request_code"));
                    getParentFragmentManager().setFragmentResult("key_bike_model", result);
                }
            });
            // Pops the back stack to return to the condition-search screen; skipped when the
            // fragment has no activity.
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.getSupportFragmentManager().popBackStack();
            }
        } else {
            if (mChangeFragmentListener != null) {
                // Otherwise the prefecture step opens with the filled Squeeze.
                PrefecturalRoadFragment fragment = PrefecturalRoadFragment.newInstanceForBikeModel(true);
                fragment.setSqueeze(squeeze);
                mChangeFragmentListener.onChangeFragment(fragment, 1);
            }
        }

        isDecisionInProgress = false;
    }

    /**
     * Only a config named "type_select" changes the banner image and the static link and label.
     */
    public void onEvent(ConfigHolder holder) {
        if (holder.getConfig().getName().equals("type_select")) {
            setBanner(holder.getConfig().getImage());
            sTypeUrl = holder.getConfig().getLink();
            sTypeLabel = holder.getConfig().getName();
        }
    }

    /**
     * Starts reselection with a fresh Squeeze holding only Exhaust1, Exhaust2, type and maker, so
     * the checked models are not carried over.
     */
    @OnClick
    public void onSelectConditionsAgain() {
        if (!CommonUtil.isClickAllowed()) return;
        GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SelectCarConditionsChange.toString(), ""); // カスタムイベントの処理
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.SelectCarConditionsChange.toString(), ""); // カスタムイベントの処理
        if (mChangeFragmentListener != null) {
            Squeeze tempSqueeze = new Squeeze();
            tempSqueeze.setExhaust1(squeeze.getExhaust1());
            tempSqueeze.setExhaust2(squeeze.getExhaust2());
            tempSqueeze.setTypeId(squeeze.getTypeId());
            tempSqueeze.setTypeName(squeeze.getTypeName());
            tempSqueeze.setMakerId(squeeze.getMakerId());
            tempSqueeze.setMakerName(squeeze.getMakerName());
            ReSelectConditionsFragment fragment = ReSelectConditionsFragment.newInstance(tempSqueeze);
            mChangeFragmentListener.onChangeFragment(fragment, 0);
        }
    }

    /**
     * Does nothing when no item is checked; otherwise it grays the icon, unchecks everything and
     * redraws the grid.
     */
    @OnClick
    public void onSettingClear() {
        if (!CommonUtil.isClickAllowed()) return;
        if (presenter.getCheckedItems().size() <= 0) return;
        imgClear.setImageResource(R.drawable.ic_clear_gray);
        presenter.setAllChecked(false);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice if onStart runs again without an onStop in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the progress dialog, starts loading, and sets the banner from application data, hiding
     * it when there is none.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showConnectingDialog();
        presenter.loadBikeModels(squeeze);

        GooBikeApplication app = GooBikeApplication.getInstance();
        if (app != null && app.getTypeSelectData() != null) {
            sTypeUrl = app.getTypeSelectData().getLink();
            sTypeLabel = app.getTypeSelectData().getName();
            setBanner(app.getTypeSelectData().getImage());
        } else {
            setBanner(null);
        }
    }

    /**
     * Reads the outcome from the presenter field, not the argument, and ignores it once the
     * fragment is no longer added. A failed response shows the last error. An "error" title with
     * the heading "access forbidden" shows the API error dialog. Only after both checks is the
     * screen filled.
     */
    public void onEvent(BikeModelSectionAdapter result) {
        if (!BikeModelFragment.this.isAdded()) return;

        dismissConnectingDialog();

        if (!CommonUtil.isSuccessResponse(presenter.getLastMeta())) {
            dismissConnectingDialog();
            showDialog(presenter.getLastError(), true);
            return;
        }

        if ("error".equals(presenter.getSectionTitle()) &&
                "access forbidden".equals(presenter.getHeading())) {
            showApiErrorDialog(true);
            return;
        }

        //Fill condition title
        List<String> labels = presenter.collectLabels(squeeze);
        String stringMax3 = StringUtils.join(labels, mSeparator);
        mSearchConditionContent.setText(stringMax3);

        // With no items, the empty view shows, the app bar gets a behavior that refuses drags, and
        // the list stops nested scrolling, so the header stays in place above the empty view.
        vEmpty.setVisibility(presenter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        if (mAppBar.getLayoutParams() != null && presenter.getItems().isEmpty()) {
            AppBarLayout.Behavior behavior = new AppBarLayout.Behavior();
            behavior.setDragCallback(new AppBarLayout.Behavior.DragCallback() {
                @Override
                public boolean canDrag(@NonNull AppBarLayout appBarLayout) {
                    return false;
                }
            });
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mAppBar.getLayoutParams();
            layoutParams.setBehavior(behavior);
            rcBike.setNestedScrollingEnabled(false);
        }
        // The clear icon follows the ids stored in the Squeeze, not the presenter's checked items.
        imgClear.setImageResource(squeeze.getSyasyuId().isEmpty() ? R.drawable.ic_clear_gray : R.drawable.ic_clear);
        // Rebuilds the side index from the new section titles before the grid redraws.
        sideSelector.updateSideSelector(layoutManager, rcBike, presenter.getSectionTitles());
        adapter.notifyDataSetChanged();
    }

    /**
     * A new Squeeze replaces the current one and triggers a reload, whose result is handled again
     * in onEvent(BikeModelSectionAdapter).
     */
    public void onEvent(SqueezeEvent event) {
        showConnectingDialog();
        squeeze = event.getSqueeze();
        presenter.loadBikeModels(squeeze);
    }
}
