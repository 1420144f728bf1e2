/*
 * Shows a caller-supplied list of fragments as pager pages, one per entry in list order; the list
 * is held by reference, so getCount and getItem read its current contents.
 */
package app.pager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * {@link Fragment}の{@link List}をページとして表示するAdapter.
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {

	private List<Fragment> fragments;

	/**
	 * コンストラクタ.
	 * @param fm FragmentManager
	 * @param fragments セットするFragmentのList
	 */
	public FragmentListPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm, 1);
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
