/*
 * Shows one shop's detail screen. On view creation it registers on the EventBus, hides the slider
 * arrows, shows a banner from application-held data, wires the slider listeners, observes the view
 * model's detail and error LiveData, and only then asks the view model to load. A loaded detail or
 * an error sets the prev/next arrow visibility. A successful load also hooks image clicks into the
 * slider's ImagePagerAdapter. ButterKnife-bound buttons send GA and Aiqua tracking and open a map,
 * web views, the stock list, a browser or a call confirmation. EventBus events update the banner
 * and the view model's scroll state until onDestroyView unregisters.
 */
package jp.co.calvadex.GooBike.views.b5;

import app.blur.BlurTarget;

import app.api.ApiException;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.search.AppLogger;
import app.search.CommonUtil;

import app.model.ClientDetail;

import pager.ImagePagerAdapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.apache.commons.lang3.StringUtils;

import de.greenrobot.event.EventBus;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.BooleanPairEvent;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.common.EventBus.PositionEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.models.b5.ClientDetailViewModel;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a7.GalleryPageFragment;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.view.CustomViewPager;

/**
 * 店舗詳細画面
 */
public class ClientDetailFragment extends BaseToolbarFragment {

    /**
     * Assigned by ButterKnife.bind in onCreateView. The binding's unbind sets them back to null,
     * which is why several methods null-check these views.
     */
    @BindView(R.id.img_ads)
    ImageView mImgAds;

    @BindView(R.id.slider_viewPager)
    CustomViewPager mSliderViewPager;

    @BindView(R.id.btn_prev)
    ImageView mBtnPrev;

    @BindView(R.id.btn_next)
    ImageView mBtnNext;

    /**
     * Created in onCreateView with this fragment and the inflated root view, so it exists before
     * onViewCreated wires observers and calls load.
     */
    private ClientDetailViewModel viewModel;

    /**
     * Copied from the fragment arguments and passed as the client parameter of most tracking
     * calls.
     */
    private String clientId;

    /**
     * Static, so the banner link and tracking key are shared by every instance of this screen.
     * Whichever instance or ConfigHolder event writes last wins for all of them, and onAdsOpen
     * reads whatever is current.
     */
    private static String bannerUrl = "";
    private static String bannerKey = "";

    /**
     * Observer of viewModel.detail. It dismisses the connecting dialog first so that no response
     * leaves it on screen. A null detail is treated as zero images, which hides both arrows.
     * Otherwise the image count decides the arrows, for example 1 image hides both and 3 show
     * them. The adapter's click listener is then attached to whatever adapter the slider holds at
     * that moment.
     */
    private void onDetailChanged(ClientDetail shopInfo) {
        dismissConnectingDialog();
        if (shopInfo == null) {
            updateNavButtons(0);
            return;
        }

        final int count = viewModel.getImageNum();
        updateNavButtons(count);
        setupImageAdapter();
    }

    /**
     * Observer of viewModel.error. An empty error body falls back to the generic API error dialog;
     * otherwise the dialog is built from the exception. Either way the arrows are hidden as if
     * there were no images.
     */
    private void onErrorChanged(ApiException exception) {
        dismissConnectingDialog();
        if (StringUtils.isEmpty(exception.getErrorBody())) {
            showApiErrorDialog(true);
            updateNavButtons(0);
        } else {
            showDialog(exception, true);
            updateNavButtons(0);
        }
    }

    /**
     * Item-click callback from ImagePagerAdapter, throttled by CommonUtil.isClickAllowed. When the
     * image info reports isComplete, index 0 plays its movie URL. Every other index, and index 0
     * without that flag, opens the gallery at the tapped index. The gallery is added only when a
     * fragment-change listener exists.
     */
    private void onImageClicked(int index) {
        if (!CommonUtil.isClickAllowed()) return;

        if (viewModel != null && viewModel.getmImageInfo() != null
                && viewModel.getmImageInfo().isComplete() && index == 0) {
            CommonUtil.openVideo(requireActivity(), viewModel.getmImageInfo().getMovieUrl());
        } else {
            final GalleryPageFragment fragment = GalleryPageFragment.newInstance(
                    viewModel != null && viewModel.getmImageInfo() != null ? viewModel.getmImageInfo() : null,
                    index);
            if (mChangeFragmentListener != null) {
                // The gallery's BlurTarget is pointed at the activity's content_frame view before
                // the gallery is added with code 3.
                fragment.setBlurTarget(new BlurTarget(fragment));
                fragment.getBlurTarget().setTargetView(requireActivity().findViewById(R.id.content_frame));
                mChangeFragmentListener.addFragment(fragment, 3);
            }
        }
    }

