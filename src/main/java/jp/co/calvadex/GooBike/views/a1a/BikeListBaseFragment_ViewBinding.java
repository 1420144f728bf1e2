/*
 * Wires the views of a bike list fragment's layout into the fragment's fields, sends clicks on
 * seven of them to the fragment's handlers, and undoes all of this in unbind. The constructor
 * looks up each view by resource id and fails at once if a required view is missing or has the
 * wrong type. It also reads one dimension from resources. The clicked views are kept in this
 * object's own fields, so unbind can reach them without going through the fragment. unbind may run
 * only once after construction. It removes the listeners before it nulls the references.
 */
package jp.co.calvadex.GooBike.views.a1a;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.google.android.material.tabs.TabLayout;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

public class BikeListBaseFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; setting it to null is what marks the bindings as
     * cleared.
     */
    private BikeListBaseFragment target;

    /**
     * These hold only the views that get click listeners, so unbind can detach them; views without
     * handlers are stored only in the fragment.
     */
    private View sortView;
    private View changeConditionsView;
    private View modeChangeView;
    private View deleteItemsFavoriteView;
    private View estimateSelectedView;
    private View tutorialView;
    private View saveConditionsView;

    /**
     * Each required lookup throws if its id is absent, and the quoted description names the field
     * and handler in that error. The listeners capture the final target parameter, so they keep
     * calling this same fragment until unbind detaches them.
     */
    public BikeListBaseFragment_ViewBinding(final BikeListBaseFragment target, View source) {
        this.target = target;

        target.edtSearch         = Utils.findRequiredViewAsType(source, R.id.edtSearch, "field 'edtSearch'", EditText.class);
        target.searchArea        = Utils.findRequiredViewAsType(source, R.id.searchArea, "field 'searchArea'", RelativeLayout.class);
        target.searchClear       = Utils.findRequiredViewAsType(source, R.id.search_clear, "field 'searchClear'", ImageButton.class);
        target.mViewPagerTab     = Utils.findRequiredViewAsType(source, R.id.bike_list_pager_tab_strip, "field 'mViewPagerTab'", TabLayout.class);
        target.mContentsContainer = Utils.findRequiredViewAsType(source, R.id.bike_list_pager_container, "field 'mContentsContainer'", PagerContainer.class);
        // For clickable views the raw View is found and kept first and then cast, so the stored
        // listener source and the typed fragment field are the same object.
        saveConditionsView = Utils.findRequiredView(source, R.id.saveConditions, "field 'mSaveConditionsButton' and method 'onOpenSaveConditionAndDelete'");
        target.mSaveConditionsButton = Utils.castView(saveConditionsView, R.id.saveConditions, "field 'mSaveConditionsButton'", ImageView.class);
        // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
        // posts after the first one, so a quick double tap calls onOpenSaveConditionAndDelete
        // once.
        saveConditionsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpenSaveConditionAndDelete();
            }
        });
        sortView = Utils.findRequiredView(source, R.id.sort, "field 'mSortButton' and method 'onSort'");
        target.mSortButton = Utils.castView(sortView, R.id.sort, "field 'mSortButton'", ImageView.class);
        sortView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.onSort();
            }
        });
        changeConditionsView = Utils.findRequiredView(source, R.id.changeConditions, "field 'mChangeConditionsButton' and method 'onOpenSearchConditionCnfiguration'");
        target.mChangeConditionsButton = Utils.castView(changeConditionsView, R.id.changeConditions, "field 'mChangeConditionsButton'", ImageView.class);
        changeConditionsView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.onOpenSearchConditionCnfiguration();
            }
        });
        modeChangeView = Utils.findRequiredView(source, R.id.modeChange, "field 'mModeChangeButton' and method 'changeMode'");
        target.mModeChangeButton = Utils.castView(modeChangeView, R.id.modeChange, "field 'mModeChangeButton'", ImageView.class);
        modeChangeView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.changeMode();
            }
        });
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.mEstimateFooter = Utils.findRequiredView(source, R.id.estimate_selected_footer, "field 'mEstimateFooter'");
        target.mEstimateCountSelected = Utils.findRequiredViewAsType(source, R.id.tv_count_selected, "field 'mEstimateCountSelected'", TextView.class);
        deleteItemsFavoriteView = Utils.findRequiredView(source, R.id.btn_delete_items_favorite, "field 'mDeleteItemsFavorite' and method 'onDeleteItemsFavorite'");
        target.mDeleteItemsFavorite = Utils.castView(deleteItemsFavoriteView, R.id.btn_delete_items_favorite, "field 'mDeleteItemsFavorite'", AppCompatButton.class);
        deleteItemsFavoriteView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.onDeleteItemsFavorite();
            }
        });
        // No cast is made here: the found View goes both into this object's field and into the
        // fragment's field in one chained assignment.
        estimateSelectedView = target.mEstimateSelected = Utils.findRequiredView(source, R.id.btn_estimate_selected, "field 'mEstimateSelected' and method 'onOpenEstimateSelected'");
        estimateSelectedView.setOnClickListener(new DebouncingOnClickListener()  {
            @Override
            public void doClick(View v) {
                target.onOpenEstimateSelected();
            }
        });
        target.mIconButtonSelectEstimate = Utils.findRequiredViewAsType(source, R.id.icon_btn_select_estimate, "field 'mIconButtonSelectEstimate'", ImageView.class);
        target.mTextButtonSelectEstimate = Utils.findRequiredViewAsType(source, R.id.text_btn_select_estimate, "field 'mTextButtonSelectEstimate'", TextView.class);
        target.footer = Utils.findRequiredViewAsType(source, R.id.bike_list_footer, "field 'footer'", LinearLayout.class);
        target.mInterceptionLayout = Utils.findRequiredViewAsType(source, R.id.bike_list_interception, "field 'mInterceptionLayout'", TouchInterceptionFrameLayout.class);

        tutorialView = Utils.findRequiredView(source, R.id.view_tutorial, "field 'mTutorialView' and method 'onClickTutorial'");
        target.mTutorialView = Utils.castView(tutorialView, R.id.view_tutorial, "field 'mTutorialView'", RelativeLayout.class);
        tutorialView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTutorial();
            }
        });
        target.mTutorialContent = Utils.findRequiredViewAsType(source, R.id.tutorial_content, "field 'mTutorialContent'", RelativeLayout.class );
        // The offset comes from resources rather than from a view and is converted to whole pixels
        // for the screen density. getDimensionPixelSize rounds the value and returns at least 1
        // for any non-zero size; for example, 50dp at density 2.0 gives 100.
        Resources resources = source.getContext().getResources();
        target.mToolBarHeight = resources.getDimensionPixelSize(R.dimen.linked_top_offset);
    }

    @Override
    public void unbind() {
        // Target is copied to a local and the field nulled first, so a second call throws
        // IllegalStateException instead of clearing twice.
        BikeListBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The loop calls setOnClickListener on every element, so all seven views must be non-null;
        // the constructor ensures this because each came from a required lookup.
        for (View view : new View[]{sortView, changeConditionsView, modeChangeView, deleteItemsFavoriteView,
                estimateSelectedView, tutorialView, saveConditionsView}) {
            view.setOnClickListener(null);
        }
        sortView = changeConditionsView = modeChangeView = deleteItemsFavoriteView = null;
        estimateSelectedView = tutorialView = saveConditionsView = null;

        // Every bound view field on the fragment is nulled so it keeps no views after unbinding;
        // mToolBarHeight is a number read from resources, not a view, and is left untouched.
        target.edtSearch = null;
        target.searchArea = null;
        target.searchClear = null;
        target.mViewPagerTab = null;
        target.mContentsContainer = null;
        target.mSaveConditionsButton = null;
        target.mSortButton = null;
        target.mChangeConditionsButton = null;
        target.mModeChangeButton = null;
        target.mEstimateFooter = null;
        target.mEstimateCountSelected = null;
        target.mDeleteItemsFavorite = null;
        target.mEstimateSelected = null;
        target.mIconButtonSelectEstimate = null;
        target.mTextButtonSelectEstimate = null;
        target.footer = null;
        target.mInterceptionLayout = null;
        target.mTutorialView = null;
        target.mTutorialContent = null;
    }
}
