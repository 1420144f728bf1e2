/*
 * Shows the release notices as inflated rows inside a plain LinearLayout, marks unread ones with
 * an icon, and opens a notice when its row is tapped. InformationUnreadChecker is created in
 * onCreate and supplies the list, the unread state and the reload request, and populateList
 * rebuilds every row from it. A swipe-down asks the checker for a new list. Each BikeListEvent
 * received over EventBus redraws the rows and stops the spinner. Tapping a row marks it read,
 * opens either its external URL in a web view or the detail screen, then hides its unread icon.
 */
package jp.co.calvadex.GooBike.views.e1;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.model.ReleaseNotice;

import app.search.CommonUtil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import information.InformationUnreadChecker;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.BikeListEvent;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.e2.BikeInformationDetailFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

import de.greenrobot.event.EventBus;

public class BikeInformationListFragment extends BaseToolbarFragment {
    @BindView(R.id.Toolbar_toolbar) Toolbar mToolbar;
    /**
     * Kept from onCreateView so populateList can still inflate rows when it is later called from
     * onEvent.
     */
    private LayoutInflater inflater = null;
    /**
     * Created in onCreate, so it exists before onCreateView and before any event reads the list
     * from it.
     */
    private InformationUnreadChecker adapter = null;

    /**
     * Rebuilt by createItemClickListener on each populateList with a non-empty list, and shared by
     * every row of that pass.
     */
    private View.OnClickListener itemClickListener = null;

    private void createItemClickListener() {
        itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (CommonUtil.isClickAllowed()) {
                    // The row's ReleaseNotice comes back from the tag set in populateList. It is
                    // marked read before navigating, even when no change-fragment listener is set.
                    ReleaseNotice data = (ReleaseNotice) view.getTag();
                    adapter.markAsRead(data.getNoticeId());
                    if (mChangeFragmentListener != null) {
                        // 外部URLがあれば遷移
                        String urlForOpen = data.getUrlForOpen();
                        // A non-empty URL opens a web view, built from an EstimateRequest with an
                        // empty first argument and the URL second. An empty URL opens the detail
                        // screen with the notice itself.
                        if (urlForOpen.length() > 0) {
                            EstimateRequest eR = new EstimateRequest("", urlForOpen);
                            mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(eR), 1);
                        } else {
                        // 外部URLがなければ詳細へ遷移
                            BikeInformationDetailFragment infoFragment = BikeInformationDetailFragment.newInstance(data);
                            mChangeFragmentListener.addFragment(infoFragment, 1);
                        }
                    }
                    // The unread icon is hidden 250 ms later on the main looper rather than at
                    // once. The Runnable finds it through the tapped row view it captured.
                    Handler nHandler = new Handler(Looper.getMainLooper());
                    nHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ImageView iv = (ImageView) view.findViewById(R.id.ImageView_unreadIcon);
                            iv.setVisibility(View.GONE);

                        }
                    }, 250);

                }
            }
        };
    }

    @BindView(R.id.LinearLayout_infoList) LinearLayout mListView;

    @BindView(R.id.TextView_toolbarTitle) TextView mToolbarTitle;

    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Clears the spinner only while it is showing. It is called after each BikeListEvent and on
     * back navigation.
     */
    private void stopRefreshing() {
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
    //new refresh listener to refresh the list when user swipe down
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Starts a reload. The spinner keeps turning until stopRefreshing runs from
            // onEvent(BikeListEvent) or onBackAction.
            adapter.requestInformationList();
        }
    };

    public static BikeInformationListFragment newInstance() {
        BikeInformationListFragment fragment = new BikeInformationListFragment();
        // An empty Bundle, since the list screen reads no arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    /**
     * Clears all rows first, so repeated calls never duplicate them. A non-empty list gets one row
     * per notice in list order, and an empty list gets a single placeholder row instead. infoList
     * must not be null, since size() is called on it.
     */
    private void populateList(List<ReleaseNotice> infoList) {
        mListView.removeAllViews();

        if (infoList.size()>0) {
            createItemClickListener();
            View infoView = null;
            for (ReleaseNotice infoData : infoList) {
                // Rows are inflated with a null parent and attached to mListView afterwards.
                infoView = inflater.inflate(R.layout.row_bike_information, null);
                Integer infoId = infoData.getNoticeId();
                String title = infoData.getMessageTitle();
                String lastUpdate = CommonUtil.formatDateInt(infoData.getReleaseStartDate());
                ((TextView) infoView.findViewById(R.id.TextView_infoTitle)).setText(title);
                ((TextView) infoView.findViewById(R.id.TextView_infoLastModified)).setText(lastUpdate);
                // Unread rows get the new-icon drawable, and read rows hide the icon entirely.
                if (adapter.isUnread(infoId)) {
                    ((ImageView) infoView.findViewById(R.id.ImageView_unreadIcon)).setImageResource(R.drawable.ic_new_white);
                } else {
                    ((ImageView) infoView.findViewById(R.id.ImageView_unreadIcon)).setVisibility(View.GONE);
                }

                // The tag hands the notice to the shared click listener, which reads it back with
                // getTag.
                infoView.setTag(infoData);
                infoView.setOnClickListener(itemClickListener);
                mListView.addView(infoView);
            }
        }  else {
            View infoView = inflater.inflate(R.layout.row_bike_information_empty, null);
            mListView.addView(infoView);
        }
    }

    @Override
    public void onBackAction() {
        // Stops any running spinner before the screen is left.
        stopRefreshing();
        super.onBackAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here rather than in onCreateView, so the field persists while the view is
        // recreated and is ready before the first populateList.
        adapter = new InformationUnreadChecker(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_bike_info, container, false);

        ButterKnife.bind(this, view);

        //Set up Toolbar
        setUpToolBar(ToolBarType.DEFAULT, view, getResources().getString(R.string.toolbar_title_bikeInfo));
        View infoView = this.inflater.inflate(R.layout.row_bike_information_empty, null);
        mListView.addView(infoView);

        // Draws whatever list the checker holds now. onEvent redraws from the checker when a
        // BikeListEvent arrives.
        List<ReleaseNotice> infoList = adapter.getInformationList();
        populateList(infoList);

        //Setup swipeRefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_infoSwipeRefresh);
        //creating a listener on refresh layout
        //this listener will act when the user swipe down the list
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        return view;
    }

    @Override
    public void onCurrentFragment() {
        //Send GA event
        if (!isGAScreenSent) {
            // The first call sends page-view events to both trackers and sets isGAScreenSent. The
            // next call only clears the flag, so events go out on the first, third, fifth call and
            // so on.
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.InfomationList.toString(), "");
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.InfomationList.toString(), "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with EventBus.getDefault().register(this) in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus for each BikeListEvent. An unsuccessful response shows an error dialog,
     * but the rows are still rebuilt from the checker's current list and the spinner is stopped,
     * so a failed reload also ends the refresh.
     */
    public void onEvent(BikeListEvent event){
        super.displayMenuIcon();

        if (!CommonUtil.isSuccessResponse(event.getError())) {
            showDialog(event.getRetrofitError(), false);
        }
        List<ReleaseNotice> infoList = adapter.getInformationList();
        populateList(infoList);
        stopRefreshing();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registers for BikeListEvent delivery once the view exists, so populateList always has
        // bound views to fill.
        EventBus.getDefault().register(this);
    }

}
