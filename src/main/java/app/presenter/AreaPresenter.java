/*
 * Requests the city list of one prefecture and reports the answer over the event bus. loadCities
 * builds the query, shows the connecting dialog and enqueues the call; the callback stores the
 * cities and posts a ResponseOnlyEvent carrying either the response and data or the error with
 * null data. Since the list is stored before the event is posted, getCityList already holds the
 * new cities when a subscriber receives it.
 */
package app.presenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;
import app.model.CityCount;
import app.model.MaintenanceMenuItem;
import app.model.ResultData;
import de.greenrobot.event.EventBus;
import jp.co.calvadex.GooBike.common.EventBus.ResponseOnlyEvent;
import jp.co.calvadex.GooBike.models.FragmentModel;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;
import retrofit2.Response;

/**
 * Loads the cities of one prefecture with their shop counts. The sales shop list ("client_list")
 * counts sales shops; every maintenance route counts maintenance shops offering the chosen menu,
 * with the same contract options as the shop lists (pagemodels.ClientListModel).
 */
public class AreaPresenter extends FragmentModel {

    private final BasicAuthServiceFactory api = new BasicAuthServiceFactory();
    private List<CityCount> cityList = new ArrayList<>();

    public AreaPresenter(BaseToolbarFragment fragment) {
        super(fragment);
    }

    public void loadCities(String areaId, String typeOpen, MaintenanceMenuItem menu) {
        Map<String, String> params = new HashMap<>();
        params.put("prefecture_cd", areaId);
        if ("client_list".equals(typeOpen)) {
            params.put("contract_option", "0,1");
        } else {
            params.put("contract_option", "1,2");
            // A null menu or a code of 0 or less leaves menu_cd out of the request.
            if (menu != null && menu.getMenuCode() > 0) {
                params.put("menu_cd", String.valueOf(menu.getMenuCode()));
            }
        }
        mFragment.showConnectingDialog();
        // The callback is tagged with the fragment's tag, and its two methods are the only places
        // the result leaves this class.
        api.getBlankAuthService().getCities(params).enqueue(new TaggedCallback<ResultData>(mFragment.FRAGMENT_TAG) {
            @Override
            public void onSuccess(ResultData data, Response<ResultData> response) {
                // Only success replaces the list; after a failure the previous list, or the empty
                // one from construction, stays.
                cityList = data.getCities();
                EventBus.getDefault().post(new ResponseOnlyEvent(response, data));
            }

            @Override
            public void onFailure(ApiException error) {
                EventBus.getDefault().post(new ResponseOnlyEvent(error, null));
            }
        });
    }

    public List<CityCount> getCityList() {
        return cityList;
    }
}
