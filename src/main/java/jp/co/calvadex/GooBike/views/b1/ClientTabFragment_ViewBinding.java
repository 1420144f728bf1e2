/*
 * Connects ClientTabFragment's fields to views in its inflated layout and routes clicks on the
 * banner, the search condition area and the sort area to onAdsOpen, conditionSearch and onSort.
 * The constructor looks up each view by id, throwing if one is missing or of the wrong type, and
 * reads the toolbar height in pixels. unbind clears the fields and listeners and can run only
 * once.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClientTabFragment_ViewBinding implements Unbinder {
  private ClientTabFragment target;

  /**
   * Kept so unbind can detach the click listeners from these views.
   */
  private View adsView;

  private View conditionSearchView;

  private View sortView;

  public ClientTabFragment_ViewBinding(final ClientTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager2.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'mViewPagerTab'", TabLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", RelativeLayout.class);
    target.tvPrefClient = Utils.findRequiredViewAsType(source, R.id.tvPrefClient, "field 'tvPrefClient'", TextView.class);
    target.tvMenuClient = Utils.findRequiredViewAsType(source, R.id.tvMenuClient, "field 'tvMenuClient'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imgAds, "field 'mImgAds' and method 'onAdsOpen'");
    target.mImgAds = Utils.castView(view, R.id.imgAds, "field 'mImgAds'", ImageView.class);
    adsView = view;
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so one
    // tap opens the banner link only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAdsOpen();
      }
    });
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.conditionSearchView, "method 'conditionSearch'");
    conditionSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.conditionSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.sortView, "method 'onSort'");
    sortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSort();
      }
    });
    // Same pixel value the @BindDimen field declares; handleScrollDirection and isHeaderCollapsed
    // use it.
    target.mToolBarHeight = source.getContext().getResources().getDimensionPixelSize(R.dimen.toolBarHeight);
  }

  @Override
  public void unbind() {
    ClientTabFragment target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerTab = null;
    target.searchView = null;
    target.tvPrefClient = null;
    target.tvMenuClient = null;
    target.mImgAds = null;
    target.appBarLayout = null;

    // Removing the listeners stops late clicks from reaching the fragment after its fields are
    // cleared.
    adsView.setOnClickListener(null);
    adsView = null;
    conditionSearchView.setOnClickListener(null);
    conditionSearchView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
