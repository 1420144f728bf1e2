/*
 * Runs the app's home screen, which switches between a bike-search top view and a maintenance top
 * view inside one layout. onViewCreated asks TopPagePresenter for makers, bike count, body types
 * and the maintenance menu, and the results come back through EventBus onEvent handlers that build
 * the grids and the count label. A tap on a maker, body type, region or menu item writes search
 * state into PreferenceStore and pushes the next fragment through mChangeFragmentListener. The
 * isNavigating flag blocks a second tap until it is released one second later. currentTab,
 * isTopPageShown and the static banner link are shared between the handlers.
 */
package jp.co.calvadex.GooBike.views.d1;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;
import app.model.BodyTypeList;
import app.model.ImageTextItem;
import app.model.ListChoice;
import app.model.MakerList;
import app.model.MaintenanceMenuItem;
import app.model.SearchCondition;
import app.search.CommonUtil;

import org.apache.commons.lang3.StringUtils;

import app.constant.ExhaustLevel;

import presenter.TopPagePresenter;

import app.pager.MagazinesPagerAdapter;

import de.greenrobot.event.EventBus;

import decoration.GridSpacingDecoration;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.FeedResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ModelUpdateEvent;
import jp.co.calvadex.GooBike.common.EventBus.SearchStatusEvent;
import jp.co.calvadex.GooBike.common.EventBus.SecondPayloadEvent;
import jp.co.calvadex.GooBike.common.EventBus.MakerListEvent;
import jp.co.calvadex.GooBike.common.EventBus.BikeListEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.a8.MapClientNearbyFragment;
import jp.co.calvadex.GooBike.views.adapters.MakerAdapter;
import jp.co.calvadex.GooBike.views.adapters.TopMenuAdapter;
import jp.co.calvadex.GooBike.views.adapters.TopPrefectureAdapter;
import jp.co.calvadex.GooBike.views.adapters.TypeAdapter;
import jp.co.calvadex.GooBike.views.b1.ClientAfterSalesPrefFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * Receives taps from its own maker, body-type and maintenance-menu adapters through the three
 * listener interfaces, and receives presenter results as EventBus events while its view exists.
 */
public class TopPageFragment extends BaseToolbarFragment implements MakerAdapter.MakerSelectListener, TypeAdapter.TypeSelectListener, TopMenuAdapter.MenuSelectListener {

