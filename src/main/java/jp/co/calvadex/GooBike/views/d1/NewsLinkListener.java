/*
 * Forwards each tapped magazine URL from the adapter's list to the owning news fragment's
 * openLink, which decodes it, logs it and opens it.
 */
package jp.co.calvadex.GooBike.views.d1;

import jp.co.calvadex.GooBike.views.adapters.TopMagazinesListAdapter;

class NewsLinkListener implements TopMagazinesListAdapter.MagazineClickListener {

    final TopNewsListFragment fragment;

    NewsLinkListener(final TopNewsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMagazineClick(final String url) {
        fragment.openLink(url);
    }
}