    /**
     * Advances one page with smooth scroll. ViewPager clamps the index to the last page, and the
     * resulting onPageSelected updates the arrows.
     */
    private void onNextClicked(View view) {
        if (!CommonUtil.isClickAllowed()) return;
        if (mSliderViewPager != null) {
            mSliderViewPager.setCurrentItem(mSliderViewPager.getCurrentItem() + 1, true);
        }
    }

    /**
     * Goes back one page. ViewPager clamps at page 0, so an extra tap on the first page changes
     * nothing.
     */
    private void onPrevClicked(View view) {
        if (!CommonUtil.isClickAllowed()) return;
        if (mSliderViewPager != null) {
            mSliderViewPager.setCurrentItem(mSliderViewPager.getCurrentItem() - 1, true);
        }
    }

    /**
     * Tap listener of the slider, used only for GA and Aiqua photo-tap tracking with the view
     * model's client id. Navigation on image clicks goes through onImageClicked.
     */
    private void onImageTapped(View view) {
        if (viewModel != null) {
            GaEventTracker.sendEventWithPrice(
                    GaEventTracker.EventName.EventClick.toString(),
                    GaEventTracker.ClickLabel.SalesClientDetailClientPhoto.toString(),
                    GaEventTracker.InputType.Field.toString(),
                    "", viewModel.getClientId(), "",
                    "", "");
            AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.EventClick.toString(),
                    AiquaTracker.AiquaTapLabel.SalesClientDetailClientPhoto.toString(),
                    AiquaTracker.AiquaElementType.Field.toString(),
                    "", viewModel.getClientId(), "", "",
                    "");
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment ClientDetailFragment.
     */
    public static ClientDetailFragment newInstance(String clientId) {
        final ClientDetailFragment fragment = new ClientDetailFragment();
        final Bundle args = new Bundle();
        args.putString("clientId", clientId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getViewLifecycleOwner ties both observers to the view's lifetime, so it can only run once
     * the view exists. onViewCreated calls it before viewModel.load().
     */
    private void observeData() {
        viewModel.detail.observe(getViewLifecycleOwner(), this::onDetailChanged);
        viewModel.error.observe(getViewLifecycleOwner(), this::onErrorChanged);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The view model receives the root view before ButterKnife binds this fragment's fields.
        // The swipe-back wrapper, not the bare layout, is what is returned as the fragment's view.
        final View rootView = inflater.inflate(R.layout.fragment_client_detail, container, false);

        viewModel = new ClientDetailViewModel(this, rootView);
        // Requires arguments as set by newInstance. The id goes both to the view model and to the
        // clientId field used for tracking.
        final String clientId = getArguments().getString("clientId");
        viewModel.setClientId(clientId);
        this.clientId = getArguments().getString("clientId");
        ButterKnife.bind(this, rootView);

        setUpToolBar(ToolBarType.GO_BACK_BUTTON, rootView,
                getString(R.string.title_client_page));

        viewModel.setupScrollListeners();
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onCurrentFragment() {
        // The page-view events go out only when the flag is false, and sending sets it. The next
        // call just resets it, so successive calls alternate: the first sends, the second does
        // not, the third sends again.
        if (!isGAScreenSent) {
            GaEventTracker.sendEventWithPrice(
                    GaEventTracker.EventName.PageView.toString(),
                    GaEventTracker.ClickLabel.SalesClientDetail.toString(),
                    "", "", clientId, "", "", "");
            AiquaTracker.sendPhasePositionEvent(
                    AiquaTracker.AiquaEventType.PageView.toString(),
                    AiquaTracker.AiquaTapLabel.SalesClientDetail.toString(),
                    "", "", clientId, "", "", "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Pairs with the register call in onViewCreated, so events stop reaching this instance
        // once its view is gone.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(PositionEvent event) {
    }

    @Override
    public void onPause() {
        super.onPause();

        // noop
    }

    @Override
    public void onResume() {
        super.onResume();

        // noop
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The greenrobot EventBus delivers PositionEvent, ConfigHolder and BooleanPairEvent to the
        // public onEvent methods below for as long as this registration lasts.
        EventBus.getDefault().register(this);

        // The arrows stay hidden until onDetailChanged knows how many images there are.
        mBtnPrev.setVisibility(View.GONE);
        mBtnNext.setVisibility(View.GONE);

        final GooBikeApplication instance = GooBikeApplication.getInstance();
        // The banner comes from shop-detail data held by the application. Without it the banner is
        // hidden until a matching ConfigHolder event supplies one.
        if (instance != null && instance.getShopDetailData() != null) {
            bannerUrl = instance.getShopDetailData().getLink();
            bannerKey = instance.getShopDetailData().getDescription();
            setBanner(instance.getShopDetailData().getImage());
        } else {
            setBanner(null);
        }

        // Order matters: the slider listeners and the observers are in place before load starts,
        // so the first result or error is handled.
        setupListeners();
        observeData();
        viewModel.load();
    }


    @OnClick
    void btnMap() {
        // Tracked with the Top placement. shopMap sends the same events with the Fixed placement,
        // and both then open the map through showMap.
        GaEventTracker.sendEventWithPrice(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SalesClientDetailMap.toString(),
                GaEventTracker.InputType.Button.toString(),
                GaEventTracker.ScreenName.ClientMap.toString(),
                clientId, "",
                GaEventTracker.BannerPosition.Top.toString(), "");

        AiquaTracker.sendPhasePositionEvent(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SalesClientDetailMap.toString(),
                AiquaTracker.AiquaElementType.Button.toString(),
                AiquaTracker.AiquaScreen.ClientMap.toString(),
                clientId, "",
                AiquaTracker.AiquaPlacement.Top.toString(), "");
        showMap();
    }

    @OnClick
    void call() {
        // A client request is sent and the call is tracked as "finish" before the confirmation
        // dialog shows the view model's phone number.
        CommonUtil.sendClientRequest(viewModel.getClientId());
        AiquaTracker.sendPhasePositionEvent(
                AiquaTracker.AiquaEventType.Call.toString(),
                AiquaTracker.AiquaTapLabel.SalesClientDetailCall.toString(),
                AiquaTracker.AiquaElementType.Button.toString(),
                "", clientId, "finish", "", "");
        GaEventTracker.sendEventWithPrice(
                GaEventTracker.EventName.Call.toString(),
                GaEventTracker.ClickLabel.SalesClientDetailCall.toString(),
                GaEventTracker.InputType.Button.toString(),
                "", clientId, "finish", "", "");
        showTelephoneConfirmDialog(requireActivity(), viewModel.getPhone());
    }

    /**
     * Throttled by isClickAllowed. A MapFragment already registered under its simple class name as
     * tag is brought back with showExistingFragment. Otherwise a new one for this client is added.
     */
    void showMap() {
        if (!CommonUtil.isClickAllowed()) return;

        final FragmentActivity activity = requireActivity();
        if (activity == null) {
            return;
        }

        final FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        final BaseToolbarFragment currentFragment = (BaseToolbarFragment) supportFragmentManager
                .findFragmentByTag(MapFragment.class.getSimpleName());
        if (currentFragment == null) {
            final MapFragment fragment = MapFragment.newInstance(viewModel.getClientId(),
                    1);
            mChangeFragmentListener.addFragment(fragment, 1);
        } else {
            mChangeFragmentListener.showExistingFragment(currentFragment.getClass().getSimpleName());
        }
    }

    @OnClick
    void onAdsOpen() {
        // Tracking runs only after startActivity returns, so a failed parse or a URI no activity
        // can handle skips the events. That exception is printed rather than shown to the user.
        try {
            final Uri uri = Uri.parse(bannerUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
            GaEventTracker.sendGA4Event(
                    GaEventTracker.EventName.ProtoLinkClick.toString(),
                    GaEventTracker.ClickLabel.SalesClientDetailKaitoriBanner.toString(),
                    bannerKey,
                    GaEventTracker.InputType.Field.toString(),
                    uri.toString(),
                    "",
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "kaitori", "",
                    "", "top");
            AiquaTracker.sendAiquaEvent(
                    AiquaTracker.AiquaEventType.LinkClick.toString(),
                    AiquaTracker.AiquaTapLabel.SalesClientDetailKaitoriBanner.toString(),
                    bannerKey,
                    AiquaTracker.AiquaElementType.Field.toString(),
                    uri.toString(),
                    "",
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "", "",
                    "", "", "kaitori", "",
                    "", "top");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick
    void shopMap() {
        AiquaTracker.sendPhasePositionEvent(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SalesClientDetailMap.toString(),
                AiquaTracker.AiquaElementType.Button.toString(),
                AiquaTracker.AiquaScreen.ClientMap.toString(),
                clientId, "",
                AiquaTracker.AiquaPlacement.Fixed.toString(), "");

        GaEventTracker.sendEventWithPrice(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SalesClientDetailMap.toString(),
                GaEventTracker.InputType.Button.toString(),
                GaEventTracker.ScreenName.ClientMap.toString(),
                clientId, "",
                GaEventTracker.BannerPosition.Fixed.toString(), "");

        showMap();
    }

    @OnClick
    void viewHomepage() {
        // The URL is logged before parsing. A parse or launch failure shows dialog 3 instead of
        // leaving the tap without feedback.
        if (!CommonUtil.isClickAllowed()) return;

        final String url = viewModel.getShopUrl();
        AppLogger.logInfo(String.format("url=%s", url));
        try {
            final Uri uri = Uri.parse(url);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            showDialog(3);
            e.printStackTrace();
        }
    }

    @OnClick
    void viewReviewDetail() {
        // Nothing happens when the review URL is empty or no fragment-change listener exists.
        // Otherwise the URL opens in an in-app web view.
        if (StringUtils.isNotEmpty(viewModel.getUserReviewUrl())
                && mChangeFragmentListener != null) {
            final EstimateRequest estimateRequest = new EstimateRequest("",
                    viewModel.getUserReviewUrl());
            final CommonWebViewFragment fragment = CommonWebViewFragment.
                    newInstance(estimateRequest);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @OnClick
    void viewSpecifiedCommercialTransaction() {
        if (!CommonUtil.isClickAllowed()) return;
        final EstimateRequest estimateRequest = new EstimateRequest("",
                viewModel.getTokusyhoUrl());
        if (mChangeFragmentListener != null) {
            final CommonWebViewFragment fragment = CommonWebViewFragment.
                    newInstance(estimateRequest);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    @OnClick
    void viewStock() {
        // Order matters: the view model starts the search for this client first, this screen is
        // then popped, and the bike list is brought in by replaceFragment. Only a non-null result
        // gets reviewPending and the all-items tab.
        viewModel.searchByClient();

        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.popBackStack();
        }
        final BikeListBaseFragment bikeListTabsFragment = (BikeListBaseFragment) replaceFragment(
                BikeListBaseFragment.class,
                true);
        if (bikeListTabsFragment != null) {
            bikeListTabsFragment.reviewPending = true;
            bikeListTabsFragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
        }
        GaEventTracker.sendEventWithPrice(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.SalesClientDetailStockList.toString(),
                GaEventTracker.InputType.Text.toString(),
                GaEventTracker.ScreenName.BikeSearchList.toString(),
                clientId, "",
                "", ""
        );

        AiquaTracker.sendPhasePositionEvent(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.SalesClientDetailStockList.toString(),
                AiquaTracker.AiquaElementType.Text.toString(),
                AiquaTracker.AiquaScreen.BikeSearchList.toString(),
                clientId, "",
                "", ""
        );
    }

    @OnClick
    void view_certified_factory() {
        // Opens the fixed AppConst certified-factory URL in an in-app web view, only when a
        // fragment-change listener exists.
        if (!CommonUtil.isClickAllowed()) return;
        if (mChangeFragmentListener != null) {
            final EstimateRequest estimateRequest = new EstimateRequest("",
                    AppConst.URL_CERTIFIED_FACTORY);
            final CommonWebViewFragment fragment = CommonWebViewFragment
                    .newInstance(estimateRequest);
            mChangeFragmentListener.addFragment(fragment, 1);
        }
    }

    /**
     * Two or more images show both arrows, with prev made INVISIBLE while page 0 is current. For
     * example, 3 images on page 0 give prev INVISIBLE and next VISIBLE. Fewer images set both to
     * GONE. INVISIBLE keeps the arrow's layout space, GONE removes it.
     */
    private void updateNavButtons(int imageNum) {
        if (mBtnPrev != null && mBtnNext != null) {
            if (imageNum >= 2) {
                mBtnPrev.setVisibility(View.VISIBLE);
                mBtnNext.setVisibility(View.VISIBLE);

                if (mSliderViewPager != null && mSliderViewPager.getCurrentItem() == 0) {
                    mBtnPrev.setVisibility(View.INVISIBLE);
                }
            } else {
                mBtnPrev.setVisibility(View.GONE);
                mBtnNext.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Needs the ButterKnife-bound views, so it runs from onViewCreated, after binding.
     */
    private void setupListeners() {
        mBtnNext.setOnClickListener(this::onNextClicked);
        mBtnPrev.setOnClickListener(this::onPrevClicked);
        mSliderViewPager.setOnTapListener(this::onImageTapped);

        mSliderViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //noop
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                //noop
            }

            @Override
            public void onPageSelected(int position) {
                // The last index comes from the view model's current image count. With 4 images,
                // position 3 hides next and position 0 hides prev; a middle page shows both.
                final int maxIndex = viewModel.getImageNum() - 1;
                mBtnPrev.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
                mBtnNext.setVisibility(position == maxIndex ? View.INVISIBLE : View.VISIBLE);
                // The view model refreshes its page-dependent message for the newly selected
                // position.
                viewModel.updateViewMessage(position);
            }
        });
    }

    /**
     * Only an ImagePagerAdapter gets the item-click listener. A missing or different adapter
     * leaves image clicks unhandled.
     */
    private void setupImageAdapter() {
        if (mSliderViewPager != null
                && mSliderViewPager.getAdapter() instanceof ImagePagerAdapter) {
            final ImagePagerAdapter adapter = (ImagePagerAdapter) mSliderViewPager.getAdapter();
            adapter.setOnItemClickListener(this::onImageClicked);
        }
    }

    /**
     * A null bitmap collapses the banner with GONE. Returns early when the banner view is no
     * longer bound.
     */
    private void setBanner(Bitmap b) {
        if (mImgAds == null) {
            return;
        }

        if (b != null) {
            mImgAds.setVisibility(View.VISIBLE);
            mImgAds.setImageBitmap(b);
        } else {
            mImgAds.setVisibility(View.GONE);
        }
    }

    public void onEvent(ConfigHolder event) {
        // Only the config named "shop_detail" is used. It replaces the banner image and the shared
        // static link and tracking key.
        if (event.getConfig().getName().equals("shop_detail")) {
            setBanner(event.getConfig().getImage());
            bannerUrl = event.getConfig().getLink();
            bannerKey = event.getConfig().getDescription();
        }
    }

    public void onEvent(BooleanPairEvent event) {
        // The event's enabled flag becomes the view model's scroll-pending state and its flagged
        // value the scroll lock. A set lock also hides the footer.
        viewModel.setScrollPending(event.getEnabled());
        viewModel.setScrollLocked(event.getFlagged());
        if (event.getFlagged()) {
            viewModel.hideFooter();
        }
    }
}
