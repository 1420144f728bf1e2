/*
 * Binds the pager, tab layout, app bar and toolbar of a MagazinesTabFragment from its root view,
 * and reads the toolbar height dimension. Each view lookup is required, so a layout missing any of
 * these ids fails at bind time. unbind clears the four view fields and throws if called a second
 * time, but it leaves mToolBarHeight unchanged.
 */
package jp.co.calvadex.GooBike.views.magazines;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MagazinesTabFragment_ViewBinding implements Unbinder {
  private MagazinesTabFragment target;

  public MagazinesTabFragment_ViewBinding(MagazinesTabFragment target, View view) {
    this.target = target;
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.magazines_view_pager, "field 'mViewPager'", ViewPager2.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(view, R.id.magazines_tab, "field 'mViewPagerTab'", TabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(view, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.mToolBarView = Utils.findRequiredViewAsType(view, R.id.toolBar, "field 'mToolBarView'", Toolbar.class);
    // getDimensionPixelSize rounds the dimension to whole pixels, and the fragment compares that
    // value with the pager's translationY and the list's scrollY.
    target.mToolBarHeight = view.getContext().getResources().getDimensionPixelSize(R.dimen.toolBarHeight);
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