    @BindView(R.id.scrollView)
    View scrollView;
    @BindView(R.id.rcMaker)
    RecyclerView rcMaker;
    @BindView(R.id.rcType)
    RecyclerView rcType;
    @BindView(R.id.rcPref)
    RecyclerView rcPref;
    @BindView(R.id.edtSearch)
    EditText edtSearch;
    @BindView(R.id.search_clear)
    ImageButton searchClear;
    @BindView(R.id.ad_content)
    View mAdContent;
    @BindView(R.id.img_ads)
    ImageView mImgAds;
    @BindView(R.id.layout_magazines)
    LinearLayout mLayoutMagazines;
    @BindView(R.id.open_newsbike)
    TextView mOpenNewsBike;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.view_line_top_page)
    View viewLine;
    @BindView(R.id.ad_content_maintenance)
    View mAdContentMaintenance;
    @BindView(R.id.img_ads_maintenance)
    ImageView mImgAdsMaintenance;
    @BindView(R.id.viewpager_tab)
    TabLayout mViewPagerTab;
    @BindView(R.id.view_pager)
    ViewPager2 mViewPager;
    @BindView(R.id.view_top_client_maintenance)
    View viewClientMaintenance;
    @BindView(R.id.tab_client_maintenance)
    View tabClientMaintenance;
    @BindView(R.id.view_top_gooBike)
    View viewTopGooBike;

    @BindView(R.id.rcPref_cm)
    RecyclerView rcPrefClientMaintenance;
    @BindView(R.id.rcMenu_cm)
    RecyclerView rcMenuClientMaintenance;
    /**
     * Static, so the banner link and its tracking name are shared by every instance and outlive
     * view recreation; onViewCreated and the ConfigHolder handler overwrite them, and onAdsOpen
     * reads them.
     */
    private static String adUrl = "";
    private static String adTrackingName = "";
    /**
     * Set false in onCreateView and true in onDestroyView, so isNetworkAvailable skips refreshing
     * while no view is bound.
     */
    private boolean destroyed;
    private TopPagePresenter presenter;
    private View rootView;

    /**
     * Column counts: the maker grid uses 2 and the body-type grid uses 4.
     */
    final int gridSpanSmall = 2;
    final int gridSpanLarge = 4;
    private boolean amountLoaded = false;
    private boolean typeListLoaded = false;
    private boolean typeItemsAdded = false;
    /**
     * Index of the selected magazine tab (0 news, 1 test-drive impressions), read by
     * refreshImpressionList and onOpenNewsBikeScreen to choose what to load or open.
     */
    private int currentTab = 0;
    private boolean makerAllAdded = false;
    /**
     * True while the bike-search view is showing; openClientMaintenance clears it, which stops
     * setupTabsWhenTopVisible from rebuilding the pager behind the maintenance view.
     */
    private boolean isTopPageShown = true;
    private Map<String, String> queryParams = new LinkedHashMap<>();

    /**
     * Set only when a refresh is actually triggered. hasElapsedOneSecond compares it against the
     * current time.
     */
    private long lastRefreshTime = 0;
    // Blocks repeated taps until unlockClickAfterDelay resets it
    private boolean isNavigating = false;
    private TabLayoutMediator tabLayoutMediator;
    private ViewPager2.OnPageChangeCallback pageChangeCallback;


    public TopPageFragment() {

    }

    /**
     * Refreshes only when nothing is on the activity back stack, so a refresh fires only while
     * this screen is at the root.
     */
    private void refreshIfStale() {

        if (requireActivity().getSupportFragmentManager().getBackStackEntryCount() != 0) return;
        // The timestamp is updated only after a refresh really runs, so repeated onResume and
        // onCurrentFragment calls within the window that CommonUtil.hasElapsedOneSecond rejects
        // trigger a single refresh.
        if (CommonUtil.hasElapsedOneSecond(lastRefreshTime)) {
            presenter.refreshData();
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    /**
     * Only tab 1 has a list to refill; on tab 0 the method does nothing.
     */
    private void refreshImpressionList() {
        List<Fragment> fragments = getChildFragmentManager().getFragments();

        if (currentTab == 1) {
            for (Fragment f : fragments) {
                // Matches child fragments by simple class name and stops at the first match, so
                // only one impression list is asked to load.
                if (TopTestDriveImpressionListFragment.class.getSimpleName().equals(f.getClass().getSimpleName())) {
                    ((TopTestDriveImpressionListFragment) f).loadIfEmpty(AppConst.URL_TAG_FEED);
                    break;
                }
            }
        }
    }

    /**
     * Both conditions must hold: the bike-search view is visible and this fragment is the root.
     * This keeps the pager from being rebuilt while another screen or the maintenance view is in
     * front.
     */
    private void setupTabsWhenTopVisible() {

        FragmentManager fm = requireActivity().getSupportFragmentManager();
        if (isTopPageShown && fm.getBackStackEntryCount() == 0) {
            // loadTabs has to run first because setUpViewPager builds its adapter from
            // presenter.getTabs().
            presenter.loadTabs();
            setUpViewPager();
        }
    }

    /**
     * Binds listeners and layout managers only. The maker, body-type and menu adapters are
     * attached later by the EventBus handlers, once their data arrives.
     */
    private void setUpViews(View view) {

        setUpToolBar(ToolBarType.LOGO, view, "");
        viewLine.setVisibility(View.GONE);
        edtSearch.setOnKeyListener((v, keyCode, event) -> {

            // Runs for every key event, not only Enter; returning false lets the key reach the
            // EditText normally.
            if (!CommonUtil.isClickAllowed()) return false;

            // An empty box never starts a search, so Enter on empty text falls through and returns
            // false.
            if (StringUtils.isNotEmpty(edtSearch.getText()) && edtSearch.getText().length() > 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    String phrase = edtSearch.getText().toString();
                    Squeeze squeeze = new Squeeze();
                    squeeze.setKeywordSearch(true);
                    squeeze.setPharase(phrase);
                    squeeze.setSqueezeName("検索結果");
                    // The keyword search is stored under INITIAL_SQUEEZE_NO_ALL before the bike
                    // list opens, and returning true consumes the Enter key.
                    PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);
                    openBikeList();

                    return true;
                }
                return false;
            }
            return false;
        });
        searchClear.setOnClickListener(v -> edtSearch.getText().clear());

        // Pre-fills the box with the phrase last saved under INITIAL_SQUEEZE_NO_ALL, so a previous
        // keyword search reappears when the view is recreated.
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        edtSearch.setText(squeeze.getPharase());
        if (edtSearch.getText().toString().isEmpty()) {
            searchClear.setVisibility(View.GONE);
        } else {
            searchClear.setVisibility(View.VISIBLE);
        }

        // Keeps the clear button in step with the text: hidden when the box is empty, shown
        // otherwise. This repeats the check done once just above for the pre-filled text.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edtSearch.getText().toString().isEmpty()) {
                    searchClear.setVisibility(View.GONE);
                } else {
                    searchClear.setVisibility(View.VISIBLE);
                }
            }
        });


        mImgAdsMaintenance.setOnClickListener(v -> onAdsOpen());
        // Each grid gets its own GridLayoutManager and spacing decoration; the maker grid uses the
        // smaller span and the body-type grid the larger one.
        GridLayoutManager grid1 = new GridLayoutManager(getContext(), gridSpanSmall);
        rcMaker.setLayoutManager(grid1);
        rcMaker.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.grid_spacing));
        GridLayoutManager grid2 = new GridLayoutManager(getContext(), gridSpanLarge);
        rcType.setLayoutManager(grid2);
        rcType.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.grid_spacing_type));
        GridLayoutManager grid3 = new GridLayoutManager(getContext(), 2);
        rcPref.setLayoutManager(grid3);
        rcPref.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.grid_spacing));
        // Both region grids use the same adapter type. The callback decides the destination: the
        // bike-search grid opens a prefecture bike search, and the maintenance grid opens the
        // after-sales list.
        TopPrefectureAdapter topPrefAdapter = new TopPrefectureAdapter(this::onTopRegionSelected);
        rcPref.setAdapter(topPrefAdapter);

        GridLayoutManager grid5 = new GridLayoutManager(getContext(), 2);
        rcPrefClientMaintenance.setLayoutManager(grid5);
        rcPrefClientMaintenance.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.grid_spacing));
        TopPrefectureAdapter topPrefClientAdapter = new TopPrefectureAdapter(this::onMaintenanceRegionSelected);
        rcPrefClientMaintenance.setAdapter(topPrefClientAdapter);

        // Stores a default maintenance menu item with id 0 the first time, so onOpenMapNearBy
        // always has a menu to pass to the nearby-store map.
        if (!PreferenceStore.getInstance().hasMenuClientMaintenance()) {
            PreferenceStore.getInstance().setMenuClientMaintenance(new MaintenanceMenuItem(0, getResources().getString(R.string.top_maintenance_menu_default)));
        }
        GridLayoutManager grid4 = new GridLayoutManager(getContext(), 2);
        rcMenuClientMaintenance.setLayoutManager(grid4);
        rcMenuClientMaintenance.addItemDecoration(new GridSpacingDecoration(getContext(), R.dimen.grid_spacing));
    }

    /**
     * Without a fragment-change listener, nothing is tracked or stored and nothing opens.
     */
    private void onTopRegionSelected(String region, int position) {

        if (mChangeFragmentListener != null) {
            GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopSelectRegion.toString(), region);
            AiquaTracker.sendLinkEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopSelectRegion.toString(), region);
            // Records an empty type and maker with the flag true as the top-page selection before
            // the prefecture screen opens.
            PreferenceStore.getInstance().setTopPageSelect(new SearchCondition("", "", true));
            PrefecturalRoadFragment fragment = PrefecturalRoadFragment.newInstanceWithArea(region);
            fragment.setSqueeze(Squeeze.getInstance());
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    /**
     * Sends both analytics events and forwards the tapped position to openAfterSalesPrefList. The
     * region string is used only for tracking.
     */
    private void onMaintenanceRegionSelected(String region, int position) {

        if (mChangeFragmentListener != null) {

            AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceTopSelectRegion.toString(), region, "", "");
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MaintenanceTopSelectRegion.toString(), region, "", "");
            openAfterSalesPrefList(position);
        }
    }

    /**
     * Position 0 gets the news title and any other position gets the test-drive title.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {

        String title = (position == 0) ? getString(R.string.top_tab_news) : getString(R.string.top_tab_test_drive);
        tab.setText(title);
    }

    public static TopPageFragment newInstance() {

        return new TopPageFragment();
    }

    /**
     * Called from onMakerSelected for the all-makers entry. It starts a vehicle-type search with
     * empty maker and prefecture lists after clearing the stored brand.
     */
    private void openAllBrandSearch() {

        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString()
                , GaEventTracker.ClickLabel.TopSelectAllBrand.toString(), ""
                , GaEventTracker.InputType.Button.toString()
                , GaEventTracker.ScreenName.SelectBrand.toString());

        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString()
                , AiquaTracker.AiquaTapLabel.TopSelectAllBrand.toString(), ""
                , AiquaTracker.AiquaElementType.Button.toString()
                , AiquaTracker.AiquaScreen.SelectBrand.toString());

        CommonUtil.hideKeyboard(rootView);
        if (mChangeFragmentListener != null) {

            // A fresh Squeeze is used instead of Squeeze.getInstance(), so no earlier maker or
            // prefecture filter carries into the all-brand search.
            Squeeze squeeze = new Squeeze();
            squeeze.setMakerId(new ArrayList<String>());
            squeeze.setMakerName(new ArrayList<String>());
            PreferenceStore.getInstance().clearBrand();
            squeeze.setPrefC(new ArrayList<>());
            squeeze.setPrefName(new ArrayList<>());
            PreferenceStore.getInstance().setTopPageSelect(new SearchCondition("", "", true));
            SearchVehicleTypeConfigurationFragment fragment = SearchVehicleTypeConfigurationFragment.newInstance(false, false);
            fragment.setSqueeze(squeeze);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
        // Runs even when no listener is set, so the isNavigating lock taken in onMakerSelected is
        // always released.
        unlockClickAfterDelay();
    }

    /**
     * Releases the double-tap lock 1000 ms later on the calling thread's looper. Each selection
     * handler that sets isNavigating is expected to call this.
     */
    private void unlockClickAfterDelay() {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                isNavigating = false;
            }
        }, 1000);
    }

    /**
     * Maps three raw brand labels from resources to their tracking names, then removes line
     * breaks. For example, a label not in the list such as "AB\nC" is sent as "ABC".
     */
    private String normalizeBrandName(String name) {

        if (name.equals(getResources().getString(R.string.top_brand_raw_1))) {
            name = getResources().getString(R.string.top_brand_name_1);
        } else if (name.equals(getResources().getString(R.string.top_brand_raw_2))) {
            name = getResources().getString(R.string.top_brand_name_2);
        } else if (name.equals(getResources().getString(R.string.top_brand_raw_3))) {
            name = getResources().getString(R.string.top_brand_name_3);
        }
        return name.replace("\n", "");
    }

    /**
     * Tab indexes other than 0 and 1 send no event.
     */
    private void trackTabSelected(int tab) {

        switch (tab) {
            case 1:
                GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.EventClick.toString(),
                        GaEventTracker.ClickLabel.TopDriveImpressionTab.toString(), "");
                AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.EventClick.toString(),
                        AiquaTracker.AiquaTapLabel.TopDriveImpressionTab.toString(), "");
                break;
            case 0:
                GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.EventClick.toString(),
                        GaEventTracker.ClickLabel.TopBikeNewsTab.toString(), "");
                AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.EventClick.toString(),
                        AiquaTracker.AiquaTapLabel.TopBikeNewsTab.toString(), "");
                break;
        }
    }

    /**
     * This can run on every resume, so the previous mediator and page callback are detached first;
     * otherwise each rebuild would add another callback and onPageSelected would fire, and track,
     * once per stale copy.
     */
    private void setUpViewPager() {

        if (tabLayoutMediator != null) tabLayoutMediator.detach();
        if (pageChangeCallback != null) mViewPager.unregisterOnPageChangeCallback(pageChangeCallback);
        // Creating Pager Adapter
        MagazinesPagerAdapter magazinesPagerAdapter = new MagazinesPagerAdapter(getChildFragmentManager(), getLifecycle(), presenter.getTabs());

        mViewPager.setAdapter(magazinesPagerAdapter);
        // An offscreen limit of 2 keeps the neighbouring pages alive, so switching tabs does not
        // recreate the list fragments.
        mViewPager.setOffscreenPageLimit(2);
        tabLayoutMediator = new TabLayoutMediator(mViewPagerTab, mViewPager, (tab, position) -> {
            setTabTitle(tab, position);
        });
        tabLayoutMediator.attach();

        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // A throttled page change returns early, leaving currentTab, the impression
                // refresh and the tab tracking untouched.
                if (!CommonUtil.isClickAllowed()) return;

                currentTab = position;
                refreshImpressionList();
                trackTabSelected(currentTab);
            }
        };
        mViewPager.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Clears the top-page selection with a no-argument SearchCondition; the keyword itself was
     * already stored as a Squeeze by the search box listener.
     */
    private void openBikeList() {

        CommonUtil.hideKeyboard(rootView);
        if (mChangeFragmentListener != null) {
            PreferenceStore.getInstance().setTopPageSelect(new SearchCondition());
            mChangeFragmentListener.addFragment(BikeListBaseFragment.newInstanceWithBack(true), 1);
        }
    }

    /**
     * repress is passed through unchanged to the model screen; the body-type path passes false.
     */
    private void openBikeModelList(Squeeze squeeze, boolean repress) {

        CommonUtil.hideKeyboard(rootView);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(BikeModelFragment.newInstance(squeeze, repress), 1);
        }
    }

    /**
     * Prefecture lists are emptied on the Squeeze before it is handed over, so the exhaust screen
     * starts with no region filter.
     */
    private void openExhaustList(Squeeze squeeze, boolean repress) {

        CommonUtil.hideKeyboard(rootView);
        squeeze.setPrefC(new ArrayList<>());
        squeeze.setPrefName(new ArrayList<>());
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(ExhaustFragment.newInstance(squeeze, repress), 1);
        }
    }

    /**
     * Only the main banner views are null-checked; the maintenance banner shows the same bitmap,
     * or is hidden with it.
     */
    private void setBanner(Bitmap bitmap) {

        if (mAdContent == null || mImgAds == null) {
            return;
        }

        if (bitmap != null) {
            mAdContent.setVisibility(View.VISIBLE);
            mImgAds.setVisibility(View.VISIBLE);
            mImgAds.setImageBitmap(bitmap);
            mAdContentMaintenance.setVisibility(View.VISIBLE);
            mImgAdsMaintenance.setVisibility(View.VISIBLE);
            mImgAdsMaintenance.setImageBitmap(bitmap);
        } else {
            mAdContent.setVisibility(View.GONE);
            mImgAds.setVisibility(View.GONE);
            mAdContentMaintenance.setVisibility(View.GONE);
            mImgAdsMaintenance.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the after-sales list filtered by the tapped menu item with "menu_top" as its source,
     * after tracking the menu name.
     */
    @Override
    public void onMenuSelected(MaintenanceMenuItem menuItem) {

        if (isNavigating) return;
        isNavigating = true;
        ClientAfterSalesPrefFragment clientAfterSalesPrefFragment = ClientAfterSalesPrefFragment.newInstanceWithMenu(menuItem
                , "menu_top");

        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceTopMenu.toString(), menuItem.getMenuName(), "", "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MaintenanceTopMenu.toString(), menuItem.getMenuName(), "", "");

        if (mChangeFragmentListener != null) {
            // Client tab type 1 is stored before the fragment is added, so the after-sales screen
            // can read it when it starts.
            PreferenceStore.getInstance().setClientTabType(1);
            mChangeFragmentListener.addFragment(clientAfterSalesPrefFragment, 0);
        }

        unlockClickAfterDelay();
    }

    /**
     * Public and called from onMaintenanceRegionSelected with the region's adapter position.
     * Unlike the other openers it does not check mChangeFragmentListener for null itself; its
     * caller does.
     */
    public void openAfterSalesPrefList(int position) {

        ClientAfterSalesPrefFragment clientAfterSalesPrefFragment = ClientAfterSalesPrefFragment.newInstanceWithPosition("top_page_fragment", position);
        PreferenceStore.getInstance().setClientTabType(1);
        mChangeFragmentListener.addFragment(clientAfterSalesPrefFragment, 0);
    }

    /**
     * When connectivity returns, refreshes stale data and retries the body-type request if
     * ModelUpdateEvent has not yet arrived (typeListLoaded still false).
     */
    @Override
    public void isNetworkAvailable(boolean isAvailable) {

        super.isNetworkAvailable(isAvailable);
        if (isAvailable) {
            if (!destroyed) {

                refreshIfStale();

                if (!typeListLoaded) {
                    presenter.loadBodyTypes();
                }
            }
        }
    }

    /**
     * Opens the banner link in an external activity. Tracking happens after startActivity, so a
     * failed launch is caught, printed and sends no event.
     */
    @OnClick
    void onAdsOpen() {

        try {
            Uri uri = Uri.parse(adUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopKaitoriBanner.toString(), adTrackingName
                    , GaEventTracker.InputType.Field.toString(), uri.toString(), "", "", "", "", "", "", ""
                    , "", "", "", "", "", "", "", "", "kaitori", "", "", "top");

            AiquaTracker.sendAiquaEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopKaitoriBanner.toString(), adTrackingName
                    , AiquaTracker.AiquaElementType.Field.toString(), uri.toString(), "", "", "", "", "", "", ""
                    , "", "", "", "", "", "", "", "", "kaitori", "", "", "top");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Created in onCreate because onCreateView's setup and onViewCreated both use it.
        presenter = new TopPagePresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_top_page, container, false);
        // Reset here because a fragment can get a new view after onDestroyView set the flag.
        destroyed = false;
        ButterKnife.bind(this, rootView);
        // Registration happens once per created view and is paired with the unregister in
        // onDestroyView; the onEvent methods below receive the presenter's results.
        EventBus.getDefault().register(this);
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.Top.toString(), "");
        GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.Top.toString(), "");
        // Marks the page view as already sent, so the next onCurrentFragment does not send a
        // duplicate.
        isGAScreenSent = true;
        setUpViews(rootView);
        return rootView;
    }

    /**
     * Scrolls to the top and rebuilds tabs. The page view is sent only when the flag is false;
     * when it is true, the flag is reset instead. After onCreateView, the first call sends nothing
     * and a later call sends the event.
     */
    @Override
    public void onCurrentFragment() {

        scrollView.scrollTo(0, 0);
        setupTabsWhenTopVisible();
        if (!isGAScreenSent) {
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.Top.toString(), "");
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.Top.toString(), "", "", "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
        refreshIfStale();
    }

    /**
     * Clearing the view-related registrations here matches the register in onCreateView, so events
     * stop reaching views that no longer exist.
     */
    @Override
    public void onDestroyView() {

        super.onDestroyView();
        destroyed = true;
        unregisterNetwork();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(final FeedResponseEvent event) {

        // The view change is posted to the UI thread. The magazines section is hidden when the
        // feed is null or its item list is empty.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (event.getFeedResponse() != null && event.getFeedResponse().getItems().size() > 0) {
                    mLayoutMagazines.setVisibility(View.VISIBLE);
                } else {
                    mLayoutMagazines.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Opens the nearby-store map for the maintenance menu item stored in PreferenceStore, with
     * "top_page_fragment" as its source.
     */
    @OnClick
    void onOpenMapNearBy() {

        if (!CommonUtil.isClickAllowed()) return;

        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString()
                , GaEventTracker.ClickLabel.MaintenanceTopNearbyStoreSearch.toString(), ""
                , GaEventTracker.InputType.Button.toString()
                , GaEventTracker.ScreenName.SelectPrefectureNearbyStores.toString());

        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString()
                , AiquaTracker.AiquaTapLabel.MaintenanceTopNearbyStoreSearch.toString(), ""
                , AiquaTracker.AiquaElementType.Button.toString()
                , AiquaTracker.AiquaScreen.SelectPrefectureNearbyStores.toString());

        MapClientNearbyFragment mapClientNearbyFragment = MapClientNearbyFragment.newInstance(PreferenceStore.getInstance().getMenuClientMaintenance(), "top_page_fragment");

        if (mChangeFragmentListener != null) {
            PreferenceStore.getInstance().setClientTabType(1);
            mChangeFragmentListener.addFragment(mapClientNearbyFragment, 0);
        }
    }

    @OnClick
    void onOpenNewsBikeScreen() {

        if (!CommonUtil.isClickAllowed()) return;

        // Chooses the "see more" page from the current tab: tab 1 opens the test-drive impression
        // page, and any other value opens the news page.
        String url = AppConst.URL_TOP_NEWS_BIKE;
        if (currentTab == 1) {
            url = AppConst.URL_TOP_TEST_IMPRESSION;
        }

        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.EventClick.toString()
                , GaEventTracker.ClickLabel.TopSeeMoreNews.toString(), ""
                , ""
                , url);

        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.EventClick.toString()
                , AiquaTracker.AiquaTapLabel.TopSeeMoreNews.toString(), ""
                , ""
                , url);

        EstimateRequest estimateRequest = new EstimateRequest("", url);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }

    /**
     * The amount label's gravity is centred while paused and set to the right on resume. Both
     * casts assume the label sits in a Toolbar.
     */
    @Override
    public void onPause() {

        Toolbar.LayoutParams params = (Toolbar.LayoutParams) tvAmount.getLayoutParams();
        params.gravity = Gravity.CENTER;
        tvAmount.setLayoutParams(params);
        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        Toolbar.LayoutParams params = (Toolbar.LayoutParams) tvAmount.getLayoutParams();
        params.gravity = Gravity.RIGHT;
        tvAmount.setLayoutParams(params);
        // Tabs are rebuilt and data refreshed on every resume, subject to the root-screen and
        // staleness checks in those methods.
        setupTabsWhenTopVisible();
        refreshIfStale();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // These four requests answer asynchronously through the onEvent handlers below, which fill
        // the maker grid, the count label, the body-type grid and the maintenance menu.
        presenter.loadMakers();
        presenter.loadBikeCount();
        presenter.loadBodyTypes();
        presenter.loadMaintenanceMenu();
        GooBikeApplication application = GooBikeApplication.getInstance();
        // With no application instance or no top data, the banners are hidden and the static link
        // fields keep whatever value they had.
        if (application == null || application.getTopData() == null) {
            setBanner(null);
            return;
        }

        // The link and name are stored before setBanner, so the banner is never clickable with an
        // outdated target.
        adUrl = application.getTopData().getLink();
        adTrackingName = application.getTopData().getDescription();
        setBanner(application.getTopData().getImage());
    }

    /**
     * Switches to the maintenance view by hiding the search scroll view and header and showing the
     * maintenance content and tab.
     */
    @OnClick
    void openClientMaintenance() {

        if (!CommonUtil.isClickAllowed()) return;

        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopMaintenance.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopMaintenance.toString(), "", "", "");
        // Setting this false stops setupTabsWhenTopVisible from rebuilding the magazine pager
        // while the maintenance view is in front.
        isTopPageShown = false;
        scrollView.setVisibility(View.GONE);
        viewTopGooBike.setVisibility(View.GONE);
        viewClientMaintenance.setVisibility(View.VISIBLE);
        tabClientMaintenance.setVisibility(View.VISIBLE);
        // isShown is true only when the view and all its ancestors are visible, so the maintenance
        // page view is tracked only when it really appears.
        if (viewClientMaintenance.isShown()) {
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.MaintenanceTopTabTap.toString(), "");
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.MaintenanceTopTabTap.toString(), "", "", "");
        }
    }

    @OnClick
    void openMotocle() {

        if (!CommonUtil.isClickAllowed()) return;

        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopCommunity.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopCommunity.toString(), "", "", "");
        List<ApplicationInfo> packages;
        PackageManager pm = requireContext().getPackageManager();
        // Scans installed applications for the package named below and launches it if it has a
        // launch intent. If the package is absent or has no launcher, control falls through to the
        // web page.
        packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("jp.co.calvadex.motocle")) {
                Intent launchIntent = requireContext().getPackageManager().getLaunchIntentForPackage("jp.co.calvadex.motocle");
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                    return;
                }
            }
        }
        // Fallback reached only when no launchable package was found.
        EstimateRequest estimateRequest = new EstimateRequest("", AppConst.URL_OPEN_MOTOCLE);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }

    @OnClick
    void openTopKaitori() {

        if (!CommonUtil.isClickAllowed()) return;

        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopKaitori.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopKaitori.toString(), "", "", "");
        EstimateRequest estimateRequest = new EstimateRequest("", AppConst.URL_OPEN_KAITORI);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }

    @OnClick
    void openTopNewBike() {

        if (!CommonUtil.isClickAllowed()) return;

        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopNewBike.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopNewBike.toString(), "", "", "");
        EstimateRequest estimateRequest = new EstimateRequest("", AppConst.URL_OPEN_NEW_BIKE);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }

    /**
     * Reverses openClientMaintenance and sets isTopPageShown back to true, so the next resume can
     * rebuild the tabs again.
     */
    @OnClick
    void openTopPage() {

        if (!CommonUtil.isClickAllowed()) return;

        isTopPageShown = true;
        scrollView.setVisibility(View.VISIBLE);
        viewTopGooBike.setVisibility(View.VISIBLE);
        viewClientMaintenance.setVisibility(View.GONE);
        tabClientMaintenance.setVisibility(View.GONE);
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopSearchBike.toString(), "");
        GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopSearchBike.toString(), "");
    }

    /**
     * Builds a one-element type filter from the tapped item and routes it by its value string. The
     * lock is taken first and released at the end for every branch.
     */
    @Override
    public void onTypeSelected(ListChoice typeItem) {

        if (isNavigating) return;
        isNavigating = true;

        String value = typeItem.getValue();
        String text = typeItem.getText();
        Squeeze squeeze = new Squeeze();
        List<String> typeId = new ArrayList<>();
        typeId.add(value);
        squeeze.setTypeId(typeId);
        List<String> typeName = new ArrayList<>();
        typeName.add(text);
        squeeze.setTypeName(typeName);
        // Stores the chosen type id as the top-page selection for every branch, including the two
        // that only open a web page.
        PreferenceStore.getInstance().setTopPageSelect(new SearchCondition(value, "", true));

        switch (value) {

            // Type "13" skips the exhaust step and opens the model list with exhaust bounds from
            // ZERO to INFINITY, which covers every exhaust class.
            case "13":
                GaEventTracker.sendEventByKey(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopSelectBodyType.toString(),
                        GaEventTracker.InputType.Field.toString(), GaEventTracker.ScreenName.SelectExhaust.toString(), text, "body_type_name");

                AiquaTracker.sendFilterEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopSelectBodyType.toString(),
                        AiquaTracker.AiquaElementType.Field.toString(), AiquaTracker.AiquaScreen.SelectExhaust.toString(), text, "body_type_name");
                squeeze.setExhaust1(ExhaustLevel.ZERO.getValue());
                squeeze.setExhaust2(ExhaustLevel.INFINITY.getValue());
                openBikeModelList(squeeze, false);
                break;
            /**電動キックボード*/
            case "17":

                GaEventTracker.sendEvent(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopKickboard.toString());
                AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopKickboard.toString(), "");
                // Types "17" and "18" are the two entries appended in the ModelUpdateEvent
                // handler; they open a fixed web page instead of a search screen.
                mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("",
                        "https://www.bikeportal.example/electrickickboard/maker/")), 1);
                break;
            /**電動モペット*/
            case "18":

                GaEventTracker.sendEvent(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopMoped.toString());
                AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopMoped.toString(), "");
                mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("",
                        "https://www.bikeportal.example/electricmoped/maker/")), 1);
                break;
            default:

                GaEventTracker.sendEventByKey(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopSelectBodyType.toString(),
                        GaEventTracker.InputType.Field.toString(), GaEventTracker.ScreenName.SelectExhaust.toString(), text, "body_type_name");

                AiquaTracker.sendFilterEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopSelectBodyType.toString(),
                        AiquaTracker.AiquaElementType.Field.toString(), AiquaTracker.AiquaScreen.SelectExhaust.toString(), text, "body_type_name");
                // Every other body type goes to the exhaust screen with repress false.
                openExhaustList(squeeze, false);
                break;
        }
        unlockClickAfterDelay();
    }

    /**
     * The tapped item's value decides the path: "000" opens the all-brand search and any other
     * value opens the exhaust screen for that one maker.
     */
    @Override
    public void onMakerSelected(ImageTextItem makerItem) {

        if (isNavigating) return;
        isNavigating = true;

        // "000" is the all-makers entry appended in the MakerListEvent handler. Each branch releases
        // isNavigating itself.
        if (makerItem.getValue().equals("000")) {
            openAllBrandSearch();
        } else {
            // The maker's id and display text each become one-element lists, and the same id is
            // stored as the top-page maker selection.
            Squeeze squeeze = new Squeeze();
            List<String> makerId = new ArrayList<>();
            makerId.add(makerItem.getValue());
            squeeze.setMakerId(makerId);
            List<String> typeName = new ArrayList<>();
            typeName.add(makerItem.getText());
            squeeze.setMakerName(typeName);
            PreferenceStore.getInstance().setTopPageSelect(new SearchCondition("", makerItem.getValue(), true));

            GaEventTracker.sendEventByKey(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.TopSelectBrand.toString(),
                    GaEventTracker.InputType.Field.toString(), GaEventTracker.ScreenName.SelectExhaust.toString(), normalizeBrandName(makerItem.getText()), "brand_name");

            AiquaTracker.sendFilterEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.TopSelectBrand.toString(),
                    AiquaTracker.AiquaElementType.Field.toString(), AiquaTracker.AiquaScreen.SelectExhaust.toString(), normalizeBrandName(makerItem.getText()), "brand_name");
            // Maker searches pass repress true, unlike the body-type path. The unlock sits inside
            // this branch because openAllBrandSearch releases the lock itself.
            openExhaustList(squeeze, true);
            unlockClickAfterDelay();
        }
    }

    /**
     * Only events tagged with position 1 belong to this screen's bike count; events with any other
     * position are ignored.
     */
    public void onEvent(SearchStatusEvent searchStatusEvent) {

        if (searchStatusEvent == null || searchStatusEvent.getPosition() != 1) return;
        // A failed HTTP response shows the retrofit error dialog and resets the label to a zero
        // count.
        if (!CommonUtil.isSuccessResponse(searchStatusEvent.getResponse())) {
            showDialog(searchStatusEvent.getRetrofitError(), false);
            tvAmount.setText("0台");
            return;
        }
        // An API "error" status with the message "access forbidden" shows the API error dialog
        // instead and also zeroes the label.
        if (searchStatusEvent.getSearchStatus() != null && "error".equals(searchStatusEvent.getSearchStatus().getStatus()) && "access forbidden".equals(searchStatusEvent.getSearchStatus().getMessage())) {
            showApiErrorDialog(false);
            tvAmount.setText("0台");
            return;
        }
        // Formats the total with the default locale's grouping, for example 123456 becomes
        // "123,456" in a locale that groups by commas.
        String result = NumberFormat.getNumberInstance().format(searchStatusEvent.getSearchStatus().getTotalResultsAvailable());
        // Masking with 0xFFFFFF drops the alpha byte, so a colour of 0xFFFF6600 becomes "#FF6600"
        // and the markup reads <font color=#FF6600>123,456</font> before the suffix is appended.
        String numberEnd = String.format("<font color=%s>%s</font>",
                String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.top_count_text)), result);
        String amountText = numberEnd + getString(R.string.top_count_suffix);
        tvAmount.setText(CommonUtil.fromHtmlCompat(amountText));
        amountLoaded = true;
    }

    public void onEvent(ConfigHolder event) {

        // Only the config named "top" updates the banner and its link; other configs are ignored.
        if (event.getConfig().getName().equals("top")) {
            setBanner(event.getConfig().getImage());
            adUrl = event.getConfig().getLink();
            adTrackingName = event.getConfig().getDescription();
        }
    }

    /**
     * Appends the all-makers entry with value "000" that onMakerSelected checks for, then replaces
     * the grid's adapter with the whole list.
     */
    public void onEvent(MakerListEvent makerListEvent) {

        MakerList makerList = makerListEvent.getMakerList();
        // The flag allows the append at most once per fragment instance, on the first
        // MakerListEvent received.
        if (!makerAllAdded) {
            makerList.getMakers().add(new ImageTextItem("000", "maker_all"));
            makerAllAdded = true;
        }
        MakerAdapter makerAdapter = new MakerAdapter(makerListEvent.getMakerList().getMakers());
        makerAdapter.setListener(TopPageFragment.this);
        rcMaker.setAdapter(makerAdapter);
    }

    /**
     * The maintenance menu grid has no adapter until this event arrives; each delivery replaces
     * it.
     */
    public void onEvent(SecondPayloadEvent secondPayloadEvent) {

        TopMenuAdapter topMenuAdapter = new TopMenuAdapter(secondPayloadEvent.getPayload().getMenus());
        topMenuAdapter.setListener(TopPageFragment.this);
        rcMenuClientMaintenance.setAdapter(topMenuAdapter);
    }

    /**
     * Appends the two extra body types "17" and "18" that onTypeSelected routes to web pages. The
     * flag limits this to the first delivery for this fragment instance.
     */
    public void onEvent(ModelUpdateEvent modelUpdateEvent) {

        BodyTypeList bodyTypeList = modelUpdateEvent.getModel();
        if (!typeItemsAdded) {
            bodyTypeList.getBodyTypes().add(new ListChoice("17", "電動キックボード", "bodytype_kickboard"));
            bodyTypeList.getBodyTypes().add(new ListChoice("18", "電動モペット", "bodytype_moped"));
            typeItemsAdded = true;
        }

        TypeAdapter typeAdapter = new TypeAdapter(bodyTypeList);
        typeAdapter.setListener(TopPageFragment.this);
        rcType.setAdapter(typeAdapter);
        // Marks the body types as received, so isNetworkAvailable stops asking the presenter for
        // them again.
        typeListLoaded = true;
    }

    /**
     * Shows the base toolbar's menu icon whenever a BikeListEvent is posted; the event's content
     * is not read.
     */
    public void onEvent(BikeListEvent bikeListEvent) {

        super.displayMenuIcon();
    }
}
