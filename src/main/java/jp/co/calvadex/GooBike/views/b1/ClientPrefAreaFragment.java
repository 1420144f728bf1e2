/*
 * Shows the cities of one prefecture as a sectioned list and records the user's pick. newInstance
 * puts the prefecture key in the arguments, onCreateView reads it, and onActivityCreated passes it
 * to the presenter. The result comes back as a ShopListEvent on the event bus, which this fragment
 * receives only between onResume and onPause. onEvent turns the flat item list into header and row
 * maps for SectionedListAdapter and the side index. onItemClick stores the prefecture and city
 * codes in SessionManager, notifies the target fragment and returns to the client tab screen.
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

import com.crittercism.app.Crittercism;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.analytics.AnalyticsTracker;
import jp.co.calvadex.GooBike.common.analytics.EventTracker;
import jp.co.calvadex.GooBike.common.event.ShopListEvent;
import jp.co.calvadex.GooBike.common.util.ResponseUtils;
import jp.co.calvadex.GooBike.manager.SessionManager;
import jp.co.calvadex.GooBike.models.Entity.ShopList;
import jp.co.calvadex.GooBike.presenter.menu.MenuPresenter;
import jp.co.calvadex.GooBike.presenter.shop.AreaPresenter;
import jp.co.calvadex.GooBike.views.adapters.SectionedListAdapter;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.fragments.BaseFragment;

public class ClientPrefAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    /**
     * Maps each city code to its bare name, without the shop count, and is filled in onEvent; a
     * later item with the same code overwrites the earlier name.
     */
    private Map<String, String> shopNames = new HashMap<String, String>();

    /**
     * These four views are set by ClientPrefAreaFragment_ViewBinding when ButterKnife.bind runs in
     * onCreateView, so they are null before that and after unbind.
     */
    Toolbar mToolbar;
    TextView mToolbarTitle;
    ListView mListView;
    SideSelectorView sideSelectorView;

    /**
     * 画面用Presenter
     */
    private AreaPresenter areaPresenter;

    /**
     * The prefecture key is read from the arguments in onCreateView, before onActivityCreated uses
     * it, and is saved as the session's prefecture code when a city is tapped.
     */
    private String areaId;

    /**
     * Cast from the target fragment on the first item click and then reused; it stays null when
     * there is no target or the target is not an AreaSelectedListener.
     */
    private AreaSelectedListener targetListener = null;

    /**
     * 市区町村選択へ遷移する際に必要な引数渡し用.
     * @param areaId エリアキー
     */
    public static ClientPrefAreaFragment newInstance(String areaId) {
        // The key travels in the arguments Bundle, so it is still there when the system recreates
        // the fragment from saved state.
        ClientPrefAreaFragment fragment = new ClientPrefAreaFragment();
        Bundle args = new Bundle();
        args.putString("areaId", areaId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * ツールバーの設定
     */
    protected void setupToolbar() {
        showActionBar();

        // The toolbar's own title is cleared, and the screen title is shown in the separate title
        // TextView.
        mToolbar.setTitle("");
        mToolbarTitle.setText("市区町村選択");

        mToolbar.setNavigationIcon(R.drawable.back_blue);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back pops the top entry of the fragment back stack.
                getFragmentManager().popBackStack();
            }
        });

        mToolbar.inflateMenu(R.menu.menu_main);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Any menu item opens MenuFragment and hands it this fragment's root view; with no
                // change-fragment listener nothing happens, but the click is still reported as
                // handled.
                if (mChangeFragmentListener != null) {
                    MenuFragment fragment = MenuFragment.newInstance();
                    // A presenter is attached only when MenuFragment.newInstance did not already
                    // supply one.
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
        // The cities for areaId are delivered to onEvent as a ShopListEvent.
        areaPresenter.loadCities(areaId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it exists before onActivityCreated calls loadCities.
        areaPresenter = new AreaPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.b1_fragment_prefectural_road_layout, container, false);
        ButterKnife.bind(this, contentView);

        // This depends on the arguments Bundle set by newInstance.
        areaId = getArguments().getString("areaId");

        setupToolbar();
        // The inflated view is wrapped by attachToSwipeBack, and the wrapper is what the fragment
        // returns.
        return attachToSwipeBack(contentView);
    }

    /**
     * 画面遷移を受けたタイミングでGAのスクリーンステータスを送信する
     */
    @Override
    public void onCurrentFragment() {
        // The flag alternates: a call with the flag clear sends the screen and the event and sets
        // the flag, and the next call only clears it, so sending happens on every other call.
        if( !isGAScreenSent ) {
            AnalyticsTracker.sendScreen(AnalyticsTracker.ScreenName.A2d.toString());

            EventTracker.sendEvent("販売店検索_市町村選択", (Map) null);

            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    /**
     * 市区町村取得完了時イベント
     * @param event 市区町村取得完了時イベントイベント
     */
    public void onEvent(ShopListEvent event) {
        // The connecting dialog is closed on both success and failure, before the status is
        // checked.
        dismissConnectingDialog();

        if (!ResponseUtils.isSuccess(event.getStatus())) {
            // On failure an error dialog is shown, and the list keeps whatever adapter it already
            // had.
            showDialog(event.getRetrofitError(), true);
        } else {
            ShopList data = event.getShopList();

            final ArrayList<Object> list = new ArrayList<>();
            String reference = "";
            List<String> sectionNames = new ArrayList<>();

            // A header is added whenever the group name differs from the previous header's, so
            // items are expected to arrive grouped. For example, groups A, A, B give [header A,
            // row, row, header B, row] and sections [A, B]; a group split into two runs gets two
            // headers.
            for (int j = 0; j < data.getItems().size(); j++) {
                // Header maps hold the group name under key 0; row maps hold the display text
                // under key 1 and the city code under key 2, which onItemClick reads back.
                Map<Integer, String> group = new HashMap<>();
                Map<Integer, String> item = new HashMap<>();

                // Because reference starts empty, leading items with an empty group name get no
                // header and no section entry.
                if(!reference.equals(data.getItems().get(j).getGroupName())){
                    reference = data.getItems().get(j).getGroupName();
                    group.put(0, data.getItems().get(j).getGroupName());
                    list.add(group);
                    sectionNames.add(reference);
                }
                // The row text is the name plus the shop count, so a city with 12 shops shows
                // "Name (12店)".
                item.put(1, data.getItems().get(j).getName() + " ("+data.getItems().get(j).getShopCount()+"店)");
                item.put(2, data.getItems().get(j).getCode());
                list.add(item);
                shopNames.put(data.getItems().get(j).getCode(), data.getItems().get(j).getName());
            }
            SectionedListAdapter listAdapter = new SectionedListAdapter(getActivity(), list);
            mListView.setAdapter(listAdapter);

            sideSelectorView.setSections(sectionNames);

            ViewGroup.LayoutParams params;
            params = sideSelectorView.getLayoutParams();
            // The side index is set to 60dp wide, converted to pixels for the screen density.
            params.width = ResponseUtils.dpToPx(getActivity(), 60);
            sideSelectorView.setLayoutParams(params);

            // The click listener is set only once data has arrived, so the list does not respond
            // to taps while loading.
            sideSelectorView.setListView(mListView);

            mListView.setOnItemClickListener(this);
        }
    }

    /**
     * 市区町村選択時イベント
     * 選択した市区町村済みが表示されているボタンを押下した際に
     * 選択した都道府県と市区町村の情報を保持するとともに
     * メイン画面へ遷移
     * @param parent AdapterView
     * @param view View
     * @param position position
     * @param id id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows are maps too but have no key 2, so tapping a header gives a null areaCode,
        // which is then saved as the city code.
        Map<Integer, String> item = (Map<Integer, String>)mListView.getAdapter().getItem(position);
        final String areaCode = item.get(2);

        // Both codes are written to the session before the listener is notified and the tab screen
        // is opened.
        SessionManager.getInstance().setPrefectureCode(areaId);
        SessionManager.getInstance().setCityCode(areaCode);

        if (targetListener == null) {
            try {
                // If the target is not an AreaSelectedListener, the cast throws
                // ClassCastException; it is logged as a handled exception, the listener stays
                // null, and the selection still completes.
                targetListener = (AreaSelectedListener) getTargetFragment();
            } catch (Exception e) {
                Crittercism.logHandledException(e);
                e.printStackTrace();
            }
        }
        if (targetListener != null) {
            targetListener.onAreaSelected();
        }

        // The back stack is unwound to the entry named after ClientTabFragment, and then a new
        // instance of it is shown.
        if (mChangeFragmentListener != null) {
            ClientTabFragment fragment = ClientTabFragment.newInstance();
            mChangeFragmentListener.popBackStackTo(ClientTabFragment.class.getSimpleName());
            mChangeFragmentListener.changeFragment(fragment, 0);
        }

        // 完了イベントを記録
        EventTracker.sendEvent("完了_販売店検索", (Map) null);
    }

    // イベント受け取りの登録(onPauseにてイベント受け取りを解除する)
    @Override
    public void onResume() {
        super.onResume();
        // Because the fragment registers here and unregisters in onPause, a ShopListEvent posted
        // while it is paused is not delivered to it.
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

    /**
     * 市区町村設定完了時のコールバック
     */
    public interface AreaSelectedListener {
        /**
         * Called on the target fragment after the prefecture and city codes have been stored in
         * SessionManager.
         */
        public void onAreaSelected();
    }
}
