/*
 * Shows the shops that list the user's favorite bikes, as one tab page inside a parent fragment.
 * onCreateView shows an empty message when the favorite squeeze in SessionManager holds no stock
 * bike IDs, and otherwise starts the presenter. A valid ApiResultEvent then takes the presenter's
 * client list, builds a new adapter and attaches the click, scroll and row-action listeners.
 * Scrolling to the last row asks for the next page, guarded by loadingMore, and
 * ClientListPageEvent appends it to the same list; a FavoriteUpdateEvent rebuilds a de-duplicated,
 * comma-separated client ID string and fetches again.
 */
package jp.co.calvadex.GooBike.views.b1;

import a.k.a.d_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.core.analytics.AnalyticsTracker;
import jp.co.calvadex.GooBike.core.event.ApiResultEvent;
import jp.co.calvadex.GooBike.core.event.ClientListPageEvent;
import jp.co.calvadex.GooBike.core.event.ClientListRequest;
import jp.co.calvadex.GooBike.core.event.FavoriteUpdateEvent;
import jp.co.calvadex.GooBike.core.event.FooterHeightEvent;
import jp.co.calvadex.GooBike.core.util.ResponseUtils;
import jp.co.calvadex.GooBike.manager.SessionManager;
import jp.co.calvadex.GooBike.models.Entity.ClientSummary;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.presenter.favorite.FavoriteClientPresenter;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.adapters.ClientListAdapter;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

import k.a.a.a.e_2;

public class FavoriteClientFragment extends BaseFragment {

    CustomObservableListView listView;
    RelativeLayout emptyContainer;
    TextView emptyText;

    /**
     * Set from presenter.getClients() on each valid ApiResultEvent and extended in place by
     * ClientListPageEvent; every listener reads rows from it by list position, so it must be
     * non-null before any click or page event.
     */
    private List<ClientSummary> clients;
    private ClientListAdapter adapter;
    /**
     * True from the moment a next-page request is made until its ClientListPageEvent arrives,
     * whether that succeeds or fails, so repeated onScroll calls at the bottom do not request the
     * same page again.
     */
    private boolean loadingMore = false;
    private FavoriteClientPresenter presenter;
    private StringBuilder clientIdBuilder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate so it already exists when onCreateView calls start() or an event
        // handler reads from it.
        presenter = new FavoriteClientPresenter(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.b1_fragment_client_list,container,false);
        ButterKnife.bind(this,view);

        Squeeze squeeze = SessionManager.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        // A null or empty stock bike ID list means nothing has been favorited: no request is made,
        // so no adapter or listeners exist until a FavoriteUpdateEvent leads to a result.
        if (squeeze.getStockbikeId() == null || squeeze.getStockbikeId().size() <= 0) {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("まだお気に入り車両が登録されていません。\n" +
                    "バイクをお気に入り登録すると、該当車両の\n" +
                    "掲載店情報がここで表示されます。");
        } else {
            presenter.start();
        }

