/*
 * Toolbar fragment holding a ViewPager and its SmartTabLayout tab strip, both set by its view
 * binding.
 */
package jp.co.calvadex.GooBike.views.sample;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class SampleTabFragment extends BaseToolbarFragment {

    ViewPager mViewPager;
    SmartTabLayout mViewPagerTab;
}
