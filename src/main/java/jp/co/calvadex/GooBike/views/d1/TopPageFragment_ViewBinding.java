/*
 * Connects the top page fragment to its inflated layout: the constructor fills its view fields and
 * attaches debounced click listeners that call the fragment's handler methods. Views used only for
 * clicks get no fragment field. They are kept in this object's own fields so unbind can detach
 * their listeners. unbind nulls every fragment field and listener view, and may be called only
 * once per binding.
 */
package jp.co.calvadex.GooBike.views.d1;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import jp.co.calvadex.GooBike.R;

public class TopPageFragment_ViewBinding implements Unbinder {
    private TopPageFragment target;

    /**
     * These eight fields hold the views that received click listeners, so unbind can remove each
     * listener.
     */
    private View imgAdsView;
    private View motocleView;
    private View topNewBikeView;
    private View topKaitoriView;
    private View topPageView;
    private View clientMaintenanceView;
    private View openNewsBikeView;
    private View mapNearByView;

    public TopPageFragment_ViewBinding(final TopPageFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails if the id is missing from the layout or, for the typed
        // lookups, if the view has a different class.
        target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.viewLine = Utils.findRequiredView(source, R.id.view_line_top_page, "field 'viewLine'");
        target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.searchClear = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'searchClear'", ImageButton.class);
        target.rcMaker = Utils.findRequiredViewAsType(source, R.id.rcMaker, "field 'rcMaker'", RecyclerView.class);
        target.rcType = Utils.findRequiredViewAsType(source, R.id.rcType, "field 'rcType'", RecyclerView.class);
        target.rcPref = Utils.findRequiredViewAsType(source, R.id.rcPref, "field 'rcPref'", RecyclerView.class);
        target.mAdContent = Utils.findRequiredView(source, R.id.ad_content, "field 'mAdContent'");
        // Looked up once and used both for the mImgAds field, via castView, and for the onAdsOpen
        // click handler; the quoted text names both uses in any failure.
        view = Utils.findRequiredView(source, R.id.img_ads, "field 'mImgAds' and method 'onAdsOpen'");
        target.mImgAds = Utils.castView(view, R.id.img_ads, "field 'mImgAds'", ImageView.class);
        imgAdsView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so a double tap
        // calls onAdsOpen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdsOpen();
            }
        });
        target.mImgAdsMaintenance = Utils.findRequiredViewAsType(source, R.id.img_ads_maintenance, "field 'mImgAdsMaintenance'", ImageView.class);
        target.mAdContentMaintenance = Utils.findRequiredView(source, R.id.ad_content_maintenance, "field 'mAdContentMaintenance'");
        target.mViewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewpager_tab, "field 'mViewPagerTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        target.mLayoutMagazines = Utils.findRequiredViewAsType(source, R.id.layout_magazines, "field 'mLayoutMagazines'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.open_newsbike, "field 'mOpenNewsBike' and method 'onOpenNewsBikeScreen'");
        target.mOpenNewsBike = Utils.castView(view, R.id.open_newsbike, "field 'mOpenNewsBike'", TextView.class);
        openNewsBikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenNewsBikeScreen();
            }
        });
        // scrollView and viewTopGooBike are assigned as plain Views, without a type check.
        target.scrollView = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.viewTopGooBike = Utils.findRequiredView(source, R.id.view_top_gooBike, "field 'viewTopGooBike'");
        target.rcPrefClientMaintenance = Utils.findRequiredViewAsType(source, R.id.rcPref_cm, "field 'rcPrefClientMaintenance'", RecyclerView.class);
        target.tabClientMaintenance = Utils.findRequiredView(source, R.id.tab_client_maintenance, "field 'tabClientMaintenance'");
        target.viewClientMaintenance = Utils.findRequiredView(source, R.id.view_top_client_maintenance, "field 'viewClientMaintenance'");
        target.rcMenuClientMaintenance = Utils.findRequiredViewAsType(source, R.id.rcMenu_cm, "field 'rcMenuClientMaintenance'", RecyclerView.class);
        // Only the click handler is bound here; the view is stored just so its listener can be
        // cleared later.
        view = Utils.findRequiredView(source, R.id.ll_top_new_bike, "method 'openTopNewBike'");
        topNewBikeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopNewBike();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_top_kaitori, "method 'openTopKaitori'");
        topKaitoriView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopKaitori();
            }
        });
        // Same pattern as above: find the view, keep it and route debounced clicks to one fragment
        // method.
        view = Utils.findRequiredView(source, R.id.ll_top, "method 'openTopPage'");
        topPageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopPage();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_client_maintenance, "method 'openClientMaintenance'");
        clientMaintenanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openClientMaintenance();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_motocle, "method 'openMotocle'");
        motocleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.openMotocle();
            }
        });
        // Last listener view; unbind clears all eight, in its own order.
        view = Utils.findRequiredView(source, R.id.map_near_by, "method 'onOpenMapNearBy'");
        mapNearByView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenMapNearBy();
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local before nulling the field lets the method clear the fragment
        // while marking this binding as spent.
        TopPageFragment target = this.target;
        // A second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAmount = null;
        target.viewLine = null;
        target.edtSearch = null;
        target.searchClear = null;
        target.rcMaker = null;
        target.rcType = null;
        target.rcPref = null;
        target.mAdContent = null;
        target.mImgAds = null;
        target.mImgAdsMaintenance = null;
        target.mAdContentMaintenance = null;
        target.mViewPagerTab = null;
        target.mViewPager = null;
        target.mLayoutMagazines = null;
        target.mOpenNewsBike = null;
        target.scrollView = null;
        target.viewTopGooBike = null;
        target.rcPrefClientMaintenance = null;
        target.tabClientMaintenance = null;
        target.viewClientMaintenance = null;
        target.rcMenuClientMaintenance = null;

        // Removing the listeners drops the anonymous classes that capture target, so the views
        // stop calling into a fragment whose bindings are gone.
        imgAdsView.setOnClickListener(null);
        imgAdsView = null;
        topNewBikeView.setOnClickListener(null);
        topNewBikeView = null;
        topKaitoriView.setOnClickListener(null);
        topKaitoriView = null;
        topPageView.setOnClickListener(null);
        topPageView = null;
        clientMaintenanceView.setOnClickListener(null);
        clientMaintenanceView = null;
        motocleView.setOnClickListener(null);
        motocleView = null;
        openNewsBikeView.setOnClickListener(null);
        openNewsBikeView = null;
        mapNearByView.setOnClickListener(null);
        mapNearByView = null;
    }
}
