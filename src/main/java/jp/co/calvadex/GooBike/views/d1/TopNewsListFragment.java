/*
 * Shows the news feed as a list of at most three items, newest first. onCreateView inflates and
 * binds the layout, shows the progress panel and calls loadNewsFeed. The fetched feed arrives
 * through an observer tied to the view lifecycle. onNewsLoaded then copies, sorts and trims the
 * items and installs an adapter whose NewsLinkListener sends taps back to openLink. openLink
 * decodes the URL and, only when a fragment-change listener is set, sends two analytics events and
 * pushes a web view fragment for that URL. The load must start after binding, because its callback
 * touches the bound views.
 */
package jp.co.calvadex.GooBike.views.d1;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.NewsRequest;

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
import jp.co.calvadex.GooBike.views.adapters.TopMagazinesListAdapter;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import app.search.CommonUtil;

public class TopNewsListFragment extends BaseToolbarFragment {

    @BindView(R.id.dialog_progress)
    LinearLayout dialogProgress;

    @BindView(R.id.rcMagazines)
    RecyclerView rcMagazines;

    /**
     * Replaced on each accepted load; after trimming it is a subList view of the sorted copy, not
     * a separate list.
     */
    private List<FeedItem> newsItems = new ArrayList<>();

    /**
     * Orders newest first: Long.compare gets its arguments reversed, so a later pub date sorts
     * earlier. Items without a pub date come after dated ones and compare as equal to each other.
     */
    private static int compareByDate(FeedItem o1, FeedItem o2) {
        int result = 0;

        if (o1.getPubDate() != null && o2.getPubDate() != null) {
            final long o1Millis = CommonUtil.parseDateToMillis(o1.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            final long o2Millis = CommonUtil.parseDateToMillis(o2.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            // Example: o1 at 10:00 and o2 at 12:00 gives Long.compare(12:00, 10:00) > 0, so o1
            // sorts after the newer o2.
            result = Long.compare(o2Millis, o1Millis);
        } else if (o1.getPubDate() != null) {
            result = -1;
        } else if (o2.getPubDate() != null) {
            result = 1;
        }

        return result;
    }

    private void onNewsLoaded(final int minItemCount, final int maxItemCount, final FeedResponse feedResponse) {

        // With minItemCount 0, a null or empty response is ignored, so the progress panel stays
        // visible and no adapter is set; getItems() itself must not return null.
        if(feedResponse != null && feedResponse.getItems().size() > minItemCount) {
            // Sorting a copy leaves the order of the response's own list untouched.
            newsItems = new ArrayList<>(feedResponse.getItems());
            Collections.sort(newsItems, (FeedItem o1, FeedItem o2) -> compareByDate(o1, o2));

            if (newsItems.size() > maxItemCount) {
                // Example: five sorted items with maxItemCount 3 keep indexes 0 to 2, the three
                // newest.
                newsItems = newsItems.subList(0,maxItemCount);
            }

            // This is the only place the panel is hidden, so it disappears only when a feed with
            // enough items arrives.
            dialogProgress.setVisibility(View.GONE);
            final TopMagazinesListAdapter adapter = new TopMagazinesListAdapter(newsItems, new NewsLinkListener(this));
            rcMagazines.setAdapter(adapter);
        }
    }

    private void loadNewsFeed() {
        final NewsRequest request = new NewsRequest(this);
        request.setUrl(AppConst.URL_NEWS_FEED);

        // getViewLifecycleOwner throws IllegalStateException when the fragment's view isn't
        // available.
        request.fetch().observe(getViewLifecycleOwner(), (feedResponse) -> {
            // Arguments 0 and 3: at least one item is needed, and at most three are shown.
            onNewsLoaded(0,3,feedResponse);

        } );
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TopNewsListFragment.
     */
    public static TopNewsListFragment newInstance() {
        TopNewsListFragment fragment = new TopNewsListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_magazine_list, container, false);
        ButterKnife.bind(this, view);

        // Stays visible until onNewsLoaded accepts a feed.
        dialogProgress.setVisibility(View.VISIBLE);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcMagazines.setLayoutManager(layoutManager);

        // animation
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        rcMagazines.setItemAnimator(itemAnimator);


        // Called after ButterKnife.bind, so dialogProgress and rcMagazines are set before any feed
        // callback uses them.
        loadNewsFeed();

        return view;
    }

    final void openLink(final String url) {
        String decodeurl = "";
        try {
            // Turns percent escapes into characters and '+' into a space; malformed escapes make
            // URLDecoder throw IllegalArgumentException. UTF-8 is a charset every Java platform
            // must support, so the catch below is not expected to run.
            decodeurl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Without a fragment-change listener, the tap is neither logged nor opened.
        if (mChangeFragmentListener != null) {
            GaEventTracker.sendEventWithLinks(
                    GaEventTracker.EventName.ProtoLinkClick.toString(),
                    GaEventTracker.ClickLabel.TopNewsTap.toString(),
                    GaEventTracker.ViewType.TopBikeNewsTab.toString(),
                    GaEventTracker.InputType.Text.toString(),
                    decodeurl
            );
            AiquaTracker.sendEventWithSubDetail(
                AiquaTracker.AiquaEventType.LinkClick.toString(),
                AiquaTracker.AiquaTapLabel.TopNewsTap.toString(),
                AiquaTracker.AiquaViewType.TopBikeNewsTab.toString(),
                AiquaTracker.AiquaElementType.Text.toString(),
                decodeurl
            );
            EstimateRequest request = new EstimateRequest("", decodeurl);
            mChangeFragmentListener.addFragment(
                    CommonWebViewFragment.newInstance(request),
                    1
            );
        }
    }


}
