/*
 * Shows a paged list of client shops filtered by stored preference codes, and routes taps to
 * detail, map, phone and stock-list screens. onCreate builds the ClientListModel, and onCreateView
 * sets its sort and area codes and starts the first fetch. Results come back as EventBus events,
 * which the fragment receives between onViewCreated and onDestroyView. ShopDetailEvent fills the
 * shared clients list and installs the adapter and listeners. Scrolling to the end requests
 * further pages, whose ShopSelectEvent results are appended to that same list. A stock-list tap
 * ends in ShopCollectionEvent, which saves a single-client filter and opens the bike list.
 */
package jp.co.calvadex.GooBike.views.b1;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import listener.BikeListListener;

import app.manager.PreferenceStore;

import app.model.ClientInfo;

import org.apache.commons.lang3.StringUtils;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.search.CommonUtil;
import app.search.PrefectureUtils;

import pagemodels.ClientListModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.IndexEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopDetailEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopSelectEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopCollectionEvent;
import jp.co.calvadex.GooBike.common.EventBus.NamedToggleEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.adapters.ClientListAdapter;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

import de.greenrobot.event.EventBus;

public class ClientListFragment extends BaseToolbarFragment {

    @BindView(R.id.b1_client_list)
    CustomObservableListView listView;
    @BindView(R.id.empty_container)
    RelativeLayout emptyContainer;
    @BindView(R.id.empty_text)
    TextView emptyText;

    private ClientListAdapter adapter;

    /**
     * Backs the adapter and is indexed by every click position. A ShopDetailEvent replaces it and
     * a ShopSelectEvent appends to it.
     */
    private List<ClientInfo> clients;
    private ClientListModel model;

    private BikeListListener listener = null;
    /**
     * Blocks repeated page requests while one is in flight. It is set when a fetch starts and
     * cleared by ShopSelectEvent on success or failure, so a failed page is retried on the next
     * scroll to the end.
     */
    private boolean loadingMore = false;

    public ClientListFragment() {
        super();
    }

