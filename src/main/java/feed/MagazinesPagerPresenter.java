package feed;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.views.magazines.NewsListFragment;
import jp.co.calvadex.GooBike.views.magazines.TestDriveImpressionListFragment;

/**
 * Builds the magazines screen's pages: the news list (page 0) and the test-drive impression list
 * (page 1).
 */
public class MagazinesPagerPresenter {

    private final List<Fragment> fragments = new ArrayList<>();

    public MagazinesPagerPresenter(Fragment fragment) {
    }

    public void load() {
        fragments.clear();
        fragments.add(NewsListFragment.newInstance());
        fragments.add(TestDriveImpressionListFragment.newInstance());
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
