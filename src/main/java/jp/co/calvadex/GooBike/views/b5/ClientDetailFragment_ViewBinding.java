package jp.co.calvadex.GooBike.views.b5;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomViewPager;

import viewbinding.ClickListener;
import viewbinding.ViewFinder;

/**
 * Connects the layout of ClientDetailFragment to its fields and click handlers. Each view is
 * looked up as a required view.
 */
public class ClientDetailFragment_ViewBinding implements Unbinder {
    private ClientDetailFragment target;
    /**
     * Each field keeps one of the views that received a click listener below.
     */
    private View view2131296670;
    private View view2131297636;
    private View view2131297635;
    private View view2131297637;
    private View view2131296750;
    private View view2131296751;
    private View view2131297432;
    private View view2131297430;
    private View view2131296731;

    public ClientDetailFragment_ViewBinding(ClientDetailFragment target, View source) {
        this.target = target;

        View view;
        // img_ads is both the mImgAds field and the onAdsOpen click target. When setBanner makes
        // it GONE, the banner tap goes away as well.
        view = ViewFinder.findRequiredView(source, R.id.img_ads, "field 'mImgAds' and method 'onAdsOpen'");
        target.mImgAds = ViewFinder.castView(view, R.id.img_ads, "field 'mImgAds'", ImageView.class);
        view2131296670 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdsOpen();
            }
        });
        // The pager and arrow buttons get no click listener here. The fragment attaches their
        // listeners in setupListeners.
        target.mSliderViewPager = ViewFinder.findRequiredViewAsType(source, R.id.slider_viewPager, "field 'mSliderViewPager'", CustomViewPager.class);
        target.mBtnPrev = ViewFinder.findRequiredViewAsType(source, R.id.btn_prev, "field 'mBtnPrev'", ImageView.class);
        target.mBtnNext = ViewFinder.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.certified_factory, "method 'view_certified_factory'");
        view2131296731 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.view_certified_factory();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tv_stock, "method 'viewStock'");
        view2131297637 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.viewStock();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.view_review_detail, "method 'viewReviewDetail'");
        view2131297635 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.viewReviewDetail();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.view_specified_commercial_transaction, "method 'viewSpecifiedCommercialTransaction'");
        view2131297636 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.viewSpecifiedCommercialTransaction();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.button_homepage, "method 'viewHomepage'");
        view2131296750 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.viewHomepage();
            }
        });
        // button_map and shop_map both end in showMap, through btnMap and shopMap respectively.
        view = ViewFinder.findRequiredView(source, R.id.button_map, "method 'btnMap'");
        view2131296751 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.btnMap();
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.shop_map, "method 'shopMap'");
        view2131297432 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.shopMap();
            }
        });
        // shop_call runs call(), which sends the request and tracking before asking to confirm the
        // phone call.
        view = ViewFinder.findRequiredView(source, R.id.shop_call, "method 'call'");
        view2131297430 = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.call();
            }
        });
    }
}