    /**
     * The bundle is empty, so the "areaId" and "jititaiId" reads in onCreate return null unless a
     * caller adds those keys.
     */
    public static ClientListFragment newInstance() {
        ClientListFragment fragment = new ClientListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Nested scrolling is enabled even with no parent. Scroll callbacks are attached only when the
     * parent has a view and implements ObservableScrollViewCallbacks.
     */
    private void setupScrollCallbacks() {
        this.listView.setNestedScrollingEnabled(true);

        Fragment nestedScrollFragment = getParentFragment();
        if (nestedScrollFragment == null) {
            return;
        }

        View nestedScrollView = nestedScrollFragment.getView();
        if (nestedScrollView == null) {
            return;
        }
        
        if (nestedScrollFragment instanceof ObservableScrollViewCallbacks) {
            this.listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) nestedScrollFragment);
        }
    }

    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
                if (!CommonUtil.isClickAllowed()) return;
                final String clientId = clients.get(position).getClientId();
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // A detail fragment already held under the same tag is shown as it is, and the
                // newly tapped clientId is not passed to it.
                BaseToolbarFragment existingFragment = (BaseToolbarFragment) activity.getSupportFragmentManager()
                        .findFragmentByTag(ClientDetailFragment.class.getSimpleName());
                if (existingFragment == null) {
                    ClientDetailFragment fragment = ClientDetailFragment.newInstance(clientId);
                    mChangeFragmentListener.addFragment(fragment, 1);
                } else {
                    mChangeFragmentListener.showExistingFragment(existingFragment.getClass().getSimpleName());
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
                // 最後までスクロールした時のみ次のページを取得
                if (totalItemCount == (firstVisibleItem + visibleItemCount) && (totalItemCount - 1) < Integer.parseInt(model.getCities()) && !loadingMore) {
                    // The page number comes from parsing model.getPrefectureName(), so that value
                    // must hold digits.
                    model.setPageAndFetch(Integer.parseInt(model.getPrefectureName()), false);
                    loadingMore = true;
                }
            }
        });

        adapter.setListener(new ClientListAdapter.ButtonClickListener() {
            @Override
            public void onCallClick(View v, int position) {
                String phoneNumber = clients.get(position).getPhoneNumber();
                String clientId = clients.get(position).getClientId();
                if (!CommonUtil.isClickAllowed()) return;
                // Tracking and the dial dialog run only for a non-empty phone number. Every
                // tracker call reports position+1, so the first row is sent as "1".
                if (!StringUtils.isEmpty(phoneNumber)) {
                    AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.Call.toString(),
                            AiquaTracker.AiquaTapLabel.SalesClientListCall.toString(), AiquaTracker.AiquaElementType.Button.toString(), "", clientId, "finish", "", String.valueOf(position+1));
                    GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.Call.toString(), GaEventTracker.ClickLabel.SalesClientListCall.toString(),
                            GaEventTracker.InputType.Button.toString(), "", clientId, "finish", "", String.valueOf(position+1));
                    showTelephoneConfirmDialog(getActivity(), phoneNumber);
                }
            }

            @Override
            public void onMapClick(View v, int position) {
                if (!CommonUtil.isClickAllowed()) return;
                String clientId = clients.get(position).getClientId();
                if (!StringUtils.isEmpty(clientId)) {
                    AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.LinkClick.toString(),
                            AiquaTracker.AiquaTapLabel.SalesClientListMap.toString(), AiquaTracker.AiquaElementType.Button.toString(), AiquaTracker.AiquaScreen.ClientMap.toString(), clientId, "", "", String.valueOf(position+1));
                    GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SalesClientListMap.toString(),
                            GaEventTracker.InputType.Button.toString(), GaEventTracker.ScreenName.ClientMap.toString(), clientId, "", "", String.valueOf(position+1));
                    BaseToolbarFragment fragment = MapFragment.newInstance(clientId, 1);
                    // The map tap tracks the event even when no change-fragment listener is set,
                    // but then nothing opens.
                    if (mChangeFragmentListener != null) {
                        mChangeFragmentListener.addFragment(fragment, 0);
                    }
                }

            }

            @Override
            public void onStockListClick(View v, int position) {
                final String clientId = clients.get(position).getClientId();
                GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SalesClientListStockBikeList.toString(),
                        GaEventTracker.InputType.Button.toString(), "", clientId, "", "", String.valueOf(position+1));
                AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.SalesClientListStockBikeList.toString(),
                        AiquaTracker.AiquaElementType.Button.toString(), "", clientId, "", "", String.valueOf(position+1));
                // This tap runs no click throttle check, so every tap sends both tracking events
                // and a model lookup.
                model.fetchClientById(clientId);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new ClientListModel(this);
        // The fragment must have arguments, or getArguments() returns null here; newInstance
        // always sets a bundle. onCreateView usually replaces these codes with stored preferences.
        model.setPrefectureCode(getArguments().getString("areaId"));
        model.setCityCode(getArguments().getString("jititaiId"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_client_list, container, false);
        ButterKnife.bind(this, view);
        // Missing preferences leave empty strings, which are neither null nor "00". An empty
        // restArea therefore takes the else branch and sets an empty prefecture code.
        String restArea ="";
        String restJititai="";

        if (PreferenceStore.getInstance().hasClientPref()){
            restArea = PreferenceStore.getInstance().getClientPref();
        }
        if (PreferenceStore.getInstance().hasClientPrefArea()){
            restJititai = PreferenceStore.getInstance().getClientPrefArea();
        }

        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(0);
        // When the saved filter in slot 0 has no client sort, order "7" is used.
        if (StringUtils.isEmpty(squeeze.getSortClient())){
            model.setOrder("7");
        } else {
            model.setOrder(squeeze.getSortClient());
        }

        // Area "00" or null clears both codes. For example, area "13" with city "" sets prefecture
        // "13" and city "".
        if (restArea == null || restArea.equals("00")){
            model.setPrefectureCode("");
            model.setCityCode("");
        } else {
            model.setPrefectureCode(restArea);

            if (restJititai != null) {
                model.setCityCode(restJititai);
            } else {
                // A null city preference clears only the prefecture code, so the city code set in
                // onCreate stays.
                model.setPrefectureCode("");
            }
        }

        // The fetch starts before EventBus registration, which happens in onViewCreated after this
        // method returns. Any result posted before then does not reach this fragment.
        model.fetchClientsStandard();
        setupScrollCallbacks();
        // スクロール位置をリセット
        this.listView.setPosition(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the register call in onViewCreated, so events stop once the view is
        // gone.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ShopDetailEvent event) {
        dismissConnectingDialog();
        // On failure the empty-result message is shown along with the error dialog.
        if (!CommonUtil.isSuccessResponse(event.getError())) {
            showDialog(event.getRetrofitError(), false);
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("検索結果が０件です。\n条件を変更して、もう一度検索してください。");
            return;
        }

        boolean isNotConclude;
        // The whole list and its adapter are rebuilt here. Any rows paged in before are dropped.
        clients = model.getPrefectures();
        isNotConclude = true;

        // Sends the total string from getCities() with a fixed true flag to any subscriber.
        EventBus.getDefault().post(new NamedToggleEvent(model.getCities(), isNotConclude));

        // A null list shows the empty-result message, but an empty non-null list still gets an
        // adapter and an empty ListView.
        if (clients != null) {
            adapter = new ClientListAdapter(getActivity());
            adapter.setClients(clients);
            // setupListeners needs the adapter it sets its button listener on. Taps and paging
            // therefore work only after the first successful load.
            setupListeners();
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("検索結果が０件です。\n条件を変更して、もう一度検索してください。");
        }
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
    }

    public void onEvent(ShopSelectEvent event) {
        boolean isSuccess = CommonUtil.isSuccessResponse(event.getError());
        loadingMore = false;
        if (isSuccess) {
            // Rows from the new page are appended after the ones already loaded, so positions of
            // earlier rows stay the same.
            clients.addAll(event.getShop().getClients());
            adapter.notifyDataSetChanged();
        } else {
            showDialog(event.getRetrofitError(), false);
        }
    }

    public void onEvent(ShopCollectionEvent event) {
        dismissConnectingDialog();
        boolean isSuccess = CommonUtil.isSuccessResponse(event.getError());
        if (!isSuccess) {
            showDialog(event.getRetrofitError(), false);
            return;
        } else if (event.getRetrofitError() != null && StringUtils.isNotEmpty(event.getRetrofitError().getErrorCode())) {
            showApiErrorDialog(false);
            return;
        }
        // Builds a filter for the single tapped client, named "検索結果", with the prefecture code
        // derived from the area name.
        Squeeze squeeze = new Squeeze();
        squeeze.setClientId(event.getCollection().getClientId());
        squeeze.setClientName(event.getCollection().getClientNm());
        squeeze.setPrefC(PrefectureUtils.getPrefectureCode(event.getCollection().getAreaName()));
        List<String> prefName = new ArrayList<>();
        prefName.add(event.getCollection().getAreaName());
        squeeze.setPrefName(prefName);
        squeeze.setSqueezeName("検索結果");

        // The filter is stored in the all-filter slot before navigation, and the new bike list
        // selects that same slot. It is saved even when the throttle check below stops navigation.
        PreferenceStore.getInstance().putSqueeze(squeeze, AppConst.INITIAL_SQUEEZE_NO_ALL);

        BikeListBaseFragment fragment;
        if (!CommonUtil.isClickAllowed()) return;
        if (!StringUtils.isEmpty(event.getCollection().getClientId())) {
            fragment = BikeListBaseFragment.newInstance();
            fragment.reviewPending = true;
            fragment.selectTab(AppConst.INITIAL_SQUEEZE_NO_ALL);
            if (mChangeFragmentListener != null) {
                // Popping first makes the bike list replace the current top fragment rather than
                // stack on it.
                mChangeFragmentListener.popBackStack();
                mChangeFragmentListener.addFragment(fragment, 0);
            }
        }
    }

    public void onEvent(IndexEvent event) {
        // 最後の項目にフッター領域を追加
        View v = new View(getContext());
        // The height is event.getIndex() in pixels. Each IndexEvent adds one more spacer rather
        // than replacing the last, and the spacer row cannot be selected.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, event.getIndex());
        v.setLayoutParams(lp);
        listView.addFooterView(v, null, false);
    }
}
