/*
 * Assigns SampleTabFragment's ViewPager and SmartTabLayout from a source view in the constructor
 * and releases them in unbind. unbind may be called more than once.
 */
package jp.co.calvadex.GooBike.views.sample;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.co.calvadex.GooBike.R;

public class SampleTabFragment_ViewBinding implements Unbinder {
  private SampleTabFragment target;

  public SampleTabFragment_ViewBinding(SampleTabFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'mViewPagerTab'", SmartTabLayout.class);
  }

  @Override
  public void unbind() {
    SampleTabFragment target = this.target;
    // A repeated unbind finds target already null and returns without changing anything.
    if (target == null) return;
    this.target = null;

    target.mViewPager = null;
    target.mViewPagerTab = null;
  }
}
