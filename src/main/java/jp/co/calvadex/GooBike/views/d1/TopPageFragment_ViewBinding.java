package jp.co.calvadex.GooBike.views.d1;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import binding.ClickListener;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import jp.co.calvadex.GooBike.R;

/**
 * Binds the top page's views and click handlers, and undoes both in unbind.
 */
public class TopPageFragment_ViewBinding implements Unbinder {
    private TopPageFragment target;

    /**
     * Each view with a click handler is kept here so unbind can remove the handler. The handlers
     * capture target, so the view would otherwise keep the fragment reachable.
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
        target.tvAmount = ViewFinder.findViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
        target.viewLine = ViewFinder.findView(source, R.id.view_line_top_page, "field 'viewLine'");
        target.edtSearch = ViewFinder.findViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.searchClear = ViewFinder.findViewAsType(source, R.id.search_clear, "field 'searchClear'", ImageButton.class);
        target.rcMaker = ViewFinder.findViewAsType(source, R.id.rcMaker, "field 'rcMaker'", RecyclerView.class);
        target.rcType = ViewFinder.findViewAsType(source, R.id.rcType, "field 'rcType'", RecyclerView.class);
        target.rcPref = ViewFinder.findViewAsType(source, R.id.rcPref, "field 'rcPref'", RecyclerView.class);
        target.mAdContent = ViewFinder.findView(source, R.id.ad_content, "field 'mAdContent'");
        // One lookup serves both the field and the click handler. The description names both, so a
        // failed lookup reports each use.
        view = ViewFinder.findView(source, R.id.img_ads, "field 'mImgAds' and method 'onAdsOpen'");
        target.mImgAds = ViewFinder.castView(view, R.id.img_ads, "field 'mImgAds'", ImageView.class);
        imgAdsView = view;
        // Calls straight into target; the handler stays attached until unbind removes it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdsOpen();
            }
        });
        target.mImgAdsMaintenance = ViewFinder.findViewAsType(source, R.id.img_ads_maintenance, "field 'mImgAdsMaintenance'", ImageView.class);
        target.mAdContentMaintenance = ViewFinder.findView(source, R.id.ad_content_maintenance, "field 'mAdContentMaintenance'");
        target.mViewPagerTab = ViewFinder.findViewAsType(source, R.id.viewpager_tab, "field 'mViewPagerTab'", TabLayout.class);
        target.mViewPager = ViewFinder.findViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager2.class);
        target.mLayoutMagazines = ViewFinder.findViewAsType(source, R.id.layout_magazines, "field 'mLayoutMagazines'", LinearLayout.class);
        // Same field-plus-method binding as img_ads.
        view = ViewFinder.findView(source, R.id.open_newsbike, "field 'mOpenNewsBike' and method 'onOpenNewsBikeScreen'");
        target.mOpenNewsBike = ViewFinder.castView(view, R.id.open_newsbike, "field 'mOpenNewsBike'", TextView.class);
        openNewsBikeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenNewsBikeScreen();
            }
        });
        target.scrollView = ViewFinder.findView(source, R.id.scrollView, "field 'scrollView'");
        target.viewTopGooBike = ViewFinder.findView(source, R.id.view_top_gooBike, "field 'viewTopGooBike'");
        target.rcPrefClientMaintenance = ViewFinder.findViewAsType(source, R.id.rcPref_cm, "field 'rcPrefClientMaintenance'", RecyclerView.class);
        target.tabClientMaintenance = ViewFinder.findView(source, R.id.tab_client_maintenance, "field 'tabClientMaintenance'");
        target.viewClientMaintenance = ViewFinder.findView(source, R.id.view_top_client_maintenance, "field 'viewClientMaintenance'");
        target.rcMenuClientMaintenance = ViewFinder.findViewAsType(source, R.id.rcMenu_cm, "field 'rcMenuClientMaintenance'", RecyclerView.class);
        // Views bound only for clicks aren't stored on target; the field here is their only
        // reference from the binding.
        view = ViewFinder.findView(source, R.id.ll_top_new_bike, "method 'openTopNewBike'");
        topNewBikeView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopNewBike();
            }
        });
        view = ViewFinder.findView(source, R.id.ll_top_kaitori, "method 'openTopKaitori'");
        topKaitoriView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopKaitori();
            }
        });
        view = ViewFinder.findView(source, R.id.ll_top, "method 'openTopPage'");
        topPageView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openTopPage();
            }
        });
        view = ViewFinder.findView(source, R.id.ll_client_maintenance, "method 'openClientMaintenance'");
        clientMaintenanceView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openClientMaintenance();
            }
        });
        view = ViewFinder.findView(source, R.id.ll_motocle, "method 'openMotocle'");
        motocleView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.openMotocle();
            }
        });
        view = ViewFinder.findView(source, R.id.map_near_by, "method 'onOpenMapNearBy'");
        mapNearByView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenMapNearBy();
            }
        });
    }

    @Override
    public void unbind() {
        TopPageFragment target = this.target;
        // Unbinding twice throws. target is cleared first, so the check fails on every later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views of this layout.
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

        // Handlers are removed from every stored view, including img_ads and open_newsbike, whose
        // target fields were nulled above.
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
