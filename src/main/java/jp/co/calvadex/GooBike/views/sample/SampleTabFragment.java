package jp.co.calvadex.GooBike.views.sample;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.co.calvadex.GooBike.views.fragments.BaseFragment;

public class SampleTabFragment extends BaseFragment {

    /**
     * Package-private so SampleTabFragment_ViewBinding can assign them.
     */
    ViewPager mViewPager;
    SmartTabLayout mViewPagerTab;
}
