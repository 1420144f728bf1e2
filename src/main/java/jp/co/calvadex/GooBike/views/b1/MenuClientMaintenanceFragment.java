/*
 * Lists maintenance menus and opens the next selection screen for the one tapped. onCreateView
 * binds the views, sets up the toolbar and RecyclerView, registers on the EventBus and asks
 * MenuMaintenanceModel to load. The PayloadEvent handler shows the menus plus one extra staff
 * item. The ItemEvent handler logs the tap and opens ClientAfterSalesPrefFragment for that menu
 * item. The registration made in onCreateView is undone in onDestroyView.
 */
package jp.co.calvadex.GooBike.views.b1;

import de.greenrobot.event.EventBus;

import analytics.AiquaTracker;
import analytics.GaEventTracker;

import app.model.MaintenanceMenuItem;
import app.model.MenuList;

import pagemodels.MenuMaintenanceModel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ItemEvent;
import jp.co.calvadex.GooBike.common.EventBus.PayloadEvent;
import jp.co.calvadex.GooBike.views.adapters.MenuClientMaintenanceAdapter;
import jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment;

public class MenuClientMaintenanceFragment extends BaseToolbarFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.rcv_menu)
    RecyclerView rcvMenu;

    private MenuMaintenanceModel model;
    /**
     * An instance field, so it survives recreation of the view and the extra item is appended at
     * most once per fragment instance.
     */
    private boolean menuAdded = false;

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rcvMenu.setLayoutManager(layoutManager);
        rcvMenu.setItemAnimator(new DefaultItemAnimator());
    }

    public static MenuClientMaintenanceFragment newInstance() {
        MenuClientMaintenanceFragment fragment = new MenuClientMaintenanceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Back pops the activity's fragment back stack; with no attached activity nothing happens.
     */
    @Override
    public void onBackAction() {
        FragmentActivity parentActivity = getActivity();
        if (parentActivity != null) {
            FragmentManager fm = parentActivity.getSupportFragmentManager();
            fm.popBackStack();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        model = new MenuMaintenanceModel(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewLayout = inflater.inflate(R.layout.fragment_menu_client_maintenance, container, false);
        ButterKnife.bind(this, viewLayout);
        setUpToolBar(ToolBarType.GO_BACK_BUTTON, viewLayout, getString(R.string.title_menu_client_maintenance));
        setupRecyclerView();
        // Registering before loadMenuData means a PayloadEvent posted during that call is still
        // received.
        EventBus.getDefault().register(this);
        model.loadMenuData();
        return viewLayout;
    }

    @Override
    public void onCurrentFragment() {
        // The flag toggles on each call. A call with the flag false sends the page-view events and
        // sets it, and the next call only clears it, so calls that send alternate with silent
        // ones.
        if (!isGAScreenSent) {
            AiquaTracker.sendBasicEvent(AiquaTracker.AiquaEventType.PageView.toString(), AiquaTracker.AiquaTapLabel.MaintenanceMenuSelection.toString(), "");
            GaEventTracker.sendEventWithBrand(GaEventTracker.EventName.PageView.toString(), GaEventTracker.ClickLabel.MaintenanceMenuSelection.toString(), "");
            isGAScreenSent = true;
        } else {
            isGAScreenSent = false;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The first time only, appends the staff item, with id 0, to the end of the received menu
     * list. It then builds a new adapter over that list, replacing any previous one.
     */
    public void onEvent(PayloadEvent event) {
        MenuList menuList = event.getPayload();
        if (!menuAdded) {
            menuList.getMenus().add(new MaintenanceMenuItem(0, getResources().getString(R.string.staff_name)));
            menuAdded = true;
        }
        dismissConnectingDialog();
        MenuClientMaintenanceAdapter adapter = new MenuClientMaintenanceAdapter(menuList.getMenus());
        rcvMenu.setAdapter(adapter);
    }

    public void onEvent(ItemEvent event) {
        // The tapped menu name goes to both trackers before navigation.
        AiquaTracker.sendEventWithSubDetail(AiquaTracker.AiquaEventType.LinkClick.toString(), AiquaTracker.AiquaTapLabel.MaintenanceMenuSelectionMenuTap.toString(),
                event.getItem().getMenuName(), "", "");
        GaEventTracker.sendEventWithLinks(GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.MaintenanceMenuSelectionMenuTap.toString(), event.getItem().getMenuName(), "", "");

        // Passes the menu item and the "menu_client_maintenance" tag to the next screen, which is
        // added only when a change-fragment listener is set.
        ClientAfterSalesPrefFragment fragment = ClientAfterSalesPrefFragment.newInstanceWithMenu(event.getItem(), "menu_client_maintenance");
        if (mChangeFragmentListener != null) {
            mChangeFragmentListener.addFragment(fragment, 0);
        }
    }
}
