/*
 * Shows a two-page client list (page 0 sales, page 1 maintenance) in a ViewPager2 with tabs,
 * together with a sliding search footer, a collapsible app bar, a tappable banner and a sort
 * dialog. onCreate builds the ClientListModel, onCreateView binds views and reads the view type
 * argument, onViewCreated registers with EventBus and shows the banner, and onActivityCreated
 * creates the page fragments and wires the pager, so getCurrentFragment works only after that last
 * step. Scroll callbacks drive the app bar and footer, and EventBus events update footer flags,
 * result counts and the banner. currentTab, set on each page change, picks the labels, sort lists
 * and analytics labels.
 */
package jp.co.calvadex.GooBike.views.b1;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import org.apache.commons.lang3.StringUtils;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.search.CommonUtil;

import app.manager.PreferenceStore;
import app.manager.ViewAnimator;

import pagemodels.ClientListModel;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.Locale;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.IndexEvent;
import jp.co.calvadex.GooBike.common.EventBus.NamedToggleEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import app.pager.MagazinesPagerAdapter;

import de.greenrobot.event.EventBus;

public class ClientTabFragment extends BaseToolbarFragment implements ObservableScrollViewCallbacks {
    @BindView(R.id.viewPagerTab)
    TabLayout mViewPagerTab;
    @BindView(R.id.viewPager)
    ViewPager2 mViewPager;
    @BindView(R.id.imgAds)
    ImageView mImgAds;
    @BindView(R.id.searchView)
    RelativeLayout searchView;
    @BindView(R.id.tvPrefClient)
    TextView tvPrefClient;
    @BindView(R.id.tvMenuClient)
    TextView tvMenuClient;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    /**
     * Toolbar height in pixels; the scroll distance beyond which an upward gesture collapses the
     * header, and the pager offset treated as fully collapsed.
     */
    @BindDimen(R.dimen.toolBarHeight) int mToolBarHeight;
    /**
     * Looked up by hand in onCreateView rather than bound with the other views.
     */
    TextView resultCountText;

    /**
     * Static, so a new instance (such as the one onSort adds) starts with the last link and title
     * until onViewCreated or a "shop_list" ConfigHolder event replaces them; onAdsOpen opens
     * whatever this holds.
     */
    private static String bannerLink = "";
    private static String bannerTitle = "";

    private ClientListModel fragmentListHolder;
    private MagazinesPagerAdapter pagerAdapter;

    /**
     * Checked item of the sort dialog; indexOf gives -1 when the stored sort value is not in the
     * list, which leaves no item checked.
     */
    private int sortIndex = -1;
    private AlertDialog sortDialog;

    private int viewType;
    /**
     * Mirrors the pager position: 0 is the sales page, 1 the maintenance page.
     */
    private int currentTab = 0;
    /**
     * Both set only by FlagPairEvent: footerEnabled lets scroll-end events move the header and
     * footer at all, and footerShown pins the footer visible.
     */
    private boolean footerEnabled = false;
    private boolean footerShown = false;
    /**
     * Scroll position recorded at the first scroll event, used as the baseline for the reveal
     * check in onScrollChanged.
     */
    private int lastScrollY;
    /**
     * Result counts shown in resultCountText for each page, kept as strings and reset to "0" when
     * an event brings an empty name.
     */
    private String salesFilter = "0";
    private String maintenanceFilter = "0";

    /**
     * Moves the footer down by its full height from its laid-out position; showFooter moves it
     * back.
     */
    private void hideFooter() {
        final View searchView = this.searchView;
        ViewAnimator.getInstance().animateTranslationY(searchView, searchView.getHeight());
    }

    /**
     * Decides header and footer state when a touch ends. With a toolbar height of 56 px, an UP
     * gesture at scrollY 120 collapses the bar and hides the footer, while one at scrollY 30
     * expands and shows both. DOWN always expands and shows. Any other direction does nothing when
     * the pager sits at offset 0 or -56, and otherwise expands and shows. When footerShown is set,
     * only the footer is shown and the app bar is left as is.
     */
    private void handleScrollDirection(ScrollState direction) {
        if (footerShown) {
            showFooter();

            return;
        }

        final int footerOffset = mToolBarHeight;
        final Scrollable scrollView = getCurrentScrollView();
        // The current page may not have created its view yet.
        if (scrollView == null) {
            return;
        }
        final int currentScrollY = scrollView.getCurrentScrollY();

        if (direction == ScrollState.DOWN) {
            expandAppBar();
            showFooter();
        } else if (direction == ScrollState.UP) {
            if (footerOffset <= currentScrollY) {
                collapseAppBar();
                hideFooter();
            } else {
                expandAppBar();
                showFooter();
            }
        } else if (isHeaderAtTop()) {
            // Do nothing
        } else if (isHeaderCollapsed()) {
            // Do nothing
        } else {
            expandAppBar();
            showFooter();
        }
    }

