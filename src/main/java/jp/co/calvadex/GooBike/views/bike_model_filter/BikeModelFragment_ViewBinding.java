/*
 * Connects the fragment to its inflated layout. The constructor looks up each bound view, assigns
 * it to the fragment's field, attaches debounced click listeners that call onSettingClear,
 * onAdsOpen, onSelectConditionsAgain and onDecision, and loads the separator string. unbind
 * reverses this by clearing the fields and detaching the four listeners, and it can succeed only
 * once per binding.
 */
package jp.co.calvadex.GooBike.views.bike_model_filter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class BikeModelFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; set to null by unbind, which is how a second unbind is detected.
     */
    private BikeModelFragment target;

    /**
     * Views with click listeners are kept so unbind can remove those listeners.
     */
    private View imgAdsView;

    private View imgClearView;

    private View decisionView;

    private View selectConditionsAgainView;

    @UiThread
    public BikeModelFragment_ViewBinding(final BikeModelFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with the quoted field description when the layout lacks the id, so a
        // layout missing one of these ids fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.rcBike = Utils.findRequiredViewAsType(source, R.id.rc_bike, "field 'rcBike'", RecyclerView.class);
        target.sideSelector = Utils.findRequiredViewAsType(source, R.id.side_selector, "field 'sideSelector'", BikeModelSideSelectorBar.class);
        target.vEmpty = Utils.findRequiredView(source, R.id.v_empty, "field 'vEmpty'");
        target.footerLayout = Utils.findRequiredView(source, R.id.footer_layout, "field 'footerLayout'");
        // This view is both a field and a click target, so it is found once, cast for the field
        // and kept for unbind.
        view = Utils.findRequiredView(source, R.id.img_clear, "field 'imgClear' and method 'onSettingClear'");
        target.imgClear = Utils.castView(view, R.id.img_clear, "field 'imgClear'", ImageButton.class);
        imgClearView = view;
        // DebouncingOnClickListener drops a click that comes right after another, in addition to
        // the fragment's own isClickAllowed check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSettingClear();
            }
        });
        target.viewContent = Utils.findRequiredView(source, R.id.view_content, "field 'viewContent'");
        view = Utils.findRequiredView(source, R.id.img_ads, "field 'mImgAds' and method 'onAdsOpen'");
        target.mImgAds = Utils.castView(view, R.id.img_ads, "field 'mImgAds'", ImageView.class);
        imgAdsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAdsOpen();
            }
        });
        view = Utils.findRequiredView(source, R.id.select_conditions_again, "field 'mSelectConditionsAgain' and method 'onSelectConditionsAgain'");
        target.mSelectConditionsAgain = Utils.castView(view, R.id.select_conditions_again, "field 'mSelectConditionsAgain'", ImageView.class);
        selectConditionsAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSelectConditionsAgain();
            }
        });
        target.mSearchConditionContent = Utils.findRequiredViewAsType(source, R.id.search_condition_content, "field 'mSearchConditionContent'", TextView.class);
        target.mScrollViewConditions = Utils.findRequiredViewAsType(source, R.id.scrollview_conditions, "field 'mScrollViewConditions'", HorizontalScrollView.class);
        target.mTransparentGradientContent = Utils.findRequiredView(source, R.id.transparent_gradient_content, "field 'mTransparentGradientContent'");
        target.mAppBar = Utils.findRequiredView(source, R.id.appBar, "field 'mAppBar'");
        // The decision button is bound only to onDecision and has no field in the fragment.
        view = Utils.findRequiredView(source, R.id.btn_decision, "method 'onDecision'");
        decisionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDecision();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resolved from the inflated view's resources to fill the fragment's @BindString field.
        target.mSeparator = res.getString(R.string.search_separator);
    }

    @Override
    public void unbind() {
        BikeModelFragment target = this.target;
        // A second call throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.toolbarTitle = null;
        target.rcBike = null;
        target.sideSelector = null;
        target.vEmpty = null;
        target.footerLayout = null;
        target.imgClear = null;
        target.viewContent = null;
        target.mImgAds = null;
        target.mSelectConditionsAgain = null;
        target.mSearchConditionContent = null;
        target.mScrollViewConditions = null;
        target.mTransparentGradientContent = null;
        target.mAppBar = null;

        // Listeners are removed so these views no longer call back into the fragment.
        imgClearView.setOnClickListener(null);
        imgClearView = null;
        imgAdsView.setOnClickListener(null);
        imgAdsView = null;
        selectConditionsAgainView.setOnClickListener(null);
        selectConditionsAgainView = null;
        decisionView.setOnClickListener(null);
        decisionView = null;
    }
}
