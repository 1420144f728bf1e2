/*
 * Shows a test drive impression feed in the same list layout, but nothing loads when the view is
 * created. A load starts only when outside code calls loadIfEmpty or loadFeed with a URL, or on
 * pull-to-refresh, which always uses URL_TAG_FEED. showFeed sorts the items newest first, keeps at
 * most 30 and gives them to a MagazinesListAdapter, or shows the empty-state views. Its footer row
 * opens a fixed "see more" page, and tapping an item opens its decoded link in a
 * CommonWebViewFragment after sending analytics. Loads depend on bound views and the view
 * lifecycle owner, so callers must invoke them while the view exists.
 */
package jp.co.calvadex.GooBike.views.magazines;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import analytics.AiquaTracker;
import analytics.GaEventTracker;
import analytics.UsedBikeLogEvent;

import app.search.CommonUtil;
import app.search.NetworkUtil;

import api.NewsRequest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import feed.FeedItem;
import feed.FeedResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.adapters.MagazinesListAdapter;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

public class TestDriveImpressionListFragment extends BaseToolbarFragment {

    private MagazinesListAdapter adapter;
    @BindView(R.id.listView)
    CustomObservableListView listView;
    @BindView(R.id.empty_container)
    RelativeLayout emptyContainer;
    @BindView(R.id.magazines_empty_text)
    TextView magazinesEmptyText;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * A feed of 45 items shows only the 30 newest.
     */
    private final int pageSize = 30;
    private View footerView;
    private NewsRequest feedLoader;
    private final int position = 0;

    /**
     * Refresh always reloads URL_TAG_FEED, whatever URL the last loadFeed call used, and stops the
     * spinner as soon as the request starts.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            listView.setAdapter(null);
            loadFeed(AppConst.URL_TAG_FEED);
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };
    /**
     * Starts as an empty list so loadIfEmpty can test it before any load. A failed or empty
     * response leaves it unchanged, so loadIfEmpty tries again after a failure.
     */
    private List<FeedItem> impressions = new ArrayList<>();

