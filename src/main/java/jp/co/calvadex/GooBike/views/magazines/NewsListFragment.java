/*
 * Shows a bike news feed as a list that loads itself each time the fragment's view is created. A
 * NewsRequest fetches the feed, showFeed sorts the items newest first, keeps at most 30 and hands
 * them to a MagazinesListAdapter. An offline device or an empty or null response switches to the
 * empty-state views instead. A footer row below the items opens a fixed "see more" page, and
 * tapping an item decodes its link and opens it in a CommonWebViewFragment after sending analytics
 * events. The bound views and the footer exist only between onCreateView and onDestroyView, so
 * every load must start inside that window.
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

public class NewsListFragment extends BaseToolbarFragment {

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
     * Upper bound on shown rows: a feed of 45 items shows only the 30 newest.
     */
    private final int pageSize = 30;
    /**
     * Inflated in onCreateView and removed and nulled in onDestroyView, which is why every use
     * checks it for null.
     */
    private View footerView;
    /**
     * Passed to listView.setPosition in onCreateView.
     */
    private final int position = 0;

    private NewsRequest feedLoader;

    /**
     * Null until the first non-empty feed arrives; the item click listener reads it, but that
     * listener is installed only after this field is set.
     */
    private List<FeedItem> newsItems;


    /**
     * Drops the current adapter so old rows vanish while the new request runs; the spinner is
     * stopped right after the request starts, and showFeed stops it again on success.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            listView.setAdapter(null);
            loadFeed();
            mSwipeRefreshLayout.setRefreshing(false);
        }
    };

    /**
     * The footer stays hidden until a non-empty feed arrives. When offline, this shows the empty
     * state and a dialog and starts no load. When online, each call creates a new NewsRequest and
     * observes it with the view lifecycle as owner.
     */
    private void loadFeed() {
        // The footer is hidden before every load so it cannot show under an empty list; showFeed
        // makes it visible again only when items arrive.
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
            feedLoader = new NewsRequest(this);
            feedLoader.setUrl(AppConst.URL_NEWS_FEED);
            // The callback is tied to the view lifecycle, so it stops once the view is destroyed;
            // the response it passes may be null.
            feedLoader.fetch().observe(getViewLifecycleOwner(), response -> showFeed(response));
        }
    }

    /**
     * Sorts newest first because the arguments to Long.compare are swapped. Undated items come
     * after dated ones, and Collections.sort is stable, so undated items keep their feed order.
     */
    private static int compareByDate(@NonNull FeedItem lhs, @NonNull FeedItem rhs) {
        if (lhs.getPubDate() != null && rhs.getPubDate() != null) {
            final long lhsDate = CommonUtil.parseDateToMillis(lhs.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            final long rhsDate = CommonUtil.parseDateToMillis(rhs.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            // Swapped arguments put later times first: lhs at 1000 ms and rhs at 2000 ms gives
            // Long.compare(2000, 1000) = 1, so lhs sorts after rhs.
            return Long.compare(rhsDate, lhsDate);
        }
        return Boolean.compare(lhs.getPubDate() == null, rhs.getPubDate() == null);
    }

    private void showFeed(@Nullable FeedResponse feed) {
        // A null feed or one with no items takes the empty-state branch; getItems() itself is
        // expected to be non-null.
        if (feed != null && feed.getItems().size() > 0) {
            // Sorting a copy leaves the response's own list in its original order.
            newsItems = new ArrayList<>(feed.getItems());

            Collections.sort(newsItems, (NewsListFragment::compareByDate));

            if (newsItems.size() > pageSize) {
                // subList returns a view of the sorted copy, which stays alive through it.
                newsItems = newsItems.subList(0, pageSize);
            }

            adapter = new MagazinesListAdapter(newsItems, getActivity());
            listView.setAdapter(adapter);
            // The click listener is installed only after newsItems is set, so a tap never reads a
            // null list.
            setupItemClick();
            adapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setRefreshing(false);

            if (footerView != null){
                footerView.setVisibility(View.VISIBLE);
            }
        } else {
            // Connectivity is checked again because the request may have failed after the
            // connection dropped; the empty state is shown either way.
            if (!NetworkUtil.isNetworkAvailable()){
                showOfflineDialog(false);
            }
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
    public static NewsListFragment newInstance() {
        NewsListFragment fragment = new NewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Scroll callbacks are attached only when the parent fragment has a view and implements
     * ObservableScrollViewCallbacks. Otherwise only nested scrolling is enabled.
     */
    private void setupListScrolling() {
        listView.setNestedScrollingEnabled(true);
        Fragment parent = getParentFragment();
        if (parent == null) return;
        ViewGroup mContentView = (ViewGroup) parent.getView();
        // The parent's view is only checked for being present; the parent itself receives the
        // scroll callbacks.
        if (mContentView != null && parent instanceof ObservableScrollViewCallbacks) {
            listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_magazines, container, false);
        ButterKnife.bind(this, view);
        // Inflated with the list as parent so it gets list layout params, but not attached;
        // addFooterView attaches it, before any adapter has been set.
        footerView = inflater.inflate(R.layout.merge_magazines_footer, listView, false);
        footerView.setVisibility(View.GONE);
        listView.addFooterView(footerView);

        mSwipeRefreshLayout.setOnRefreshListener(refreshListener);

        // Let the parent fragment follow the list's scrolling
        setupListScrolling();
        // With position 0, the list is set to the same value as the field above.
        listView.setPosition(position);
        return view;
    }

    @Override
    public void onDestroyView() {
        if (listView != null) {
            if (footerView != null) {
                // Removing the footer lets the next onCreateView add a fresh one to the newly
                // inflated list.
                listView.removeFooterView(footerView);
            }
        }
        footerView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The feed loads each time a view is created, so returning to this fragment from the back
        // stack fetches it again.
        loadFeed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The analytics event is sent even when no listener is present to open the page.
     */
    private void openSeeMoreNews(){
        String _url = AppConst.URL_TOP_NEWS_BIKE;
        EstimateRequest data = new EstimateRequest("", _url);
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(data), 1);
        }
        new UsedBikeLogEvent.Builder(UsedBikeLogEvent.EventName.ProtoLinkClick).setDetail(UsedBikeLogEvent.LinkLocation.MagazinesListSeeMoreBikeNews).build().send(UsedBikeLogEvent.Channel.BOTH);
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
                // ListView positions include the footer, so with 30 items position 30 is the
                // footer row and opens the "see more" page.
                if (position >= newsItems.size()){
                    openSeeMoreNews();
                    return;
                }
                String _url;
                try {
                    // Item links are percent-decoded before use, so an encoded "%2F" becomes "/".
                    // UTF-8 is a charset every Java platform must support, so the catch is not
                    // expected to run.
                    _url = URLDecoder.decode(newsItems.get(position).getLink(), "UTF-8");
                }catch (UnsupportedEncodingException e){
                    throw new RuntimeException(e);
                }
                // Both trackers are called only when navigation can happen, so a tap that opens
                // nothing sends no events.
                if (mChangeFragmentListener != null) {
                    GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MagazinesListNewsTap.toString(), GaEventTracker.ViewType.MagazinesListBikeNews.toString(), GaEventTracker.InputType.Text.toString(), _url);
                    AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MagazinesListNewsTap.toString(), AiquaTracker.AiquaViewType.MagazinesListBikeNews.toString(), AiquaTracker.AiquaElementType.Text.toString(), _url);
                    EstimateRequest data = new EstimateRequest("", _url);
                    mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(data), 1);
                }
            }
        });
    }

}
