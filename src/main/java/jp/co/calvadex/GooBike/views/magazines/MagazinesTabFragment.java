/*
 * Hosts a two-tab ViewPager2 of article lists under an app bar, sends page-view analytics, and
 * expands or collapses the app bar as the current page scrolls. onCreate builds the presenter.
 * onCreateView loads the presenter's fragment list before building the adapter and the tab
 * mediator, because both read that list. Scroll callbacks arrive through
 * ObservableScrollViewCallbacks. A FlagPairEvent from the EventBus, which is registered only
 * between onViewCreated and onDestroyView, turns hiding on release on or off, or suspends it. Tab
 * changes update selectedTabPosition, which drives the page-view tracking and the test-drive
 * tracking.
 */
package jp.co.calvadex.GooBike.views.magazines;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;

import feed.MagazinesPagerPresenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import analytics.AiquaTracker;
import analytics.AiquaTracker.AiquaEventType;
import analytics.AiquaTracker.AiquaTapLabel;
import analytics.GaEventTracker;
import analytics.GaEventTracker.ClickLabel;
import analytics.GaEventTracker.EventName;

import de.greenrobot.event.EventBus;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import app.pager.MagazinesPagerAdapter;

public class MagazinesTabFragment extends BaseToolbarFragment implements ObservableScrollViewCallbacks {

  @BindDimen(R.dimen.toolBarHeight)
  int mToolBarHeight;

  @BindView(R.id.appBarLayout)
  AppBarLayout appBarLayout;

  @BindView(R.id.magazines_view_pager)
  ViewPager2 mViewPager;

  @BindView(R.id.magazines_tab)
  TabLayout mViewPagerTab;

  @BindView(R.id.toolBar)
  Toolbar mToolBarView;

  private MagazinesPagerPresenter pagerPresenter;

  // 最後のスクロール位置を記録する
  private int lastScrollY;

  private int selectedTabPosition = 0;

  private int viewType;

  private boolean scrollHideEnabled = false;

  // ヘッダーを隠さないための判定フラグ
  private boolean scrollHideSuspended = false;

  /**
   * A translation of 0 means the pager is not shifted under the toolbar.
   */
  private boolean isViewPagerAtTop() {
    return mViewPager.getTranslationY() == 0;
  }

  /**
   * Hidden means the pager is shifted up by exactly the toolbar height, for example -56 for a 56
   * px toolbar. Returns false when there is no view.
   */
  private boolean isViewPagerHidden() {
    return getView() != null && mViewPager.getTranslationY() == -mToolBarHeight;
  }

  /**
   * Called when the finger is released. DOWN always expands the bar. UP collapses it only once the
   * list has scrolled at least one toolbar height: with a height of 56, a scrollY of 40 expands
   * and 120 collapses. Any other state expands the bar only when the pager is between shown and
   * hidden.
   */
  private void handleScrollDirection(final ScrollState scrollDirection) {
    if (scrollHideSuspended) {
      return;
    }

    final int ySignificantDelta = mToolBarHeight;
    Scrollable scrollableView = currentScrollableView();
    if (scrollableView == null) {
      return;
    }

    final int scrollY = scrollableView.getCurrentScrollY();
    if (scrollDirection == ScrollState.DOWN) {
      expandAppBar();
    } else if (scrollDirection == ScrollState.UP) {
      if (ySignificantDelta <= scrollY) {
        collapseAppBar();
      } else {
        expandAppBar();
      }
    } else if (!isViewPagerAtTop() && !isViewPagerHidden()) {
      expandAppBar();
    }
  }

  /**
   * Acts only while tab 1 is selected. It finds the first child fragment whose simple class name
   * matches, sends the GA and Aiqua page views and asks that fragment to load if it is empty. The
   * break keeps this to a single send.
   */
  private void trackTestDriveImpression() {
    final List<Fragment> fragments = getChildFragmentManager().getFragments();
    // テストドライブタブを選択した場合のみ、該当タブ内のフラグメントを探索
    if (selectedTabPosition == 1) {
      for (Fragment fragment : fragments) {
        String fragClassName = TestDriveImpressionListFragment.class.getSimpleName();
        if (fragClassName.equals(fragment.getClass().getSimpleName())) {
          // GAに送信
          GaEventTracker.sendEventWithBrand(EventName.PageView.toString(), ClickLabel.MagazinesListTestDriveImpression.toString(), "");
          // Aiquaに送信
          AiquaTracker.sendBasicEvent(AiquaEventType.PageView.toString(), AiquaTapLabel.MagazinesListTestDriveImpression.toString(), "");
          ((TestDriveImpressionListFragment) fragment).loadIfEmpty(AppConst.URL_TAG_FEED);
          break;
        }
      }
    }
  }

  /**
   * Indexes the presenter's list by the pager's current item, so the list must cover that index.
   */
  private Fragment currentFragment() {
    final int target = mViewPager.getCurrentItem();
    return (Fragment) this.pagerPresenter.getFragments().get(target);
  }

  /**
   * Null when there is no fragment or no view yet. The view found must be a Scrollable, or the
   * cast throws.
   */
  private Scrollable currentScrollableView() {
    final Fragment fragment = currentFragment();
    if (fragment != null) {
      View root = fragment.getView();
      if (root != null) {
        return (Scrollable) root.findViewById(R.id.listView);
      }
    }
    return null;
  }

