/*
 * Shows test-drive impression feed items as a list of at most three, newest first. Unlike the news
 * list, it starts no load itself: after the view exists, a caller passes a feed URL to
 * loadImpressions or loadIfEmpty. The result is observed with the view lifecycle, and
 * onImpressionsLoaded sorts, trims and installs an adapter whose LinkClickListener routes taps to
 * openLink. The impressions field outlives the view, so when onCreateView runs again with items
 * already loaded it shows them at once without refetching. openLink decodes the tapped URL and,
 * when a fragment-change listener is set, logs the tap and opens a web view fragment for it.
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
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.adapters.TopMagazinesListAdapter;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

import app.search.CommonUtil;

public class TopTestDriveImpressionListFragment extends BaseToolbarFragment {

    @BindView(R.id.dialog_progress)
    LinearLayout dialogProgress;

    @BindView(R.id.rcMagazines)
    RecyclerView rcMagazines;

    /**
     * Kept on the fragment rather than the view, so a recreated view can reuse it; it becomes a
     * subList view after trimming.
     */
    private List<FeedItem> impressions = new ArrayList<>();

    /**
     * Newest first; items without a pub date come after dated ones and compare as equal to each other.
     */
    private static int compareByDate(FeedItem o1, FeedItem o2) {
        int result = 0;

        if (o1.getPubDate() != null && o2.getPubDate() != null) {
            final long o1Millis = CommonUtil.parseDateToMillis(o1.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            final long o2Millis = CommonUtil.parseDateToMillis(o2.getPubDate(), "EEE, dd MMM yyyy HH:mm:ss Z");
            // Reversed arguments sort newer first. Example: o1 dated 2 hours before o2 yields a
            // positive result, placing o1 after o2.
            result = Long.compare(o2Millis, o1Millis);
        } else if (o1.getPubDate() != null) {
            result = -1;
        } else if (o2.getPubDate() != null) {
            result = 1;
        }

        return result;
    }

    private void onImpressionsLoaded(final int minItemCount, final int maxItemCount, final FeedResponse feedResponse) {

        // With minItemCount 0, a null or empty response changes nothing: the old list, panel and
        // adapter stay as they were.
        if (feedResponse != null && feedResponse.getItems().size() > minItemCount) {
            // Copying before sorting leaves the response's list in its given order.
            impressions = new ArrayList<>(feedResponse.getItems());
            Collections.sort(impressions, (FeedItem o1, FeedItem o2) -> compareByDate(o1, o2));

            if (impressions.size() > maxItemCount) {
                // Example: six items with maxItemCount 3 keep the three newest, indexes 0 to 2.
                impressions = impressions.subList(0, maxItemCount);
            }

            dialogProgress.setVisibility(View.GONE);
            final TopMagazinesListAdapter adapter = new TopMagazinesListAdapter(impressions, new LinkClickListener(this));
            rcMagazines.setAdapter(adapter);
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment TopTestDriveImpressionListFragment.
     */
    public static TopTestDriveImpressionListFragment newInstance() {
        TopTestDriveImpressionListFragment fragment = new TopTestDriveImpressionListFragment();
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

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcMagazines.setLayoutManager(layoutManager);

        // animation
        final DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        rcMagazines.setItemAnimator(itemAnimator);

        // Shown here unless impressions are already loaded; otherwise hidden only once a load
        // succeeds, so it remains until a caller loads a URL.
        if (impressions.isEmpty()) {
            dialogProgress.setVisibility(View.VISIBLE);
        } else {
            dialogProgress.setVisibility(View.GONE);
            // A recreated view has a new RecyclerView, so it needs a fresh adapter over the kept
            // list.
            rcMagazines.setAdapter(new TopMagazinesListAdapter(impressions, new LinkClickListener(this)));
        }
        return view;
    }

    final void openLink(final String url) {
        String decodeurl = "";
        try {
            // Percent escapes are decoded and '+' becomes a space; a malformed escape throws
            // IllegalArgumentException. UTF-8 is always supported, so the catch is not expected to
            // run.
            decodeurl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }

        // Nothing is logged or opened when no fragment-change listener is set.
        if (mChangeFragmentListener != null) {
            // The labels match the news list's except for the TopDriveImpressionTab view type,
            // which separates the two tabs in analytics.
            GaEventTracker.sendEventWithLinks(
                GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.TopNewsTap.toString(),
                GaEventTracker.ViewType.TopDriveImpressionTab.toString(),
                GaEventTracker.InputType.Text.toString(),
                decodeurl
            );
            AiquaTracker.sendEventWithSubDetail(
                    AiquaTracker.AiquaEventType.LinkClick.toString(),
                    AiquaTracker.AiquaTapLabel.TopNewsTap.toString(),
                    AiquaTracker.AiquaViewType.TopDriveImpressionTab.toString(),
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

    /**
     * Because failed or empty loads leave impressions empty, a later call tries again; once any
     * items are loaded, calls do nothing.
     */
    public void loadIfEmpty(final String url) {
        if (impressions.isEmpty()) {
            loadImpressions(url);
        }
    }

    /**
     * Every call starts a new request and adds a new observer, so each accepted response replaces
     * the list and adapter, even if some are already shown.
     */
    public void loadImpressions(final String url) {

        final NewsRequest request = new NewsRequest(this);
        request.setUrl(url);

        // Throws IllegalStateException if the fragment's view hasn't been created.
        request.fetch().observe(getViewLifecycleOwner(), (feedResponse) -> {
            // Arguments 0 and 3: at least one item is required, and at most three are shown.
            onImpressionsLoaded(0, 3, feedResponse);

        });
    }
}
