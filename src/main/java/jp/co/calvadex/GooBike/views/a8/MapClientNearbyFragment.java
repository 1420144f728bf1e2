package jp.co.calvadex.GooBike.views.a8;

import android.os.Bundle;
import android.view.View;

import app.model.MaintenanceMenuItem;

/**
 * Map of the shops that offer a maintenance menu. It is the shop map (type 2, after-sales: a tapped
 * shop opens its after-sales page) loaded by menu instead of by shop ids; only the toolbar is bound.
 */
public class MapClientNearbyFragment extends MapFragment {

    public static MapClientNearbyFragment newInstance(MaintenanceMenuItem menu, String source) {
        MapClientNearbyFragment fragment = new MapClientNearbyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("clientIds", "");
        bundle.putInt("type_input", 2);
        // Code 0 is "all menus": no menu filter, as the area lists send none (AreaPresenter).
        bundle.putString("menu", menu == null || menu.getMenuCode() <= 0 ? "" : String.valueOf(menu.getMenuCode()));
        bundle.putString("menu_name", menu == null ? "" : menu.getMenuName());
        bundle.putString("source", source);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mToolbarTitle != null) {
            mToolbarTitle.setText(getArguments().getString("menu_name"));
        }
    }
}
