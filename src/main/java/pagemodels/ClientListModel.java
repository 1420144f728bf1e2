/*
 * Builds client search queries from filter state kept in fields (page, prefecture, city, order,
 * menu code) and sends them through the client search service. Each response or failure is posted
 * on the default EventBus as an event whose type depends on which method started the request.
 * Successful searches replace cachedData, which the getters read, so the getters reflect whichever
 * search returned last. Setters only store filters, so a search must be started afterward for them
 * to apply. A separate lookup fetches one client's detail by id, and initFragments builds the two
 * list fragments.
 */
package pagemodels;

import de.greenrobot.event.EventBus;
import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.api.TypedCallback;
import app.model.ClientInfo;
import app.model.ClientSearchResult;
import app.model.ClientSearchPage;
import app.model.ClientDetail;

import retrofit2.Response;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.common.EventBus.PayloadResponseEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopCollectionEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopDetailEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopListEvent;
import jp.co.calvadex.GooBike.common.EventBus.ShopSelectEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.b1.ClientListFragment;
import jp.co.calvadex.GooBike.views.b1.MaintenanceClientListFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class ClientListModel extends FragmentModel {

    private String searchText = "";
    /**
     * Empty means no prefecture filter; putQueryParams still sends prefecture_cd, just with an
     * empty value.
     */
    private String prefectureCode = "";
    private String cityCode = "";
    private String page = "1";
    /**
     * These two public option strings must stay different, because putQueryParams detects a
     * maintenance search by string equality. If both held "1,2", standard searches would also send
     * menu_cd.
     */
    public String standardContractOption = "0,1";
    public String maintenanceContractOption = "1,2";
    private String order = "";

    private BasicAuthServiceFactory api;
    private List<Fragment> fragments;

    private ClientSearchPage prefectureList;

    /**
     * 0, the default, or any negative value means no menu filter.
     */
    private int menuCode;

    /**
     * Overwritten by every successful search, standard or maintenance. Callbacks arrive in
     * completion order, so the getters return whichever search finished last.
     */
    private ClientSearchResult cachedData;

    public ClientListModel(BaseToolbarFragment fragment) {

        super(fragment);
        this.api = new BasicAuthServiceFactory();
        this.prefectureList = new ClientSearchPage();
        // Starts as an empty result so the getters have an object to call before any search
        // returns.
        this.cachedData = new ClientSearchResult();
    }

    /**
     * Used by setPageAndFetch for paging. The flag picks both the contract option sent and the
     * event posted: ShopSelectEvent for standard, PayloadResponseEvent for maintenance.
     */
    private void fetchClients(final boolean isMaintenance) {
        HashMap<String, String> queryParams = new HashMap<>();
        // Only the onSuccess callbacks in this method call dismissConnectingDialog.
        mFragment.showConnectingDialog();
        if (!isMaintenance) {
            putQueryParams(queryParams, standardContractOption);
            // enqueue runs the Retrofit call asynchronously, so this method returns before either
            // callback runs.
            api.getClientService().searchClients(queryParams).enqueue(new TaggedCallback<ClientSearchResult>(mFragment.FRAGMENT_TAG) {
                @Override
                public void onFailure(ApiException error) {
                    // On failure the event carries the ApiException and null in place of the body.
                    EventBus.getDefault().post(new ShopSelectEvent(error, null));
                }

                @Override
                public void onSuccess(ClientSearchResult model, Response response) {
                    // The result is cached before the event is posted, so subscribers that call
                    // the getters see this result.
                    cachedData = model;
                    mFragment.dismissConnectingDialog();
                    EventBus.getDefault().post(new ShopSelectEvent(response, model.getBody()));
                }
            });
        } else {
            // Same flow as the standard branch; only the contract option, the possible menu_cd and
            // the event type differ.
            putQueryParams(queryParams, maintenanceContractOption);
            api.getClientService().searchClients(queryParams).enqueue(new TaggedCallback<ClientSearchResult>(mFragment.FRAGMENT_TAG) {
                @Override
                public void onFailure(ApiException error) {
                    EventBus.getDefault().post(new PayloadResponseEvent(error, null));
                }

                @Override
                public void onSuccess(ClientSearchResult model, Response response) {
                    cachedData = model;
                    mFragment.dismissConnectingDialog();
                    EventBus.getDefault().post(new PayloadResponseEvent(response, model.getBody()));
                }
            });
        }
    }

    private void putQueryParams(Map<String, String> queryParams, String contractOption) {
        queryParams.put("page", page);
        queryParams.put("limit", "20");
        queryParams.put("contract_option", contractOption);
        queryParams.put("web_entry_option", "true");
        // Both branches put the key, so prefecture_cd is always sent; TextUtils.isEmpty is true
        // for null and "", so setPrefectureCode(null) sends prefecture_cd="".
        if (!TextUtils.isEmpty(prefectureCode)) {
            queryParams.put("prefecture_cd", prefectureCode);
        } else {
            queryParams.put("prefecture_cd", "");
        }
        // Same null-to-empty rule as prefecture_cd.
        if (!TextUtils.isEmpty(cityCode)) {
            queryParams.put("city_cd", cityCode);
        } else {
            queryParams.put("city_cd", "");
        }
        // Same null-to-empty rule; an unset order sends order="".
        if (!TextUtils.isEmpty(order)) {
            queryParams.put("order", order);
        } else {
            queryParams.put("order", "");
        }
        // menuCode 5 with contractOption "1,2" adds menu_cd="5", while the same code on a "0,1"
        // search adds nothing.
        if (menuCode > 0 && contractOption.equals(maintenanceContractOption)) {
            queryParams.put("menu_cd", String.valueOf(menuCode));
        }
    }

    public void setPageAndFetch(int page, boolean isMaintenance) {
        // The argument is a 0-based index and is stored 1-based as a string: 0 sends page "1", and
        // 2 sends page "3".
        this.page = String.valueOf(page + 1);
        fetchClients(isMaintenance);
    }

    public void initFragments() {
        // Replaces any earlier list, and getFragments returns null until this runs.
        // ClientListFragment sits at index 0 and MaintenanceClientListFragment at index 1.
        fragments = new ArrayList<>();
        fragments.add(ClientListFragment.newInstance());
        fragments.add(MaintenanceClientListFragment.newInstance());
    }

    /**
     * Unlike the searches, this lookup leaves cachedData untouched and posts a ShopCollectionEvent
     * on every outcome.
     */
    public void fetchClientById(String clientId) {
        Map<String, String> params = new HashMap<>();
        params.put("client_id", clientId);
        mFragment.showConnectingDialog();
        // Both error callbacks post the same event shape, the ApiException with a null detail, so
        // subscribers see one failure form.
        api.getClientDetailService().getClientDetail(params).enqueue(new TypedCallback<ClientDetail>(mFragment.FRAGMENT_TAG, ClientDetail.class) {
            @Override
            public void onErrorResponse(ApiException errorHolder) {
                EventBus.getDefault().post(new ShopCollectionEvent(errorHolder, null));
            }

            @Override
            public void onException(ApiException error) {
                EventBus.getDefault().post(new ShopCollectionEvent(error, null));
            }

            @Override
            public void onSuccess(ClientDetail shopInfo, Response response) {
                EventBus.getDefault().post(new ShopCollectionEvent(response, shopInfo));
            }
        });
    }

    /**
     * Sends the current page without changing it and posts ShopDetailEvent; no callback here calls
     * dismissConnectingDialog.
     */
    public void fetchClientsStandard() {
        HashMap<String, String> queryParams = new HashMap<>();
        putQueryParams(queryParams, standardContractOption);
        mFragment.showConnectingDialog();
        api.getClientService().searchClients(queryParams).enqueue(new TaggedCallback<ClientSearchResult>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new ShopDetailEvent(error, null));
            }

            @Override
            public void onSuccess(ClientSearchResult model, Response response) {
                // Cached before posting, as in fetchClients.
                cachedData = model;
                EventBus.getDefault().post(new ShopDetailEvent(response, model.getBody()));
            }
        });
    }

    /**
     * Maintenance counterpart of fetchClientsStandard: it sends maintenanceContractOption, plus
     * menu_cd when positive, and posts ShopListEvent.
     */
    public void fetchClientsMaintenance() {
        HashMap<String, String> queryParams = new HashMap<>();
        putQueryParams(queryParams, maintenanceContractOption);
        mFragment.showConnectingDialog();
        api.getClientService().searchClients(queryParams).enqueue(new TaggedCallback<ClientSearchResult>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new ShopListEvent(error, null));
            }

            @Override
            public void onSuccess(ClientSearchResult model, Response response) {
                cachedData = model;
                EventBus.getDefault().post(new ShopListEvent(response, model.getBody()));
            }
        });
    }

    /**
     * Returns the client list from the body of the last cached search.
     */
    public List<ClientInfo> getPrefectures() {
        return cachedData.getBody().getClients();
    }

    /**
     * Returns the page value from the last cached search body.
     */
    public String getPrefectureName() {
        return cachedData.getBody().getPage();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Returns the total-results value from the last cached search body, as a String.
     */
    public String getCities() {
        return cachedData.getBody().getTotalResultsAvailable();
    }

    /**
     * Filter setters only store values; nothing is fetched again until a search method runs.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setMenuCode(int menuCode) {
        this.menuCode = menuCode;
    }

    public void setPrefectureCode(String prefectureCode) {
        this.prefectureCode = prefectureCode;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
