/*
 * Shows maintenance clients for a region and menu chosen earlier, with paging, analytics and
 * navigation from each row. onCreateView copies the stored prefecture, area, sort order and menu
 * code from PreferenceStore into ClientListModel and starts the fetch. The ShopListEvent handler
 * then either builds the adapter, a footer spacer and the listeners, or shows the empty message.
 * Scrolling to the end asks the model for another page, and the PayloadResponseEvent handler
 * appends that page. Both handlers share the clients list and the isLoadingMore flag, and they
 * only receive events between onViewCreated and onDestroyView, where the fragment registers and
 * unregisters on the EventBus.
 */
package jp.co.calvadex.GooBike.views.b1;

import de.greenrobot.event.EventBus;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import pagemodels.ClientListModel;

import app.manager.PreferenceStore;
import app.model.ClientInfo;
import app.search.CommonUtil;

import org.apache.commons.lang3.StringUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.NamedToggleEvent;
import jp.co.calvadex.GooBike.common.EventBus.PayloadResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopListEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a6.EstimationFragment;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.adapters.ClientListMaintenanceAdapter;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

public class MaintenanceClientListFragment extends BaseToolbarFragment {

    @BindView(R.id.list_view)
    CustomObservableListView listView;
    @BindView(R.id.empty_container)
    RelativeLayout emptyContainer;
    @BindView(R.id.empty_text)
    TextView emptyText;

    /**
     * Built in onCreate, so it exists before onCreateView configures it and outlives any
     * recreation of the view.
     */
    private ClientListModel clientListModel;
    private ClientListMaintenanceAdapter adapter;
    /**
     * Row data that every click handler reads by row position; it is set from the model on each
     * ShopListEvent and grows with each later page.
     */
    private List<ClientInfo> clients;
    /**
     * True from the moment a next page is requested until its PayloadResponseEvent arrives, so the
     * many onScroll calls near the end of the list request only one page at a time.
     */
    private boolean isLoadingMore = false;

    public static MaintenanceClientListFragment newInstance() {
        MaintenanceClientListFragment fragment = new MaintenanceClientListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientListModel = new ClientListModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_list, container, false);
        ButterKnife.bind(this, view);
        // Both codes default to empty strings when nothing is stored.
        String prefecture = "";
        if (PreferenceStore.getInstance().hasClientPref()) {
            prefecture = PreferenceStore.getInstance().getClientPref();
        }
        String city = "";
        if (PreferenceStore.getInstance().hasClientPrefArea()) {
            city = PreferenceStore.getInstance().getClientPrefArea();
        }
        // The sort order from the stored Squeeze setting is applied to the model before the fetch.
        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(1);
        clientListModel.setOrder(squeeze.getSortClient());

        // Receives the stored menu code, or stays 0 when no maintenance menu is stored, and is
        // passed to setMenuCode below.
        int cartQuantity = 0;
        if (PreferenceStore.getInstance().hasMenuClientMaintenance()) {
            cartQuantity = PreferenceStore.getInstance().getMenuClientMaintenance().getMenuCode();
        }

