/*
 * Connects the detail fragment to its layout. The constructor finds each required view by id in
 * the source view, stores the typed views in the fragment's fields, and gives every clickable view
 * a debounced listener that calls the matching fragment method. Each clickable view is also kept
 * here so unbind can remove its listener. unbind then nulls the fragment's fields, and a second
 * unbind throws.
 */
package jp.co.calvadex.GooBike.views.b5;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ClientDetailFragment_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a repeated unbind is detected.
     */
    private ClientDetailFragment target;
    /**
     * Each holds one view that got a click listener, so that unbind can detach that listener
     * later.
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
        // findRequiredView throws when the id is absent from the source view. The description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_ads, "field 'mImgAds' and method 'onAdsOpen'");
        target.mImgAds = Utils.castView(view, R.id.img_ads, "field 'mImgAds'", ImageView.class);
        view2131296670 = view;
        // ButterKnife's debouncing listener shares one enabled flag across all such listeners. A
        // click ignores any other debounced click until the flag is re-enabled on a later
        // main-thread post.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAdsOpen();
            }
        });
        // These three views are stored in fields only, with no listener. The fragment attaches its
        // own listeners to them in setupListeners.
        target.mSliderViewPager = Utils.findRequiredViewAsType(source, R.id.slider_viewPager, "field 'mSliderViewPager'", CustomViewPager.class);
        target.mBtnPrev = Utils.findRequiredViewAsType(source, R.id.btn_prev, "field 'mBtnPrev'", ImageView.class);
        target.mBtnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'mBtnNext'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.certified_factory, "method 'view_certified_factory'");
        view2131296731 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.view_certified_factory();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_stock, "method 'viewStock'");
        view2131297637 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewStock();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_review_detail, "method 'viewReviewDetail'");
        view2131297635 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewReviewDetail();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_specified_commercial_transaction, "method 'viewSpecifiedCommercialTransaction'");
        view2131297636 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewSpecifiedCommercialTransaction();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_homepage, "method 'viewHomepage'");
        view2131296750 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.viewHomepage();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_map, "method 'btnMap'");
        view2131296751 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.btnMap();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_map, "method 'shopMap'");
        view2131297432 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shopMap();
            }
        });
        view = Utils.findRequiredView(source, R.id.shop_call, "method 'call'");
        view2131297430 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.call();
            }
        });
    }

    @Override
    public void unbind() {
        ClientDetailFragment target = this.target;
        // Throws IllegalStateException on a second call instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImgAds = null;
        target.mSliderViewPager = null;
        target.mBtnPrev = null;
        target.mBtnNext = null;

        // Removing each listener drops its reference to the fragment, so views that outlive the
        // binding no longer call back into it.
        view2131296670.setOnClickListener(null);
        view2131296670 = null;
        view2131297636.setOnClickListener(null);
        view2131297636 = null;
        view2131297635.setOnClickListener(null);
        view2131297635 = null;
        view2131297637.setOnClickListener(null);
        view2131297637 = null;
        view2131296750.setOnClickListener(null);
        view2131296750 = null;
        view2131296751.setOnClickListener(null);
        view2131296751 = null;
        view2131297432.setOnClickListener(null);
        view2131297432 = null;
        view2131297430.setOnClickListener(null);
        view2131297430 = null;
        view2131296731.setOnClickListener(null);
        view2131296731 = null;
    }
}