    private static int compareByDate(@NonNull FeedItem lhs, @NonNull FeedItem rhs) {
        if (lhs.getPubDate() != null && rhs.getPubDate() != null) {
            final long lhsDate = CommonUtil.parseDateToMillis(lhs.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            final long rhsDate = CommonUtil.parseDateToMillis(rhs.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            // Swapped arguments sort newer first: lhs at 1000 ms and rhs at 2000 ms gives 1, so
            // lhs follows rhs.
            return Long.compare(rhsDate, lhsDate);
        }
        if (lhs.getPubDate() == null && rhs.getPubDate() == null) {
            return 0;
        }
        // Items without a date sort after dated ones, keeping the order consistent.
        return lhs.getPubDate() == null ? 1 : -1;
    }

    /**
     * Unlike the news list, this does not stop the refresh spinner or raise an offline dialog when
     * the response is empty.
     */
    private void showFeed(@Nullable FeedResponse feed) {
        if (feed != null && feed.getItems().size() > 0) {

            // Sorting a copy keeps the response's own list in its original order.
            impressions = new ArrayList<>(feed.getItems());

            Collections.sort(impressions, (TestDriveImpressionListFragment::compareByDate));

            if (impressions.size() > pageSize) {
                // subList keeps the sorted copy alive as the backing list of the view it returns.
                impressions = impressions.subList(0, pageSize);
            }

            adapter = new MagazinesListAdapter(impressions, getActivity());
            listView.setAdapter(adapter);
            // The click listener is installed only once the list holds the shown items, so tap
            // positions match the rows.
            setupItemClick();
            adapter.notifyDataSetChanged();

            if (footerView != null){
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            // A null feed or one with no items shows the empty-state views.
            emptyContainer.setVisibility(View.VISIBLE);
            magazinesEmptyText.setVisibility(View.VISIBLE);
            if (footerView != null){
                footerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The arguments bundle is empty; no state is passed in.
     */
    public static TestDriveImpressionListFragment newInstance() {
        TestDriveImpressionListFragment fragment = new TestDriveImpressionListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupListScrolling() {
        listView.setNestedScrollingEnabled(true);
        Fragment parent = getParentFragment();
        if (parent == null) return;
        ViewGroup mContentView = (ViewGroup) parent.getView();
        // Scroll callbacks go to the parent only when it has a view and implements
        // ObservableScrollViewCallbacks.
        if (mContentView != null && parent instanceof ObservableScrollViewCallbacks) {
            listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_magazines, container, false);
        ButterKnife.bind(this, view);
        // Inflated with the list as parent for layout params but not attached; addFooterView
        // attaches it before any adapter is set.
        footerView = inflater.inflate(R.layout.merge_magazines_footer, listView, false);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);
        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Let the parent fragment follow the list's scrolling
        setupListScrolling();
        // This fragment sets the list position to 1, not to its position field.
        listView.setPosition(1);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (listView != null) {
            if (footerView != null) {
                // Removing the footer lets the next onCreateView add a fresh one to the new list.
                listView.removeFooterView(footerView);
            }
        }
        footerView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Unlike the news list, no load starts here.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Skips the request once items are shown. Because impressions survives view destruction, a
     * recreated view with items already loaded stays empty until refresh or an explicit loadFeed.
     */
    public void loadIfEmpty(String url) {
        if (impressions.isEmpty()) {
            loadFeed(url);
        }
    }

    /**
     * Must run between onCreateView and onDestroyView, because it uses the bound views and
     * the view lifecycle owner. Each online call adds a new observer on a new loader.
     */
    public void loadFeed(String url) {
        // A new loader is created on every call, even offline, where it is never used.
        feedLoader = new NewsRequest(this);

        if (footerView != null) {
            footerView.setVisibility(View.GONE);
        }

        if(!NetworkUtil.isNetworkAvailable()){
            emptyContainer.setVisibility(View.VISIBLE);
            magazinesEmptyText.setVisibility(View.VISIBLE);

            if (footerView != null){
                footerView.setVisibility(View.GONE);
            }
            showOfflineDialog(false);
        }else {
            emptyContainer.setVisibility(View.GONE);
            magazinesEmptyText.setVisibility(View.GONE);
            feedLoader.setUrl(url);
            // The response reaches showFeed only while the view lifecycle is active and may be
            // null.
            feedLoader.fetch().observe(getViewLifecycleOwner(), response -> showFeed(response));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void openSeeMoreImpressions(){
        String _url = AppConst.URL_TOP_TEST_IMPRESSION;
        EstimateRequest data = new EstimateRequest("", _url);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(data), 1);
        }
        // The event is logged even when no listener is present to open the page.
        new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.ProtoLinkClick).setDetail(UsedBikeLogEvent.LinkLocation.MagazinesListSeeMoreTestDriveImpression).build().send(UsedBikeLogEvent.Channel.BOTH);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void setupItemClick(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!CommonUtil.isClickAllowed()) return;
                // The footer sits right after the items, so with 30 items position 30 opens the
                // "see more" page.
                if (position >= impressions.size()){
                    openSeeMoreImpressions();
                    return;
                }
                String _url;
                try {
                    // The link is percent-decoded before use. UTF-8 is a charset every Java
                    // platform must support, so the catch is not expected to run.
                    _url = URLDecoder.decode(impressions.get(position).getLink(), "UTF-8");
                }catch (UnsupportedEncodingException e){
                    throw new RuntimeException(e);
                }
                // The GA click label is the same as the news list's, while the view type marks
                // this list.
                if (mChangeFragmentListener != null) {
                    GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MagazinesListNewsTap.toString(), GaEventTracker.ViewType.MagazinesListTestDriveImpression.toString(), GaEventTracker.InputType.Text.toString(), _url);
                    AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MagazinesListNewsTap.toString(), AiquaTracker.AiquaViewType.MagazinesListTestDriveImpression.toString(), AiquaTracker.AiquaElementType.Text.toString(), _url);
                    EstimateRequest data = new EstimateRequest("", _url);
                    mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(data), 1);
                }
            }
        });
    }
}
