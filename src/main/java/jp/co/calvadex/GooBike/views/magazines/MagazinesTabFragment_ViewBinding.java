package jp.co.calvadex.GooBike.views.magazines;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

/**
 * mToolBarHeight is read in whole pixels. isViewPagerHidden and handleScrollDirection compare
 * pixel values against it, so it is set here along with the views.
 */
public class MagazinesTabFragment_ViewBinding implements Unbinder {
  private MagazinesTabFragment target;

  public MagazinesTabFragment_ViewBinding(MagazinesTabFragment target, View view) {
    this.target = target;
    target.mViewPager = Utils.findRequiredViewAsType(view, 2131297123, "field 'mViewPager'", ViewPager2.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(view, 2131297484, "field 'mViewPagerTab'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(view, 2131296686, "field 'appBarLayout'", AppBarLayout.class);
    target.mToolBarView = Utils.findRequiredViewAsType(view, 2131297540, "field 'mToolBarView'", Toolbar.class);
    target.mToolBarHeight = view.getContext().getResources().getDimensionPixelSize(2131165333);
  }

  @Override
  public void unbind() {
    MagazinesTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerTab = null;
    target.appBarLayout = null;
    target.mToolBarView = null;
  }
}