        // A null or "00" prefecture clears both prefecture and city, so a stored city is ignored
        // without a prefecture. With a prefecture set, a null city becomes an empty string; for
        // example, prefecture "13" with a null city sends "13" and "".
        if (prefecture != null && !prefecture.equals("00")) {
            clientListModel.setPrefectureCode(prefecture);
            if (city != null) {
                clientListModel.setCityCode(city);
            } else {
                clientListModel.setCityCode("");
            }
        } else {
            clientListModel.setPrefectureCode("");
            clientListModel.setCityCode("");
        }
        clientListModel.setMenuCode(cartQuantity);
        // The fetch starts only after every filter and the menu code have been set on the model.
        clientListModel.fetchClientsMaintenance();
        setupScrollCallbacks();
        listView.setPosition(1);
        return view;
    }

    /**
     * Callbacks are attached only when the parent fragment has a view and implements
     * ObservableScrollViewCallbacks. Otherwise nested scrolling is enabled with no callbacks.
     */
    private void setupScrollCallbacks() {
        listView.setNestedScrollingEnabled(true);
        Fragment bottomSheet = getParentFragment();
        if (bottomSheet == null) {
            return;
        }
        View layout = bottomSheet.getView();
        if (layout != null && bottomSheet instanceof ObservableScrollViewCallbacks) {
            listView.setScrollViewCallbacks((ObservableScrollViewCallbacks) bottomSheet);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so events are handled only
        // while the view and its bound fields exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the first page. The connecting dialog is closed first on every path. An error
     * response shows a dialog and the empty message. Otherwise a non-null list from the model gets
     * a new adapter, a footer spacer and listeners. Only a null list shows the empty message, so
     * an empty list produces an empty adapter.
     */
    public void onEvent(ShopListEvent event) {

        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getError())) {
            showDialog(1);
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("検索結果が０件です。\n条件を変更して、もう一度検索してください。");
            return;
        }

        // Replaces any earlier list, so rows from earlier pages are dropped when this event is
        // handled again.
        clients = clientListModel.getPrefectures();
        if (clients != null) {
            EventBus.getDefault().post(new NamedToggleEvent(clientListModel.getCities(), false));
            adapter = new ClientListMaintenanceAdapter(getActivity());
            adapter.setClients(clients);
            addFooterSpacer();  // 最後のアイテムが非表示にならないように対応
            // Must run after the adapter is created above, because it attaches the row button
            // listener to that adapter.
            setupListeners();
            listView.setAdapter(adapter);
        } else {
            listView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
            emptyText.setText("検索結果が０件です。\n条件を変更して、もう一度検索してください。");
        }
    }

    /**
     * Adds a blank footer as tall as the parent's bottom_sheet view, and does nothing without a
     * parent view or that container. The work is posted so the height is read after layout. A zero
     * height or an existing footer skips it, which also keeps repeated ShopListEvents from
     * stacking spacers.
     */
    private void addFooterSpacer() {
        Fragment parent = getParentFragment();
        if (parent == null || parent.getView() == null) return;

        final RelativeLayout container = (RelativeLayout) parent.getView().findViewById(R.id.bottom_sheet);
        if (container == null) return;

        container.post(new Runnable() {
            @Override
            public void run() {
                int height = container.getHeight();
                if (height > 0 && listView.getFooterViewsCount() == 0) {
                    View spacer = new View(getContext());
                    spacer.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT, height));
                    // The spacer is added as not selectable, so it never takes the selection.
                    listView.addFooterView(spacer, null, false);
                }
            }
        });
    }

    /**
     * Wires row taps, paging on scroll and the adapter's button callbacks, and each handler looks
     * up its row by position in clients. Every click handler returns without action when
     * CommonUtil.isClickAllowed is false.
     */
    private void setupListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(!CommonUtil.isClickAllowed()){
                    return;
                }

                // A row tap opens the client's detail page. Any type other than the two button
                // types makes buildClientUrl return the base path plus the id. Navigation happens
                // only when a change-fragment listener is set.
                String storeId = clients.get(position).getClientId();
                if (mChangeFragmentListener != null) {
                    mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("", buildClientUrl(storeId, "clientAfterSalesDetail"))), 1);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AbsListView.OnScrollListener listener = listView.getOnScrollListener();
                listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

                // Once the last visible index reaches the loaded count, and that count is below
                // the number parsed from getCities, the next page is requested. For example, 20
                // loaded rows with items 12 to 19 visible (12 + 8 = 20) and a parsed value of 45
                // request a page; at 45 loaded rows no more pages are requested. Both model values
                // must hold decimal integers, or parseInt throws.
                int size = clients.size();

                if (firstVisibleItem + visibleItemCount >= size && size < Integer.parseInt(clientListModel.getCities())) {
                    if (!isLoadingMore) {
                        // The page number comes from parsing getPrefectureName. The flag is set
                        // after the call and is cleared only by onEvent(PayloadResponseEvent).
                        clientListModel.setPageAndFetch(Integer.parseInt(clientListModel.getPrefectureName()), true);
                        isLoadingMore = true;
                    }
                }
            }
        });

        adapter.setListener(new ClientListMaintenanceAdapter.ButtonClickListener() {
            @Override
            public void onPriceClick(View view, int position) {

                if(!CommonUtil.isClickAllowed()){
                    return;
                }

                String clientId = clients.get(position).getClientId();
                // Analytics get the 1-based row rank, so position 0 is reported as "1". The same
                // price page URL goes to both trackers and to the web view.
                GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MaintenanceClientListPriceList.toString(), GaEventTracker.InputType.Button.toString(), buildClientUrl(clientId, "btnSPPrice"), clientId, "", "", String.valueOf(position + 1));
                AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientListPriceList.toString(),
                        AiquaTracker.AiquaElementType.Button.toString(), buildClientUrl(clientId, "btnSPPrice"),
                        clientId, "", "", String.valueOf(position + 1));
                if (mChangeFragmentListener != null) {
                    mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("", buildClientUrl(clientId, "btnSPPrice"))), 1);
                }
            }

            @Override
            public void onAchievementClick(View view, int position) {
                if(!CommonUtil.isClickAllowed()){
                    return;
                }

                String clientId = clients.get(position).getClientId();
                GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MaintenanceClientListAchievementList.toString(), GaEventTracker.InputType.Button.toString(), buildClientUrl(clientId, "btnSPAchievement"), clientId, "", "", String.valueOf(position + 1));
                AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientListAchievementList.toString(),
                        AiquaTracker.AiquaElementType.Button.toString(), buildClientUrl(clientId, "btnSPAchievement"),
                        clientId, "", "", String.valueOf(position + 1));
                if (mChangeFragmentListener != null) {
                    mChangeFragmentListener.addFragment(CommonWebViewFragment.newInstance(new EstimateRequest("", buildClientUrl(clientId, "btnSPAchievement"))), 1);
                }
            }

            @Override
            public void onCallClick(View view, int position) {
                // When the client has no phone number, the call button does nothing, not even
                // analytics. Otherwise both trackers log a call and a confirmation dialog shows
                // the number.
                String phoneNumber = clients.get(position).getPhoneNumber();
                String clientId = clients.get(position).getClientId();
                if(!CommonUtil.isClickAllowed()){
                    return;
                }
                if (!StringUtils.isEmpty(phoneNumber)) {
                    AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.Call.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientListCall.toString(),
                            AiquaTracker.AiquaElementType.Button.toString(), "", clientId, "finish", "", String.valueOf(position + 1));
                    GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.Call.toString(), GaEventTracker.ClickLabel.MaintenanceClientListCall.toString(), GaEventTracker.InputType.Button.toString(), "", clientId, "finish", "", String.valueOf(position + 1));
                    showTelephoneConfirmDialog(getActivity(), phoneNumber);
                }
            }

            @Override
            public void onMapClick(View view, int position) {
                if(!CommonUtil.isClickAllowed()){
                    return;
                }

                // The map opens only for a non-empty client id, and analytics are sent only in
                // that case.
                String clientId = clients.get(position).getClientId();
                if (!StringUtils.isEmpty(clientId)) {
                    AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientListMap.toString(),
                            AiquaTracker.AiquaElementType.Button.toString(), AiquaTracker.AiquaScreen.ClientMap.toString(),
                            clientId, "", "", String.valueOf(position + 1));
                    GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.MaintenanceClientListMap.toString(), GaEventTracker.InputType.Button.toString(), GaEventTracker.ScreenName.ClientMap.toString(), clientId, "", "", String.valueOf(position + 1));
                    MapFragment fragment = MapFragment.newInstance(clientId, 2);
                    if (mChangeFragmentListener != null) {
                        mChangeFragmentListener.addFragment(fragment, 0);
                    }
                }
            }

            @Override
            public void onContactClick(View view, int position) {

                if(!CommonUtil.isClickAllowed()){
                    return;
                }

                String clientId = clients.get(position).getClientId();
                // The contact button opens an EstimationFragment built from the client id, while
                // the other buttons open web pages.
                EstimateRequest model = new EstimateRequest(clientId, 2);
                GaEventTracker.sendEventWithPrice(GaEventTracker.EventName.Contact.toString(), GaEventTracker.ClickLabel.MaintenanceClientListContact.toString(), GaEventTracker.InputType.Button.toString(), "", clientId, "", "", String.valueOf(position + 1));
                AiquaTracker.sendPhasePositionEvent(AiquaTracker.AiquaEventType.Contact.toString(), AiquaTracker.AiquaTapLabel.MaintenanceClientListContact.toString(),
                        AiquaTracker.AiquaElementType.Button.toString(), "",
                        clientId, "", "", String.valueOf(position + 1));
                if (mChangeFragmentListener != null) {
                    mChangeFragmentListener.addFragment(EstimationFragment.newInstance(model), 3);
                }
            }
        });
    }

    /**
     * Appends to the after-sales base path. "btnSPPrice" adds id + "/maintenance/index.html",
     * "btnSPAchievement" adds id + "/blog/index.html", and any other type adds just the id. For
     * client "123" and "btnSPAchievement" the result is the base + "123/blog/index.html". btnType
     * must not be null, since equals is called on it.
     */
    public String buildClientUrl(String clientId, String btnType) {
        String title = AppConst.SP_CLIENT_AFTER_SALES;
        if (btnType.equals("btnSPPrice")) {
            title += clientId + "/maintenance/index.html";
        } else if (btnType.equals("btnSPAchievement")) {
            title += clientId + "/blog/index.html";
        } else {
            title += clientId;
        }
        return title;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Handles a further page. The loading flag is cleared on success and on failure alike, so a
     * failed page can be requested again by scrolling. On success the rows are appended to
     * clients, the list handed to the adapter in setClients, and the adapter is told to redraw; on
     * failure an error dialog shows.
     */
    public void onEvent(PayloadResponseEvent event) {
        boolean isSuccessRes = CommonUtil.isSuccessResponse(event.getResponse());
        isLoadingMore = false;

        if (isSuccessRes) {
            clients.addAll(event.getPayload().getClients());
            adapter.notifyDataSetChanged();
        } else {
            showDialog(event.getRetrofitError(), false);
        }
    }
}
