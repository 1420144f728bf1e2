/*
 * Shows the prefectures grouped under region headers and routes the user's pick. The three
 * factories all set "type_receive"; they also store either the menu as JSON, nothing, or a section
 * position. onCreateView reads the arguments, picks the menu through loadMenuData, registers on
 * the EventBus and asks AreaDataModel to load the data. onEvent(DetailHolder) builds the sectioned
 * rows, and for "top_page_fragment" it also wires the side index and scrolls. A tap on code "00"
 * saves that code and returns to ClientTabFragment. Any other code opens
 * ClientAfterSalesPrefAreaFragment, and an EmptyEvent opens the nearby-shop map.
 */
package jp.co.calvadex.GooBike.views.b1;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.manager.PreferenceStore;
import app.model.AreaResponse;
import app.model.MaintenanceMenuItem;
import app.pager.SectionListAdapter;
import pagemodels.AreaDataModel;
import app.search.CommonUtil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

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
import jp.co.calvadex.GooBike.common.EventBus.DetailHolder;
import jp.co.calvadex.GooBike.common.EventBus.EmptyEvent;
import jp.co.calvadex.GooBike.views.a8.MapClientNearbyFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

/**
 * 指名保守エリア選択都道府県選択フラグメント
 */
@Instrumented
public class ClientAfterSalesPrefFragment extends BaseToolbarFragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.sidebar)
    SideSelectorView sideSelectorView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.toolbar_title)
    TextView mToolbarTitle;

    private AreaDataModel presenter;

    /**
     * Section index to scroll to, used only in "top_page_fragment" mode. Bundle.getInt gives 0
     * when the factory did not store it.
     */
    private int position;
    private String typeReceive;

    private MaintenanceMenuItem salesMenu;

    /**
     * Filled in onEvent, mapping each prefecture code to its name.
     */
    private Map<String, String> prefectureNames = new HashMap<>();

    /**
     * typeReceive must already be set. The JSON branch expects arguments from newInstanceWithMenu.
     * Types not listed here take the menu last saved in PreferenceStore by either fragment's
     * onItemClick.
     */
    private void loadMenuData() {
        Gson gson = new Gson();
        if (typeReceive.equals("menu_client_maintenance") || typeReceive.equals("menu_top")) {
            salesMenu = GsonInstrumentation.fromJson(gson, getArguments().getString("menu_data"), new TypeToken<MaintenanceMenuItem>() {
            }.getType());
        } else if (typeReceive.equals("top_page_fragment")) {
            // Builds a new item from a string resource instead of reading any argument.
            salesMenu = new MaintenanceMenuItem(0, getResources().getString(R.string.back_button_menu_top));
        } else {
            salesMenu = PreferenceStore.getInstance().getMenuClientMaintenance();
        }
    }

    public static ClientAfterSalesPrefFragment newInstanceWithMenu(MaintenanceMenuItem menuItem, String typeReceive) {
        ClientAfterSalesPrefFragment fragment = new ClientAfterSalesPrefFragment();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        args.putString("type_receive", typeReceive);
        args.putString("menu_data", GsonInstrumentation.toJson(gson, menuItem));
        fragment.setArguments(args);
        return fragment;
    }

    public static ClientAfterSalesPrefFragment newInstanceWithType(String typeReceive) {
        ClientAfterSalesPrefFragment fragment = new ClientAfterSalesPrefFragment();
        Bundle args = new Bundle();
        args.putString("type_receive", typeReceive);
        fragment.setArguments(args);
        return fragment;
    }

    public static ClientAfterSalesPrefFragment newInstanceWithPosition(String type, int position) {
        ClientAfterSalesPrefFragment fragment = new ClientAfterSalesPrefFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("type_receive", type);
        fragment.setArguments(args);
        return fragment;
    }

    protected void setupBackNavigation() {
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                // A detached fragment has no activity, so the pop is skipped in that case.
                if (activity != null) {
                    activity.getSupportFragmentManager().popBackStack();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new AreaDataModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_side_selector_with_list, container, false);
        ButterKnife.bind(this, view);
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, view, getString(R.string.title_city_selection));
        position = getArguments().getInt("position");
        // typeReceive is read before loadMenuData, which branches on it.
        typeReceive = getArguments().getString("type_receive");
        loadMenuData();
        setupBackNavigation();
        // Registration happens before loadAreaData, so the DetailHolder result always has a
        // subscriber.
        EventBus.getDefault().register(this);
        presenter.loadAreaData();
        return attachToSwipeBack(view);
    }

    @Override
    public void onCurrentFragment() {
        if (!isGAScreenSent) {
            GaEventTracker.sendEvent(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.SelectPrefecture.toString());
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.SelectPrefecture.toString(), "");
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

    /**
     * While prefectureName is empty, a header is added only for an item whose area name is empty,
     * and that header uses the "other" region string. After that, each change of area name adds a
     * header and an index entry. For example, area names "", A, A, B give [H other, row, H A, row,
     * row, H B, row] with index [A, B].
     */
    public void onEvent(DetailHolder event) {
        dismissConnectingDialog();
        AreaResponse response = event.getDetail();
        ArrayList<Object> mSections = new ArrayList<>();
        List<String> listIndex = new ArrayList<>();
        String prefectureName = "";
        for (int i = 0; i < response.getAreaData().size(); i++) {
            Map<Integer, String> map = new HashMap<>();
            Map<Integer, String> sectionMap = new HashMap<>();
            if (prefectureName.equals("")) {
                if ("".equals(response.getAreaData().get(i).getAreaName())) {
                    prefectureName = getString(R.string.region_name_other);
                    // Header maps use key 0 and row maps use keys 1 and 2, so onItemClick can
                    // recognise headers by their missing key 2.
                    map.put(0, prefectureName);
                    mSections.add(map);
                }
            } else if (!prefectureName.equals(response.getAreaData().get(i).getAreaName())) {
                prefectureName = response.getAreaData().get(i).getAreaName();
                map.put(0, response.getAreaData().get(i).getAreaName());
                mSections.add(map);
                listIndex.add(prefectureName);
            }
            sectionMap.put(1, response.getAreaData().get(i).getPrefName());
            sectionMap.put(2, response.getAreaData().get(i).getPrefId());
            mSections.add(sectionMap);
            prefectureNames.put(response.getAreaData().get(i).getPrefId(), response.getAreaData().get(i).getPrefName());
        }
        SectionListAdapter adapter = new SectionListAdapter(getActivity(), mSections);

        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        // Only the top-page entry gets the side index and the initial scroll, which goes to the
        // row of the section at position.
        if (typeReceive.equals("top_page_fragment")) {
            sideSelectorView.setIndexList(listIndex);
            sideSelectorView.setListView(mListView);
            int rank = adapter.getPositionForSection(position);
            mListView.setSelection(rank);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<Integer, String> map = (Map<Integer, String>) mListView.getAdapter().getItem(position);
        String clientPrf = map.get(2);
        String prefName = map.get(1);

        // The click check runs after the row is read but before any preference is written or any
        // screen is opened.
        if(!CommonUtil.isClickAllowed()){
            return;
        }

        // Section headers carry no prefecture code
        if (clientPrf == null) {
            return;
        }

        final int clientTabType = PreferenceStore.getInstance().getClientTabType();

        // Code "00" skips the city step. It saves the code, clears the city name and stores the
        // menu, then returns to ClientTabFragment using the same pop rule as the city screen.
        if (clientPrf.equals("00")) {
            PreferenceStore.getInstance().setClientPref(clientPrf);
            PreferenceStore.getInstance().setClientAfterSalesPrefArea("");//reset by empty
            PreferenceStore.getInstance().setMenuClientMaintenance(salesMenu);

            if (mChangeFragmentListener != null) {
                ClientTabFragment fragment = ClientTabFragment.newInstance(clientTabType);

                if (typeReceive.equals("menu_top") || typeReceive.equals("top_page_fragment")) {
                    mChangeFragmentListener.popBackStack();
                } else {
                    mChangeFragmentListener.popBackStackToTag(ClientTabFragment.class.getSimpleName());
                }

                mChangeFragmentListener.addFragment(fragment, 0);
            }
        } else {
            // typeReceive is passed on so that the city screen applies the same back-stack rule
            // when it finishes.
            ClientAfterSalesPrefAreaFragment fragment = ClientAfterSalesPrefAreaFragment.newInstance(salesMenu, clientPrf, prefName, typeReceive);
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.addFragment(fragment, 0);
            }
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

    /**
     * Delivered only while this view is registered on the EventBus. It tracks the click and opens
     * the nearby-shop map tagged "prefecture_screen" with the current menu.
     */
    public void onEvent(EmptyEvent event) {
        if(!CommonUtil.isClickAllowed()){
            return;
        }

        GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.ProtoLinkClick.toString(), GaEventTracker.ClickLabel.SelectPrefectureNearbyStores.toString(), "");
        AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.SelectPrefectureNearbyStores.toString(), "");

        MapClientNearbyFragment fragment = MapClientNearbyFragment.newInstance(salesMenu, "prefecture_screen");
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 0);
        }
    }
}
