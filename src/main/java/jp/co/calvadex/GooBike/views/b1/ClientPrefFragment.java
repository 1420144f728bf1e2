/*
 * Lists prefectures with their shop counts as a sectioned list and routes the pick. The nationwide
 * code "00" goes straight back to the client tab screen, and any other code opens
 * ClientPrefAreaFragment for that prefecture's cities. Squeeze data set through setSqueezeData
 * before onActivityCreated is passed to loadPrefectures, and the result returns as a PrefListEvent
 * while the fragment is resumed. SessionManager's selection level is set to 2 on resume and back
 * to 1 when the toolbar back button is used.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.analytics.AnalyticsTracker;
import jp.co.calvadex.GooBike.common.analytics.EventTracker;
import jp.co.calvadex.GooBike.common.event.PrefListEvent;
import jp.co.calvadex.GooBike.common.util.ResponseUtils;
import jp.co.calvadex.GooBike.manager.SessionManager;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.models.Entity.PrefectureList;
import jp.co.calvadex.GooBike.presenter.menu.MenuPresenter;
import jp.co.calvadex.GooBike.presenter.shop.PrefPresenter;
import jp.co.calvadex.GooBike.views.adapters.SectionedListAdapter;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseFragment;

public class ClientPrefFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * The filter passed to loadPrefectures; it stays null unless setSqueezeData is called before
     * onActivityCreated.
     */
    private Squeeze squeezeData;
    /**
     * Maps each prefecture code to its bare name; a later item with the same code overwrites the
     * earlier one.
     */
    private Map<String, String> shopNames = new HashMap<String, String>();

    Toolbar mToolbar;
    TextView mToolbarTitle;
    ListView mListView;
    SideSelectorView sideSelectorView;

    /**
     * 画面用Presenter
     */
    private PrefPresenter prefPresenter;

    /**
     * The arguments Bundle is left empty, and the filter is supplied separately through
     * setSqueezeData.
     */
    public static ClientPrefFragment newInstance() {
        ClientPrefFragment fragment = new ClientPrefFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSqueezeData(Squeeze squeeze) {
        squeezeData = squeeze;
    }

    /**
     * ツールバーの設定
     */
    protected void setupToolbar() {
        showActionBar();

        mToolbar.setTitle("");

        mToolbarTitle.setText("都道府県選択");

        mToolbar.setNavigationIcon(R.drawable.back_blue);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the selection level back to 1 before popping, replacing the 2 set in
                // onResume.
                SessionManager.getInstance().setSelectionLevel(1);
                getFragmentManager().popBackStack();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (mChangeFragmentListener != null) {
                    MenuFragment fragment = MenuFragment.newInstance();
                    if (fragment.getPresenter() == null) {
                        fragment.setPresenter(new MenuPresenter(fragment));
                    }
                    fragment.getPresenter().setParentView(getView());
                    mChangeFragmentListener.changeFragment(fragment, 1);
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The prefectures are delivered to onEvent as a PrefListEvent.
        prefPresenter.loadPrefectures(squeezeData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefPresenter = new PrefPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.b1_fragment_prefectural_road_layout, container, false);
        ButterKnife.bind(this, contentView);

        setupToolbar();
        return attachToSwipeBack(contentView);
    }

    /**
     * 画面遷移を受けたタイミングでGAのスクリーンステータスを送信する
     */
    @Override
    public void onCurrentFragment() {
        // The flag alternates: one call sends the screen and the event, the next only clears the
        // flag, and so on.
        if( !isGAScreenSent ) {
            AnalyticsTracker.sendScreen(AnalyticsTracker.ScreenName.A2c_2.toString());

            EventTracker.sendEvent("販売店検索_都道府県選択", (Map) null);

            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    /**
     * 都道府県情報取得完了時イベント
     * @param event 都道府県情報取得完了時イベントイベント
     */
    public void onEvent(PrefListEvent event) {
        dismissConnectingDialog();

        if (!ResponseUtils.isSuccess(event.getStatus())) {
            showDialog(event.getRetrofitError(), true);
        } else {
            PrefectureList data = event.getData();

            final ArrayList<Object> list = new ArrayList<>();
            String reference = "";
            List<String> sectionNames = new ArrayList<>();

            for (int j = 0; j < data.getItems().size(); j++) {
                Map<Integer, String> group = new HashMap<>();
                Map<Integer, String> item = new HashMap<>();

                // Grouping works in two phases. While reference is empty, only an item with an
                // empty group name adds a header: the nationwide string, which becomes reference
                // but is never added to sectionNames. Earlier items get no header. After that, a
                // header and a section entry are added whenever the group name changes. For
                // example, groups "", X, X, Y give [nationwide, row, X, row, row, Y, row] with
                // sections [X, Y].
                if (reference.equals("")) {
                    if ("".equals(data.getItems().get(j).getGroupName())) {
                        String nationWide = getString(R.string.nationwide);
                        reference = nationWide;
                        group.put(0, reference);
                        list.add(group);
                    }
                } else {
                    if (!reference.equals(data.getItems().get(j).getGroupName())) {
                        reference = data.getItems().get(j).getGroupName();
                        group.put(0, data.getItems().get(j).getGroupName());
                        list.add(group);
                        sectionNames.add(reference);
                    }
                }
                // Full-width parentheses are used here, so 12 shops shows as "Name（12店）".
                item.put(1, data.getItems().get(j).getName() + "（" + data.getItems().get(j).getShopCount() + "店）");
                item.put(2, data.getItems().get(j).getCode());
                list.add(item);
                shopNames.put(data.getItems().get(j).getCode(), data.getItems().get(j).getName());
            }
            SectionedListAdapter listAdapter = new SectionedListAdapter(getActivity(), list);
            mListView.setAdapter(listAdapter);
            // Unlike the city screen, the side index keeps its layout width here.
            mListView.setOnItemClickListener(this);

            sideSelectorView.setSections(sectionNames);
            sideSelectorView.setListView(mListView);
        }
    }

    /**
     * 都道府県選択時イベント(リストアイテム押下時)
     * 選択した都道府県が表示されているボタンを押下した際に
     * 選択した都道府県を保持。　※APIコールは行わない
     * 選択から市区町村へ遷移
     * @param parent AdapterView
     * @param view View
     * @param position position
     * @param id id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<Integer,String> item = (Map<Integer,String>)mListView.getAdapter().getItem(position);
        final String areaCode = item.get(2);

        // Taps are ignored whenever ResponseUtils.canClick returns false.
        if (!ResponseUtils.canClick()) {
            return;
        }

        // Header rows have no key 2, so tapping a header stops here.
        if (areaCode == null  ) {
            return;
        }

        // "00" is stored as the prefecture code and the search finishes without a city step; no
        // city code is set on this path.
        if (areaCode.equals("00")) { //都道府県が、直接、全国となっている
            SessionManager.getInstance().setPrefectureCode("00");

            if (mChangeFragmentListener != null) {

                ClientTabFragment fragment = ClientTabFragment.newInstance();
                mChangeFragmentListener.popBackStackTo(ClientTabFragment.class.getSimpleName());
                mChangeFragmentListener.changeFragment(fragment, 0);
                EventTracker.sendEvent("完了_販売店検索", (Map) null);
            }
        } else {
            // For any other code the city list opens, and that screen saves the prefecture code
            // only once a city is tapped.
            ClientPrefAreaFragment fragment = ClientPrefAreaFragment.newInstance(areaCode);
            if (mChangeFragmentListener != null) {
                mChangeFragmentListener.changeFragment(fragment, 0);
            }
        }
    }

    /**
     * 都道府県設定完了時のコールバック
     */
    public interface PrefSelectedListener {

    }

    // イベント受け取りの登録(onPauseにてイベント受け取りを解除する)
    @Override
    public void onResume() {
        super.onResume();
        // Each resume marks level 2, including a return from the city list.
        SessionManager.getInstance().setSelectionLevel(2);
        EventBus.getDefault().register(this);
    }

    /**
     * イベント受け取りの解除
     */
    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }
}