        // fragment.getView() is called without checking fragment, so this fragment must be hosted
        // inside a parent fragment; only the parent's view may be null.
        d_2 fragment = getParentFragment();
        ViewGroup tabContainer = (ViewGroup) fragment.getView();
        if (tabContainer != null) {
            // Touches are intercepted through the parent's b1_client_tab_frame, and a parent that
            // implements ObservableScrollViewCallbacks also receives this list's scroll callbacks.
            listView.setTouchInterceptionViewGroup((ViewGroup) (tabContainer.findViewById(R.id.b1_client_tab_frame)));
            if (fragment instanceof ObservableScrollViewCallbacks) {
                listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) fragment);
            }
        }

        listView.setPosition(1);

        return view;
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!ResponseUtils.canProceed()) {
                    return;
                }

                String detailId = clients.get(position).getClientId();

                // When a ClientDetailFragment is already present under its simple class name, the
                // app goes back to it instead of creating one, and the tapped detailId is not
                // passed on.
                BaseFragment nextFragment = (BaseFragment) getFragmentManager().a(ClientDetailFragment.class.getSimpleName());
                if (nextFragment == null) {
                    ClientDetailFragment detailFragment = ClientDetailFragment.newInstance(detailId);
                    mChangeFragmentListener.onChangeFragment(detailFragment, 1);
                } else {
                    mChangeFragmentListener.onBackToFragment(nextFragment.getClass().getSimpleName());
                }


            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                listView.getOnScrollListener().onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                if (totalItemCount == firstVisibleItem + visibleItemCount) {
                    // 最終行まで表示されたら次のページを読み込む
                    if (totalItemCount -1 == Integer.parseInt(presenter.getCurrentPage()) && totalItemCount -1 < Integer.parseInt(presenter.getTotalCount()) && !loadingMore) {
                        presenter.requestPage(Integer.parseInt(presenter.getNextPage()), true);
                        loadingMore = true;
                    }
                }
            }
        });

        adapter.setActionListener(new ClientListAdapter.ClientActionListener() {
            @Override
            public void onCallClick(View v, int position) {
                String callNo = clients.get(position).getPhoneNumber();
                if (!ResponseUtils.canProceed()) {
                    return;
                }
                if (!e_2.b(callNo)) {
                    AnalyticsTracker.sendEvent(AnalyticsTracker.Event.SpBtnCallNote.toString(),
                            AnalyticsTracker.Category.ClientCompare.toString(),
                            AnalyticsTracker.Action.Detail.toString(),
                            1L,
                            AnalyticsTracker.ScreenName.B2.toString(),
                            clients.get(position).getClientId());
                    showTelephoneConfirmDialog(getActivity(), callNo);
                }
            }

            @Override
            public void onMapClick(View v, int position) {
                if (!ResponseUtils.canProceed()) {
                    return;
                }
                String detailId = clients.get(position).getClientId();
                if (!e_2.b(detailId)) {
                    AnalyticsTracker.sendEvent(AnalyticsTracker.Event.SpBtnMapView.toString(),
                            AnalyticsTracker.Category.ClientCompare.toString(),
                            AnalyticsTracker.Action.Detail.toString(),
                            1L,
                            AnalyticsTracker.ScreenName.B2.toString(),
                            detailId);
                    MapFragment mapFragment = MapFragment.newInstance(detailId);
                    if (mChangeFragmentListener != null) {
                        mChangeFragmentListener.onChangeFragment(mapFragment, 0);
                    }
                }
            }
        });
    }


    public void onEvent(FavoriteUpdateEvent event) {
        Squeeze squeeze = SessionManager.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_FAVORITE);
        List<String> clientIds = squeeze.getClientIds();
        // 重複を除いた店舗IDのカンマ区切りリストを作成
        clientIdBuilder = new StringBuilder();
        for (String id : clientIds) {
            // Both the joined string and the ID are wrapped in commas so only whole IDs match:
            // with the builder at "12,345", ",12,345," does not contain ",34,", so 34 is added,
            // where a plain contains("34") would have matched inside 345.
            if (!("," + clientIdBuilder + ",").contains("," + id + ",")) {
                if (!e_2.b(clientIdBuilder)) {
                    clientIdBuilder.append(",");
                }
                clientIdBuilder.append(id);
            }
        }
        if (!e_2.b(clientIdBuilder.toString())) {
            presenter.setClientIds(clientIdBuilder.toString());
            presenter.requestClients(true);
        } else{
            // The same empty message as in onCreateView is shown when the joined ID string is
            // judged empty.
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("まだお気に入り車両が登録されていません。\n" +
                    "バイクをお気に入り登録すると、該当車両の\n" +
                    "掲載店情報がここで表示されます。");
        }

    }

    public void onEvent(FooterHeightEvent event) {
        View footerSpace = new View(getContext());
        // Each FooterHeightEvent adds one more non-selectable spacer of the event's height;
        // earlier footers are not removed, so repeated events stack their heights.
        footerSpace.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, event.getHeight()));
        listView.addFooterView(footerSpace, null, false);
    }

    public void onEvent(ApiResultEvent event) {
        dismissConnectingDialog();
        if (!ResponseUtils.isValid(event.getResponse())) {
            showDialog(1);
            // A failed request shows an error dialog and falls back to the no-favorites message
            // rather than a separate error state.
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("まだお気に入り車両が登録されていません。\n" +
                    "バイクをお気に入り登録すると、該当車両の\n" +
                    "掲載店情報がここで表示されます。");
            return;
        }
        // 一覧表示
        clients = presenter.getClients();
        if (clients != null) {
            d.a.a.c_2.b().b(new ClientListRequest(presenter.getTotalCount(),false));
            // Each valid result builds a new adapter and reattaches every listener rather than
            // updating the existing ones.
            adapter = new ClientListAdapter(getActivity());
            adapter.setClients(clients);
            // setupListeners must run after the adapter is created, because it calls
            // adapter.setActionListener.
            setupListeners();
            listView.setAdapter(adapter);
        }
    }

    public void onEvent(ClientListPageEvent event) {
        final boolean isSuccess = ResponseUtils.isValid(event.getResponse());
        // Cleared before the validity check so a failed page can be requested again on the next
        // scroll to the bottom.
        loadingMore = false;
        if (!isSuccess) {
            showDialog(event.getRetrofitError(),false);
            return;
        }
        // Relies on clients having been set by an earlier valid ApiResultEvent.
        clients.addAll(event.getPage().getClients());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        d.a.a.c_2.b().d(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        d.a.a.c_2.b().c(this);
    }

}
