/*
 * Lists the cities of one chosen prefecture that have shops, and stores the city the user picks.
 * newInstance packs the prefecture, menu and entry type into arguments, and onCreateView reads
 * them back. onCreateView then registers on the EventBus and asks AreaPresenter to load the
 * cities. onEvent builds the rows from the presenter's list, with an "all cities" row first.
 * onItemClick writes the choice to PreferenceStore, notifies the target fragment and rebuilds
 * ClientTabFragment. The EventBus registration in onCreateView is paired with the unregister in
 * onDestroyView.
 */
package jp.co.calvadex.GooBike.views.b1;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;
import app.model.CityCount;
import app.model.CityInfo;
import app.model.MaintenanceMenuItem;
import app.pager.SectionListAdapter;
import app.presenter.AreaPresenter;
import app.search.CommonUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ResponseOnlyEvent;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * ClientAfterSalesPrefFragment opens this screen when the user taps any prefecture code other than
 * "00".
 */
@Instrumented
public class ClientAfterSalesPrefAreaFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.sidebar)
    SideSelectorView sideSelectorView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;
    private AreaPresenter presenter;
    /**
     * Holds the presenter's full city list, including cities whose shop count is zero; onEvent
     * filters those out.
     */
    private List<CityCount> areaList;
    private String areaId;
    /**
     * Entry type received from the prefecture screen; onItemClick uses it to pick how far to pop
     * the back stack.
     */
    private String typeOpen;
    private String areaName;
    private MaintenanceMenuItem menuData;

    /**
     * Filled lazily on the first click from getTargetFragment(). It stays null when there is no
     * target, or when the cast fails and the exception is printed.
     */
    private AreaSelectedCallback callback = null;

    public interface AreaSelectedCallback {
        void onAreaSelected();
    }

    /**
     * The menu is stored in the Bundle as a Gson JSON string, and onCreateView parses it back, so
     * the key names here must match the ones read there.
     */
    public static ClientAfterSalesPrefAreaFragment newInstance(MaintenanceMenuItem menuData, String areaId, String areaName, String typeOpen) {
        ClientAfterSalesPrefAreaFragment fragment = new ClientAfterSalesPrefAreaFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("areaId", areaId);
        args.putString("type_open", typeOpen);
        args.putString("areaName", areaName);
        args.putString("menu_data", GsonInstrumentation.toJson(gson,menuData));
        fragment.setArguments(args);
        return fragment;
    }

    // First entry of the list: selects every city of the prefecture
    private void addAllAreaOption(List<CityCount> areaList) {
        CityCount othersCity = new CityCount();
        CityInfo city = new CityInfo();
        // An empty city code marks this row, and onItemClick treats an empty code as "all cities".
        city.setCityCd("");
        city.setCityName("すべての市区町村");
        othersCity.setCity(city);
        // Count 0 makes onEvent label this row with the plain name and no shop count.
        othersCity.setCount(0);
        areaList.add(othersCity);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate, so the presenter already exists when onCreateView calls loadCities.
        presenter = new AreaPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_side_selector_with_list, container, false);
        ButterKnife.bind(this, view);
        Gson gson = new Gson();
        areaId = getArguments().getString("areaId");
        typeOpen = getArguments().getString("type_open");
        areaName = getArguments().getString("areaName");
        // The anonymous TypeToken subclass supplies the runtime Type that Gson needs to build a
        // MaintenanceMenuItem.
        menuData = GsonInstrumentation.fromJson(gson, getArguments().getString("menu_data"), new TypeToken<MaintenanceMenuItem>() {
        }.getType());
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view, "市区町村選択");
        // Registering before loadCities means the response event cannot arrive while nothing is
        // listening.
        EventBus.getDefault().register(this);
        presenter.loadCities(areaId, typeOpen, menuData);
        return attachToSwipeBack(view);
    }

    @Override
    public void onCurrentFragment() {
        // The flag toggles on each call: the first call sends the page-view events, the second
        // only resets the flag, and the third sends again.
        if (!isGAScreenSent) {
            GaEventTracker.sendEvent(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SelectCity.toString());
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SelectCity.toString(), "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ResponseOnlyEvent event) {
        // The connecting dialog is dismissed before the success check, so it closes whether the
        // load failed or succeeded.
        dismissConnectingDialog();
        if (!CommonUtil.isSuccessResponse(event.getResponse())) {
            showDialog(event.getRetrofitError(), true);
            return;
        }
        areaList = presenter.getCityList();
        List<CityCount> listArea = new ArrayList<>();
        addAllAreaOption(listArea);
        // Only cities with at least one shop are kept; for example, counts 3, 0 and 5 give the
        // rows [all cities, city(3), city(5)].
        for (int i = 0; i < areaList.size(); i++) {
            if (areaList.get(i).getCount() > 0) {
                listArea.add(areaList.get(i));
            }
        }
        ArrayList<Object> listData = new ArrayList<>();

        // Only the "all cities" entry is left: no shop in this prefecture
        if (listArea.size() == 1) {
            showErrorDialog("この都道府県には該当する店舗がありません。", true);
            return;
        }
        // Each row map holds key 1 for the display label, key 2 for the city code and key 3 for
        // the plain name, and onItemClick reads keys 2 and 3. For example, a city with count 3
        // gets the label "name (3店)".
        for (int i = 0; i < listArea.size(); i++) {
            Map<Integer, String> map = new HashMap<>();
            // After filtering, only the "all cities" row has count 0, so only that row takes the
            // else branch.
            if (listArea.get(i).getCount() > 0) {
                map.put(1, listArea.get(i).getCity().getCityName() + " (" + listArea.get(i).getCount() + "店)");
                map.put(2, listArea.get(i).getCity().getCityCd());
                map.put(3, listArea.get(i).getCity().getCityName());
            } else {
                map.put(1, listArea.get(i).getCity().getCityName());
                map.put(2, listArea.get(i).getCity().getCityCd());
                map.put(3, listArea.get(i).getCity().getCityName());
            }
            listData.add(map);
        }
        SectionListAdapter adapter = new SectionListAdapter(getActivity(), listData);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is the map that onEvent built for this row.
        Map<Integer, String> map = (Map<Integer, String>) mListView.getAdapter().getItem(position);

        // The tab type is read before the preferences are written and is passed to the new
        // ClientTabFragment.
        final int clientTabType = PreferenceStore.getInstance().getClientTabType();

        PreferenceStore.getInstance().setMenuClientMaintenance(this.menuData);
        PreferenceStore.getInstance().setClientPref(areaId);
        PreferenceStore.getInstance().setClientAfterSalesPref(areaName);
        String clientCityCd = map.get(2);
        String clientCityName = map.get(3);
        // The city code is saved even when it is empty, which overwrites any earlier city choice.
        PreferenceStore.getInstance().setClientPrefArea(clientCityCd);

        // An empty code means the "all cities" row: the stored city name is cleared and an
        // all-cities click is tracked instead.
        if (CommonUtil.hasText(clientCityCd)) {
            PreferenceStore.getInstance().setClientAfterSalesPrefArea(clientCityName);
        } else {
            PreferenceStore.getInstance().setClientAfterSalesPrefArea("");//reset by empty
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SelectCityAllCites.toString(), "");
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.SelectCityAllCites.toString(), "");
        }

        if (callback == null) {
            try {
                callback = (AreaSelectedCallback) getTargetFragment();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        if (callback != null) {
            callback.onAreaSelected();
        }

        if (mChangeFragmentListener != null) {
            ClientTabFragment fragment = ClientTabFragment.newInstance(clientTabType);
            // typeOpen must be non-null here. "menu_top" and "top_page_fragment" pop one entry;
            // every other type pops back to the ClientTabFragment tag. A fresh ClientTabFragment
            // is added in both cases.
            if (typeOpen.equals("menu_top") || typeOpen.equals("top_page_fragment")) {
                mChangeFragmentListener.popBackStack();
            } else {
                mChangeFragmentListener.popBackStackToTag(ClientTabFragment.class.getSimpleName());
            }
            mChangeFragmentListener.addFragment(fragment, 0);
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
    }
}
