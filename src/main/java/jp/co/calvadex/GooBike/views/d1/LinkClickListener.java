/*
 * Forwards each tapped magazine URL from the adapter's list to the owning test-drive impression
 * fragment's openLink, which decodes it, logs it and opens it.
 */
package jp.co.calvadex.GooBike.views.d1;

import jp.co.calvadex.GooBike.views.adapters.TopMagazinesListAdapter;

class LinkClickListener implements TopMagazinesListAdapter.MagazineClickListener {

    final TopTestDriveImpressionListFragment fragment;

    LinkClickListener(final TopTestDriveImpressionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMagazineClick(final String url) {
        fragment.openLink(url);
    }
}