  private void collapseAppBar() {
    appBarLayout.setExpanded(false);
  }

  /**
   * The mediator calls this for each tab as it attaches. Position 0 gets the first title and every
   * other position gets the second, and selectedTabPosition ends up as the last position
   * configured.
   */
  private void configureTab(final TabLayout.Tab tab, final int position) {
    final String title = (position == 0) ? getString(R.string.feed_blog_viewpager_title1) : getString(R.string.feed_magazine_viewpager_title1);
    selectedTabPosition = position;
    trackTestDriveImpression();

    tab.setText(title);
  }

  /**
   * viewType is always 0 here, so the page-view tracking in onCurrentFragment applies to instances
   * created this way.
   */
  public static MagazinesTabFragment newInstance() {
    final MagazinesTabFragment fragment = new MagazinesTabFragment();
    final Bundle args = new Bundle();
    final int viewType = 0;
    args.putInt("View_Type", viewType);
    fragment.setArguments(args);
    return fragment;
  }

  private void trackPageView(final int selectedTabPosition) {
    switch (selectedTabPosition) {
    case 0:
      // GAに送信
      GaEventTracker.sendEventWithBrand(EventName.PageView.toString(), ClickLabel.MagazinesListBikeNews.toString(), "");

      // Aiquaに送信
      AiquaTracker.sendBasicEvent(AiquaEventType.PageView.toString(), AiquaTapLabel.MagazinesListBikeNews.toString(), "");
      break;
    case 1:
      // GAに送信
      GaEventTracker.sendEventWithBrand(EventName.PageView.toString(), ClickLabel.MagazinesListTestDriveImpression.toString(), "");
      break;
    default:
      break;
    }
  }

  private void setupViewPager() {
    // ViewPager2 と TabLayout の設定
    final MagazinesPagerAdapter pagerAdapter = new MagazinesPagerAdapter(
        getChildFragmentManager(),
        getLifecycle(),
        this.pagerPresenter.getFragments());
    mViewPager.setAdapter(pagerAdapter);
    // Keeps up to two pages on each side alive, enough for both tabs to keep their views for
    // currentScrollableView and trackTestDriveImpression.
    mViewPager.setOffscreenPageLimit(2);

    // setup attached callback
    final TabLayout tabLayout = mViewPagerTab;
    final ViewPager2 viewPager = mViewPager;

    final TabLayoutMediator mediator = new TabLayoutMediator(
        tabLayout, viewPager, this::configureTab);
    // Attaching runs configureTab for each tab, which is why the adapter has to be set first.
    mediator.attach();
    mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

      @Override
      public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // The selection is updated before tracking, because both tracking methods read
        // selectedTabPosition.
        selectedTabPosition = position;
        trackTestDriveImpression();
        trackPageView(selectedTabPosition);
      }
    });
  }

  private void expandAppBar() {
    appBarLayout.setExpanded(true);
  }

  @Override
  public void onScrollChanged(final int scrollY, final boolean firstScroll, final boolean dragging) {
    // The first scroll only records a baseline. Later drags expand the bar when the list has moved
    // back up more than 200 px from it: with a baseline of 500 and a scrollY of 250, the
    // difference of 250 is over 200, so the bar expands. The baseline is not updated while
    // dragging.
    if (firstScroll) {
      lastScrollY = scrollY;
    } else if (dragging) {
      if ((lastScrollY - scrollY) > 200) {
        expandAppBar();
      }
    }
  }

  @Override
  public void onUpOrCancelMotionEvent(final ScrollState scrollDirection) {
    // Hiding on release runs only after a FlagPairEvent has enabled it.
    if (scrollHideEnabled) {
      handleScrollDirection(scrollDirection);
    }
  }

  @Override
  public void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    pagerPresenter = new MagazinesPagerPresenter(this);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.fragment_feed, container, false);
    ButterKnife.bind(this, view);
    final Bundle bundle = getArguments();
    // Needs the arguments set by newInstance, because getArguments() would otherwise be null.
    viewType = bundle.getInt("View_Type");
    setUpToolBar(ToolBarType.LOGO, view, "記事一覧");
    // Must run before setupViewPager, which hands the presenter's fragment list to the adapter.
    pagerPresenter.load();
    setupViewPager();
    return view;
  }

  @Override
  public void onCurrentFragment() {
    // Calls alternate between sending and not sending: a call that sends marks the page view as
    // sent, and the next call clears the flag instead of sending.
    if (!isGAScreenSent && viewType == 0) {
      trackPageView(selectedTabPosition);
      isGAScreenSent = true;
    } else {
      isGAScreenSent = false;
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

    final EventBus eventBus = EventBus.getDefault();
    // Matches the register in onViewCreated, so the bus drops this fragment once its view is gone.
    // Events posted while it is unregistered are never received.
    eventBus.unregister(this);
  }

  /**
   * The registered EventBus delivers this event, and it replaces both hide flags at once.
   */
  public void onEvent(final FlagPairEvent event) {
    scrollHideEnabled = event.getEnabled();
    scrollHideSuspended = event.getFlagged();
  }

  @Override
  public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    final EventBus eventBus = EventBus.getDefault();
    eventBus.register(this);
  }

  @Override
  public void onDownMotionEvent() {
    // do nothing here
  }
}
