/*
 * Runs the side menu: tapping an entry usually logs a link click with both GaEventTracker and
 * AiquaTracker, posts a MenuEvent on the default EventBus, then reshapes the fragment stack
 * through mChangeFragmentListener to show the chosen screen. The bike list, favorite and history
 * entries all lead to one BikeListBaseFragment and choose its tab by an AppConst value, while the
 * two shop entries share ClientTabFragment and pass tab 0 or 1. View setup reads a MenuBlurSource,
 * built in onCreate unless one was set beforehand, to decide the favorite icon and to attach the
 * BlurView once the blur root has been laid out. The last three entries open CommonWebViewFragment
 * with an EstimateRequest holding an AppConst URL, or launch a separate installed app for the
 * community entry.
 */
package jp.co.calvadex.GooBike.views.c1;

import analytics.AiquaTracker;
import analytics.AiquaTracker.AiquaElementType;
import analytics.AiquaTracker.AiquaEventType;
import analytics.AiquaTracker.AiquaScreen;
import analytics.AiquaTracker.AiquaTapLabel;
import analytics.GaEventTracker;

import app.search.CommonUtil;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import blur.MenuBlurSource;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import eightbitlab.com.blurview.BlurView;

import information.InformationUnreadChecker;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.MenuEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.b1.ClientTabFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.information.InformationFragment;
import jp.co.calvadex.GooBike.views.magazines.MagazinesTabFragment;

import de.greenrobot.event.EventBus;

/**
 * Navigation goes through mChangeFragmentListener from BaseToolbarFragment, whose stack operations
 * find fragments by their class simple name used as a tag.
 */
public class MenuFragment extends BaseToolbarFragment {
    /**
     * Favorite entry label, which is also a click target; onCreateView gives it a leading drawable
     * only when blurSource asks for the favorite icon.
     */
    @BindView(R.id.mFavoriteText)
    TextView mFavoriteText;
    /**
     * Frosted background whose blur source is attached by the one-shot layout listener in
     * onCreateView.
     */
    @BindView(R.id.mBlurImage)
    BlurView mBlurImage;
    /**
     * Unread badge for the information entry; onCreateView only ever makes it visible and never
     * hides it.
     */
    @BindView(R.id.imageInformationUnread)
    ImageView mImageInformationUnread;