    /**
     * Indexes the model's fragment list by pager position, so it needs initFragments from
     * onActivityCreated to have run.
     */
    private Fragment getCurrentFragment() {
        return fragmentListHolder.getFragments().get(mViewPager.getCurrentItem());
    }

    private Scrollable getCurrentScrollView() {
        final Fragment currentFragment = getCurrentFragment();
        final View currentFragmentView = currentFragment == null ? null : currentFragment.getView();
        // Null while the current page has no view yet. Each page's list implements Scrollable: the
        // sales page's under R.id.b1_client_list, the maintenance page's under R.id.list_view.
        return currentFragmentView == null ? null : (Scrollable) currentFragmentView.findViewById(
                mViewPager.getCurrentItem() == 0 ? R.id.b1_client_list : R.id.list_view);
    }

    private void collapseAppBar() {
        appBarLayout.setExpanded(false);
    }

    /**
     * Position 0 gets the first label; every other position gets the second.
     */
    private void setTabTitle(TabLayout.Tab tab, int position) {
        tab.setText(position == 0?getString(R.string.label_backup_task_tab):getString(R.string.btn_query));
    }

    /**
     * Same as newInstance(0). The View_Type argument is read in onCreateView, and 1 makes
     * onViewCreated switch to the maintenance tab.
     */
    public static ClientTabFragment newDefaultInstance() {
        ClientTabFragment fragment = new ClientTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("View_Type", 0);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClientTabFragment newInstance(int viewType) {
        ClientTabFragment fragment = new ClientTabFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("View_Type", viewType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sends the same label and detail to both analytics trackers, leaving their extra fields
     * empty.
     */
    private void logClickEvent(String clickLabel, String detail) {
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.EventClick.toString(), clickLabel,detail, "","");
        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.EventClick.toString(), clickLabel, detail, "","");
    }

    /**
     * Saves the tab in PreferenceStore before tracking, then sends a page-view event labelled for
     * sales (0) or maintenance (1); any other value is only saved.
     */
    private void trackPageView(int tab) {
        PreferenceStore.getInstance().setClientTabType(tab);
        if (tab == 0) {
            String gaClientIds = "";
            String aiquaClientIds = "";
            if (PreferenceStore.getInstance().hasClientPref()) {
                gaClientIds = String.format("area_id:%s", PreferenceStore.getInstance().getClientPref());
            }
            if (PreferenceStore.getInstance().hasClientPrefArea()) {
                aiquaClientIds = String.format("jititai_id:%s", PreferenceStore.getInstance().getClientPrefArea());
            }
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SalesClientList.toString(), "","","");
            AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SalesClientList.toString(), "", "","");
        } else if (tab==1) {
            StringBuilder gaClientIds = new StringBuilder("client_id");
            StringBuilder aiquaClientIds = new StringBuilder();
            for (String favoriteId : PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getClientIds()) {
                if (!aiquaClientIds.toString().contains(favoriteId)) {
                    if (StringUtils.isNotEmpty(aiquaClientIds)) {
                        aiquaClientIds.append(",");
                    }
                    aiquaClientIds.append(favoriteId);
                }
            }
            gaClientIds.append(aiquaClientIds);
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.MaintenanceClientList.toString(),"","","");
            AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientList.toString(), "", "","");
        }
    }

    /**
     * Wraps the count in a font tag coloured with colorRed as #RRGGBB, inserts it into the result
     * string and renders it as HTML. The 0xFFFFFF mask drops alpha, so 0xFFE53935 becomes
     * "#E53935".
     */
    private void showResultCount(String count) {
        resultCountText.setVisibility(View.VISIBLE);
        String resultCountHtml = getString(
                R.string.client_search_result,
                String.format("<font color=%s>%s</font>", String.format("#%06X", 0xFFFFFF & getResources().getColor(R.color.colorRed)), count)
        );
        resultCountText.setText(CommonUtil.fromHtmlCompat(resultCountHtml), TextView.BufferType.SPANNABLE);
    }

    /**
     * mImgAds is null once the bindings are cleared, so late ConfigHolder events are ignored; a
     * null bitmap hides the banner instead of leaving an old image.
     */
    private void setBanner(Bitmap bitmap) {
        if (mImgAds == null) return;
        if (bitmap != null) {
            this.mImgAds.setVisibility(View.VISIBLE);
            this.mImgAds.setImageBitmap(bitmap);
        } else {
            this.mImgAds.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to conditionSearchView. CommonUtil.isClickAllowed filters rapid repeats; the
     * maintenance tab opens the menu picker, and any other tab opens the prefecture picker in
     * "client_list" mode. Nothing happens without a change-fragment listener.
     */
    @OnClick
    void conditionSearch() {
        if (!CommonUtil.isClickAllowed()) return;

        if (currentTab == 1) {
            //メンテナンス クリック
            BaseToolbarFragment fragment = MenuClientMaintenanceFragment.newInstance();
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(fragment, 0);
            }
        } else {
            // 売却　クリック
            BaseToolbarFragment fragment = ClientAfterSalesPrefFragment.newInstanceWithType("client_list");
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(fragment, 0);
            }
        }
    }

    private void showFooter() {
        final View searchView = this.searchView;
        ViewAnimator.getInstance().animateTranslationY(searchView, 0);
    }

    /**
     * Ignored until a FlagPairEvent has enabled the footer.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState direction) {
        if (footerEnabled) {
            handleScrollDirection(direction);
        }
    }

    /**
     * Shows the maintenance label plus the saved menu name only on tab 1, and hides the view on
     * every other tab.
     */
    private void updateMenuLabel(int currentTab) {
        String menuName = PreferenceStore.getInstance().getMenuClientMaintenance().getMenuName();
        String txt;
        txt = getResources().getString(R.string.client_menu_maintenance_label) + menuName;
        if (currentTab == 1) {
            tvMenuClient.setVisibility(View.VISIBLE);
            tvMenuClient.setText(txt);
        } else {
            tvMenuClient.setVisibility(View.GONE);
        }
    }

    /**
     * Uses a fixed label when the saved client pref code is "00" (or no code is saved and the name
     * is empty) or the pref name is empty; otherwise appends the area after two spaces, so pref
     * "X" with area "Y" shows "X  Y".
     */
    private void updatePrefLabel() {
        String pref = PreferenceStore.getInstance().getClientAfterSalesPref();
        String prefArea = PreferenceStore.getInstance().getClientAfterSalesPrefArea();
        if ("00".equals(PreferenceStore.getInstance().hasClientPref() ? PreferenceStore.getInstance().getClientPref() : "") || StringUtils.isEmpty(pref)) {
            pref = "全国";
        } else {
            if (!StringUtils.isEmpty(prefArea)) {
                pref = String.format(Locale.JAPAN, "%s  %s", pref, prefArea);
            }
        }
        String txt = getResources().getText(R.string.client_pref_label) + pref;
        tvPrefClient.setText(txt);
    }

    /**
     * The adapter serves the model's fragments through the child fragment manager, the mediator
     * names each tab via setTabTitle, and the page callback keeps currentTab, the result count,
     * analytics and the menu label in step with the visible page.
     */
    private void setupViewPager() {
        pagerAdapter = new MagazinesPagerAdapter(getChildFragmentManager(), getLifecycle(), fragmentListHolder.getFragments());
        mViewPager.setAdapter(pagerAdapter);
        TabLayoutMediator mediator = new TabLayoutMediator(mViewPagerTab, mViewPager, (tab, position) -> {
            setTabTitle(tab, position);
        });
        mediator.attach();

        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentTab = position;
                // Positions other than 0 and 1 leave the count untouched but are still tracked.
                switch (currentTab) {
                    case 0:
                        showResultCount(salesFilter);
                        break;
                    case 1:
                        showResultCount(maintenanceFilter);
                        break;
                }
                trackPageView(currentTab);
                updateMenuLabel(currentTab);
            }
        });
    }

    private void expandAppBar() {
        appBarLayout.setExpanded(true);
    }

    /**
     * Collapsed means the pager is shifted up by exactly one toolbar height; the getView check
     * returns false once the view is gone.
     */
    private boolean isHeaderCollapsed() {
        return getView() != null && this.mViewPager.getTranslationY() == -mToolBarHeight;
    }

    private boolean isHeaderAtTop() {
        return this.mViewPager.getTranslationY() == 0;
    }

    /**
     * The first event of a scroll sets the baseline. Later, while dragging, scrolling back up more
     * than 200 px from it reveals the app bar and footer: baseline 800 and scrollY 550 gives 250,
     * which passes. The baseline is not moved after that.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        if (firstScroll) {
            this.lastScrollY = scrollY;
        } else if (dragging && this.lastScrollY - scrollY > 200) {
            expandAppBar();
            showFooter();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onViewCreated, so the pages and tabs exist only from here on.
        super.onActivityCreated(savedInstanceState);
        // Fragment List Holder initialize
        fragmentListHolder.initFragments();
        setupViewPager();
    }

    /**
     * Picks the banner label from the current tab, opens bannerLink in a viewing activity, and
     * sends both link-click events only if startActivity returned. Any exception, such as no app
     * handling the link, is printed and swallowed, and nothing is tracked.
     */
    @OnClick
    void onAdsOpen() {
        String label = GaEventTracker.ClickLabel.MaintenanceClientListKaitoriBanner.toString();
        if(currentTab == 0){
            label = GaEventTracker.ClickLabel.SalesClientListKaitoriBanner.toString();
        }

        try {
            Uri url = Uri.parse(bannerLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, url);
            startActivity(intent);

            GaEventTracker.sendGA4Event(GaEventTracker.EventName.ProtoLinkClick.toString(), label, bannerTitle, GaEventTracker.InputType.Field.toString(), url.toString(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "kaitori", "", "", "top");
            AiquaTracker.sendAiquaEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), label, bannerTitle, AiquaTracker.AiquaElementType.Field.toString(), url.toString(), "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "kaitori", "", "", "top");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The model is built once per instance and gets this fragment; its page list is filled
        // later in onActivityCreated.
        fragmentListHolder = new ClientListModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_client, container, false);
        ButterKnife.bind(ClientTabFragment.this, view);
        resultCountText = view.findViewById(R.id.resultCountText);

        // Both factory methods set View_Type, so the arguments are present when the fragment comes
        // from them.
        viewType = getArguments().getInt("View_Type");

        setUpToolBar(BaseToolbarFragment.ToolBarType.LOGO, view,"");

        // Waits until searchView has been measured, posts its height once as an IndexEvent, and
        // then removes itself so later layouts do not post again.
        searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = searchView.getHeight();
                EventBus.getDefault().post(new IndexEvent(height));
                searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        return view;
    }

    /**
     * isGAScreenSent comes from the base class. For view type 0, successive calls alternate
     * between sending a page view and clearing the flag; for other view types each call only
     * clears it.
     */
    @Override
    public void onCurrentFragment() {
        if (!isGAScreenSent && viewType == 0) {
            trackPageView(currentTab);
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the "shop_list" config changes the banner image and the shared link and title.
     */
    public void onEvent(ConfigHolder event) {
        if (event.getConfig().getName().equals("shop_list")) {
            setBanner(event.getConfig().getImage());
            bannerLink = event.getConfig().getLink();
            bannerTitle = event.getConfig().getDescription();
        }
    }

    /**
     * Uses currentTab as the key for the saved Squeeze. With no stored sort the first item is
     * preselected. Choosing an item saves the new sort value, logs it, and rebuilds the screen by
     * popping back to this class's tag and adding a fresh instance for the same tab. The
     * maintenance branch does the same with its own lists.
     */
    @OnClick
    public void onSort() {
        final Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(currentTab);
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.label_sort_by);
        if (currentTab == 0) { // 売却
            if (TextUtils.isEmpty(squeeze.getSortClient())) {
                sortIndex = 0;
            } else {
                sortIndex = AppConst.CLIENT_SORT_VALUE_LIST.indexOf(squeeze.getSortClient());
            }
            builder.setSingleChoiceItems(AppConst.CLIENT_SORT_TITLE_LIST.toArray(new String[0]), sortIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sortIndex = which;
                    // A negative index would fail in the list get below.
                    if (sortIndex < 0) {
                        return;
                    }
                    final Integer sortType = currentTab;
                    squeeze.setSortClient(AppConst.CLIENT_SORT_VALUE_LIST.get((sortIndex)));
                    PreferenceStore.getInstance().putSqueeze(squeeze, sortType);
                    logClickEvent(GaEventTracker.ClickLabel.SalesClientListSort.toString(),AppConst.CLIENT_SORT_TITLE_LIST.get(sortIndex));
                    if (mChangeFragmentListener != null) {
                        // Passing currentTab as the view type makes the new instance reopen on the
                        // maintenance tab when sorting from there.
                        ClientTabFragment fragment = ClientTabFragment.newInstance(currentTab);
                        mChangeFragmentListener.popBackStackToTag(ClientTabFragment.class.getSimpleName());
                        mChangeFragmentListener.addFragment(fragment, 0);
                    }
                    sortDialog.dismiss();
                }
            });
            // Empty handler: the dialog closes itself on this button, and nothing is saved.
            builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                @Override

                public void onClick(DialogInterface dialog, int which) {

                }

            });
        } else { // メンテナンス
            if (TextUtils.isEmpty(squeeze.getSortClient())) {
                sortIndex = 0;
            } else {
                sortIndex = AppConst.CLIENT_MAINTENANCE_SORT_VALUE_LIST.indexOf(squeeze.getSortClient());
            }
            builder.setSingleChoiceItems(AppConst.CLIENT_MAINTENANCE_SORT_TITLE_LIST.toArray(new String[0]), sortIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sortIndex = which;
                    if (sortIndex < 0) {
                        return;
                    }
                    final Integer sortType = currentTab;
                    squeeze.setSortClient(AppConst.CLIENT_MAINTENANCE_SORT_VALUE_LIST.get((sortIndex)));
                    PreferenceStore.getInstance().putSqueeze(squeeze, sortType);
                    logClickEvent(GaEventTracker.ClickLabel.MaintenanceClientListSort.toString(),AppConst.CLIENT_MAINTENANCE_SORT_TITLE_LIST.get(sortIndex));
                    if (mChangeFragmentListener != null) {
                        ClientTabFragment fragment = ClientTabFragment.newInstance(currentTab);
                        mChangeFragmentListener.popBackStackToTag(ClientTabFragment.class.getSimpleName());
                        mChangeFragmentListener.addFragment(fragment, 0);
                    }
                    sortDialog.dismiss();
                }
            });
            builder.setNegativeButton("キャンセル", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        // The window exists only after show, so the width is set afterwards: 85% of the screen, so
        // 1080 px gives 918, keeping the dialog's height.
        sortDialog = builder.create();
        sortDialog.show();
        WindowManager.LayoutParams layoutParams = sortDialog.getWindow().getAttributes();
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85);
        int height = layoutParams.height;
        sortDialog.getWindow().setLayout(width, height);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updatePrefLabel();
        // Posted with a delay rather than run now because the tabs are created only in
        // onActivityCreated, which comes after this method.
        if(viewType == 1){
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mViewPagerTab != null) {
                        mViewPagerTab.getTabAt(1).select();
                    }
                }
            }, 100);
        }
        EventBus.getDefault().register(this);
        GooBikeApplication application = GooBikeApplication.getInstance();
        // Application data gives the initial banner; without it the banner stays hidden until a
        // ConfigHolder event arrives.
        if (application != null && application.getShopListData() != null) {
            bannerLink = application.getShopListData().getLink();
            bannerTitle = application.getShopListData().getDescription();
            setBanner(application.getShopListData().getImage());
        } else {
            setBanner(null);
        }
    }

    @Override
    public void onDownMotionEvent() {
    }

    /**
     * Stores both flags, and shows the footer at once only when the event's count equals the
     * visible page index.
     */
    public void onEvent(FlagPairEvent event) {
        this.footerEnabled = event.getEnabled();
        final boolean isFooterFlag = event.getFlagged();
        this.footerShown = isFooterFlag;
        if (isFooterFlag && mViewPager.getCurrentItem() == event.getCount()) {
            showFooter();
        }
    }

    /**
     * An enabled event carries the sales count and a disabled one the maintenance count. The
     * visible page's count is then redrawn, so the text follows whichever page is on screen.
     */
    public void onEvent(NamedToggleEvent event) {
        if (event.getEnabled()) {
            salesFilter = event.getName();
            if (StringUtils.isEmpty(salesFilter)) {
                salesFilter = "0";
            }
        } else {
            maintenanceFilter = event.getName();
            if (StringUtils.isEmpty(maintenanceFilter)) {
                maintenanceFilter = "0";
            }
        }
        if (mViewPager.getCurrentItem() == 0) {
            showResultCount(salesFilter);
        } else {
            showResultCount(maintenanceFilter);
        }
    }

}
