/*
 * Serves a fixed list of fragments as ViewPager2 pages: page n is the fragment at index n, and the
 * page count is the list size.
 */
package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments, one page per fragment, in list order.
 */
public class MagazinesPagerAdapter extends FragmentStateAdapter {

    private final List<Fragment> fragments;

    public MagazinesPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Hands back the stored instance rather than a new one, so a position yields the same
        // fragment object each time.
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