    /**
     * Supplies the blur root view and the favorite-icon flag; a value passed to setBlurSource
     * before onCreate is kept, otherwise onCreate builds one from this fragment.
     */
    private MenuBlurSource blurSource;
    /**
     * Held in a field so the listener can pass itself to removeOnGlobalLayoutListener after its
     * first callback.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Arguments are an empty Bundle; the fragment reads nothing from them.
     */
    public static MenuFragment newInstance() {
        MenuFragment fragment = new MenuFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick
    void BikeInformationListClick() {
        // Leaves before posting or tracking anything when the fragment has no host activity.
        if (mFragmentActivity == null) {
            return;
        }
        // Posted ahead of the isClickAllowed check, so subscribers hear of the tap even when its
        // navigation is refused below.
        EventBus.getDefault().post(new MenuEvent(true));
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuInfomationList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.InfomationList.toString());
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuInfomationList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.InfomationList.toString());
        // Tracking above always runs; only the stack change is gated by the listener and by
        // isClickAllowed.
        if (mChangeFragmentListener != null && CommonUtil.isClickAllowed()) {
            // Unwinding to the menu's tag first puts the new screen directly above the menu.
            mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
            // An existing list is looked up by tag and brought forward instead of adding a second
            // copy.
            if (mFragmentActivity.getSupportFragmentManager().findFragmentByTag(BikeInformationListFragment.class.getSimpleName()) == null) {
                BikeInformationListFragment fragment = BikeInformationListFragment.newInstance();
                mChangeFragmentListener.addFragment(fragment, 1);
            } else {
                mChangeFragmentListener.showExistingFragment(BikeInformationListFragment.class.getSimpleName());
            }
        }
    }

    @OnClick
    void BikeSearchClick() {
        // Unlike most handlers, the MenuEvent and tracking here are sent only when the tap is
        // accepted.
        if (mChangeFragmentListener != null && CommonUtil.isClickAllowed()) {
            EventBus.getDefault().post(new MenuEvent(true));

            BikeListBaseFragment bikeListFragment = BikeListBaseFragment.newInstance();
            PrefecturalRoadFragment prefecturalFragment = (PrefecturalRoadFragment) mFragmentActivity.getSupportFragmentManager()
                    .findFragmentByTag(PrefecturalRoadFragment.class.getSimpleName());

            if (mChangeFragmentListener != null && bikeListFragment != null) {
                // With a PrefecturalRoadFragment present, the list is removed by its tag;
                // otherwise a single back-stack entry is popped.
                if (prefecturalFragment != null) {
                    mChangeFragmentListener.removeFragment(BikeListBaseFragment.class.getSimpleName());
                } else {
                    mChangeFragmentListener.popBackStack();
                }
                GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuBikeSearchList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.SelectCarModel.toString());
                AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuBikeSearchList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.SelectCarModel.toString());
                // Looked up after the removal or pop, so a list that was just removed leads to a
                // fresh instance being added.
                BikeListBaseFragment bikeList = (BikeListBaseFragment) mFragmentActivity.getSupportFragmentManager()
                        .findFragmentByTag(BikeListBaseFragment.class.getSimpleName());
                if (bikeList == null) {
                    BikeListBaseFragment fragment = BikeListBaseFragment.newInstance();
                    mChangeFragmentListener.addFragment(fragment, 1);
                } else {
                    mChangeFragmentListener.showExistingFragment(bikeList.getClass().getSimpleName());
                    // A reused list is switched back to the all tab, INITIAL_SQUEEZE_NO_ALL.
                    bikeList.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
                }
            }
        }
    }

    @OnClick
    void BikeSearchConditionClick() {
        // Only this handler posts the two-argument MenuEvent; it runs with no isClickAllowed or
        // null guard.
        EventBus.getDefault().post(new MenuEvent(true, true));
        PrefecturalRoadFragment prefecturalFragment = (PrefecturalRoadFragment) mFragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(PrefecturalRoadFragment.class.getSimpleName());

        if (prefecturalFragment != null) {
            mChangeFragmentListener.removeFragment(BikeListBaseFragment.class.getSimpleName());
        } else {
            mChangeFragmentListener.popBackStack();
        }
        // replaceFragment may return null, in which case no tab is chosen, nothing is tracked and
        // no configuration screen opens.
        BikeListBaseFragment fragment = (BikeListBaseFragment) replaceFragment(BikeListBaseFragment.class, true);
        if (fragment != null) {
            fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
            // The configuration screen is opened for the same all tab the list was just set to.
            SearchConditionsConfigurationFragment searchConfiguration = SearchConditionsConfigurationFragment.newInstance(AppConst.INITIAL_SQUEEZE_NO_ALL);
            GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuSearchBike.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.SearchBike.toString());
            AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuSearchBike.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.SearchBike.toString());
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(searchConfiguration, 1);
                // The listener is wired after addFragment, so conditions chosen on the
                // configuration screen are delivered to this list fragment.
                searchConfiguration.setSearchListener(fragment.getSearchConditionsListener());
            }
        }
    }

    @OnClick
    void FavoriteClick() {
        EventBus.getDefault().post(new MenuEvent(true));

        PrefecturalRoadFragment prefecturalFragment = (PrefecturalRoadFragment) mFragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(PrefecturalRoadFragment.class.getSimpleName());

        if (prefecturalFragment != null) {
            mChangeFragmentListener.removeFragment(BikeListBaseFragment.class.getSimpleName());
        } else {
            mChangeFragmentListener.popBackStack();
        }
        // Saved conditions changed: re-add the list so it is rebuilt on the requested tab
        if(ConditionsFragment.dataChanged){
            // The fragment returned here is popped off and added again, so it is rebuilt with the
            // new saved conditions.
            BikeListBaseFragment fragment = ( BikeListBaseFragment) replaceFragment(BikeListBaseFragment.class, true);
            if(mChangeFragmentListener != null && fragment != null){
                mChangeFragmentListener.popBackStack();
                mChangeFragmentListener.addFragment(fragment, 1);
                // The tab is stored with setPendingTabPosition instead of selectTab because the
                // list has just been re-added.
                fragment.setPendingTabPosition(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            }
            // Clearing the static flag sends later taps down the plain tab-switch path until
            // ConditionsFragment sets it again.
            ConditionsFragment.dataChanged = false;
        }else {
            BikeListBaseFragment bikeListFragment = (BikeListBaseFragment) replaceFragment(BikeListBaseFragment.class, true);
            if (bikeListFragment != null) {
                // Tracking happens only on this path; the dataChanged path above sends no events.
                AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuFavoriteList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.FavoriteList.toString());
                GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuFavoriteList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.FavoriteList.toString());
                bikeListFragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
            }
        }
    }

    @OnClick
    void HistoryClick() {
        // Same steps as FavoriteClick, differing only in the history tab constant and tracking
        // labels.
        EventBus.getDefault().post(new MenuEvent(true));

        PrefecturalRoadFragment prefecturalFragment = (PrefecturalRoadFragment) mFragmentActivity.getSupportFragmentManager()
                .findFragmentByTag(PrefecturalRoadFragment.class.getSimpleName());

        if (prefecturalFragment != null) {
            mChangeFragmentListener.removeFragment(BikeListBaseFragment.class.getSimpleName());
        } else {
            mChangeFragmentListener.popBackStack();
        }
        // Saved conditions changed: re-add the list so it is rebuilt on the requested tab
        if(ConditionsFragment.dataChanged){
            BikeListBaseFragment fragment = ( BikeListBaseFragment) replaceFragment(BikeListBaseFragment.class, true);
            if(mChangeFragmentListener != null && fragment != null){
                mChangeFragmentListener.popBackStack();
                mChangeFragmentListener.addFragment(fragment, 1);
                fragment.setPendingTabPosition(AppConst.INITIAL_SQUEEZE_NO_HISTORY);
            }
            // Reset here too, so whichever of the favorite or history taps runs first consumes the
            // change.
            ConditionsFragment.dataChanged = false;
        }else {
            BikeListBaseFragment fragment = ( BikeListBaseFragment) replaceFragment(BikeListBaseFragment.class, true);
            if(fragment != null) {
                AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuBrowseHistoryList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.BrowseHistoryList.toString());
                GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuBrowseHistoryList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.BrowseHistoryList.toString());
                fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_HISTORY);
            }
        }
    }

    @OnClick
    void InformationClick() {
        EventBus.getDefault().post(new MenuEvent(true));
        // Both events are sent before the listener and isClickAllowed checks, so a refused tap is
        // still counted.
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuAboutApp.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.AboutApp.toString());
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuAboutApp.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.AboutApp.toString());

        if (mChangeFragmentListener != null && CommonUtil.isClickAllowed()) {
            mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
            // Searched in the parent fragment manager, whereas the other handlers search the
            // activity's support fragment manager.
            BaseToolbarFragment currentFragment = (BaseToolbarFragment) getParentFragmentManager()
                    .findFragmentByTag(InformationFragment.class.getSimpleName());
            if (currentFragment != null) {
                // When an information screen is already open, returnToTop runs first; a new
                // InformationFragment is added in both cases.
                mChangeFragmentListener.returnToTop();
            }
            InformationFragment fragment = InformationFragment.newInstance();
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @OnClick
    void MagazinesClick() {
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuBikeNews.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.MagazinesListBikeNews.toString());
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuBikeNews.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.MagazinesListBikeNews.toString());
        // The menu tag is popped to only when it is on the stack; otherwise the magazines screen
        // is added on top of the current stack.
        if (mChangeFragmentListener.hasFragment(MenuFragment.class.getSimpleName())) {
            mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
        }
        MagazinesTabFragment fragment = MagazinesTabFragment.newInstance();
        mChangeFragmentListener.addFragment(fragment, 1);
    }

    @OnClick
    void SaveSearchConditionClick() {
        if (mFragmentActivity == null) {
            return;
        }
        if (mChangeFragmentListener != null && CommonUtil.isClickAllowed()) {
            EventBus.getDefault().post(new MenuEvent(true));
            if (mChangeFragmentListener != null) {
                if (mChangeFragmentListener.hasFragment(MenuFragment.class.getSimpleName())) {
                    mChangeFragmentListener.popBackStackToTag(MenuFragment.class.getSimpleName());
                }
                if (mFragmentActivity.getSupportFragmentManager()
                        .findFragmentByTag(ConditionsFragment.class.getSimpleName()) == null) {
                    ConditionsFragment conditionsFragment = ConditionsFragment.newInstance();
                    mChangeFragmentListener.addFragment(conditionsFragment, 1);
                    GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuSaveConditionList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.SaveConditionList.toString());
                    AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuSaveConditionList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.SaveConditionList.toString());
                } else {
                    mChangeFragmentListener.showExistingFragment(ConditionsFragment.class.getSimpleName());
                }
            }
        }
    }

    @OnClick
    void ShopSearchClick() {
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuSalesClientList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.SalesClientList.toString());
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuSalesClientList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.SalesClientList.toString());
        EventBus.getDefault().post(new MenuEvent(true));
        // Shop search and shop condition share ClientTabFragment; this entry passes 0 to
        // replaceFragment and ShopSearchConditionClick passes 1.
        replaceFragment(ClientTabFragment.class, 0);

    }

    @OnClick
    void ShopSearchConditionClick() {
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuMaintenanceClientList.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.MaintenanceClientList.toString());
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuMaintenanceClientList.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.MaintenanceClientList.toString());
        EventBus.getDefault().post(new MenuEvent(true));
        replaceFragment(ClientTabFragment.class, 1);
    }

    @OnClick
    void TopClick() {
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuTop.toString(), "", GaEventTracker.InputType.Text.toString(), GaEventTracker.ScreenName.Top.toString());
        AiquaTracker.sendEventWithSubDetail(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuTop.toString(), "", AiquaElementType.Text.toString(), AiquaScreen.Top.toString());
        // A new TopPageFragment is shown before one entry is popped; no MenuEvent is posted for
        // this entry.
        TopPageFragment fragment = new TopPageFragment();
        mChangeFragmentListener.showFragment(fragment, 0);
        mChangeFragmentListener.popBackStack();
    }

    /**
     * Returns the injected or onCreate-built source; null until one of them runs.
     */
    public MenuBlurSource getBlurSource() {
        return blurSource;
    }

    /**
     * Takes effect only if called before onCreate, which keeps a non-null source instead of
     * building its own.
     */
    public void setBlurSource(MenuBlurSource blurSource) {
        this.blurSource = blurSource;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a source, onCreateView would fail on shouldShowFavoriteIcon and getBlurRoot.
        if (blurSource == null) {
            blurSource = new MenuBlurSource(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_menu, container, false);
        // Binding must happen before mFavoriteText, mBlurImage and mImageInformationUnread are
        // used below.
        ButterKnife.bind(this, v);
        setUpToolBar(BaseToolbarFragment.ToolBarType.LOGO, v, "");

        if (blurSource.shouldShowFavoriteIcon()) {
            // The favorite drawable goes on the left; the three zeros leave top, right and bottom
            // empty.
            mFavoriteText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_menu_favorite, 0, 0, 0);
        }

        // Built with this fragment on every view creation, so the badge reflects the unread state
        // at that moment.
        InformationUnreadChecker informationUnreadChecker = new InformationUnreadChecker(this);
        if (informationUnreadChecker.hasUnread()) {
            mImageInformationUnread.setVisibility(View.VISIBLE);
        }

        // Set up the blur once the background view has been laid out, then stop listening
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The window background is given to setFrameClearDrawable so the blurred frame
                // starts from the same backdrop the window shows.
                View decorView = requireActivity().getWindow().getDecorView();
                ViewGroup target = (ViewGroup) blurSource.getBlurRoot();
                Drawable windowBackground = decorView.getBackground();
                // Radius 10 and overlay ARGB(235, 242, 242, 242): alpha 235 of 255 is about 92%
                // opaque light grey laid over the blurred content.
                mBlurImage.setupWith(target)

                        .setFrameClearDrawable(windowBackground)
                        .setBlurRadius(10f)
                        .setOverlayColor(Color.argb(235, 242, 242, 242));
                // The listener removes itself after the first layout pass, so setupWith runs once
                // per listener added here.
                blurSource.getBlurRoot().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            }
        };

        // With no blur root the listener is never added, and the BlurView stays without a source.
        if (blurSource.getBlurRoot() != null) {
            blurSource.getBlurRoot().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        }

        // attachToSwipeBack receives the inflated view and its result is what the fragment shows.
        return attachToSwipeBack(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is sent on every resume, including returns from screens opened from the
        // menu.
        GaEventTracker.sendEvent(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.Menu.toString());
        AiquaTracker.sendBasicEvent(AiquaEventType.PageView.toString(), AiquaTapLabel.Menu.toString(),"");
    }

    @OnClick
    void openMenuKaitori() {
        // The isClickAllowed check comes first here, so refused taps send no tracking events.
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        AiquaTracker.sendBasicEvent(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuKaitori.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuKaitori.toString(), "", "","");
        // The first argument is left empty; only the AppConst URL is used to open the web view.
        EstimateRequest estimateRequest = new EstimateRequest("",AppConst.URL_OPEN_KAITORI);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }
    @OnClick
    void openMenuMotocle() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        AiquaTracker.sendBasicEvent(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuCommunity.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuCommunity.toString(), "", "","");

        // Launch the community app when installed, otherwise open its web page
        PackageManager pm = requireContext().getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals("jp.co.calvadex.motocle")){
                Intent LaunchIntent = requireContext().getPackageManager().getLaunchIntentForPackage("jp.co.calvadex.motocle");
                // A missing launch intent keeps scanning and then falls through to the web page
                // below.
                if (LaunchIntent != null) {
                    // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task rather than on
                    // top of this app's task.
                    LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(LaunchIntent);
                    return;
                }
            }
        }

        // Reached when the package is absent or has no launch intent.
        EstimateRequest estimateRequest = new EstimateRequest("",AppConst.URL_OPEN_MOTOCLE);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }
    /**
     * Same pattern as openMenuKaitori with the new-bike URL; it logs with the MenuBikeNews labels,
     * the same ones MagazinesClick uses.
     */
    @OnClick
    void openMenuNewBike() {
        if (!CommonUtil.isClickAllowed()) {
            return;
        }
        AiquaTracker.sendBasicEvent(AiquaEventType.LinkClick.toString(), AiquaTapLabel.MenuBikeNews.toString(), "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MenuBikeNews.toString(), "", "","");
        EstimateRequest estimateRequest = new EstimateRequest("",AppConst.URL_OPEN_NEW_BIKE);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(estimateRequest), 1);
        }
    }
}
