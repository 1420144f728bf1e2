/*
 * Wires a SearchVehicleTypeConfigurationFragment to its inflated layout. The constructor looks up
 * each required view by id in the source view and stores it, typed, in the fragment's fields. It
 * also attaches click listeners that call onSettingClear and onDecisionMakerBtn. Both clickable
 * views are kept here so that unbind can detach their listeners and null the fragment's view
 * fields once the layout is discarded.
 */
package jp.co.calvadex.GooBike.views.a2b;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class SearchVehicleTypeConfigurationFragment_ViewBinding implements Unbinder {
    private SearchVehicleTypeConfigurationFragment target;

    private View viewClearImageButton;

    private View viewDecisionMakerBtn;

    public SearchVehicleTypeConfigurationFragment_ViewBinding(final SearchVehicleTypeConfigurationFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        // Butter Knife puts the description string in the error it throws when the id is absent
        // from the layout. This one view serves both as a field and as a click source.
        view = Utils.findRequiredView(source, R.id.clear_image_button, "field 'mClearImageButton' and method 'onSettingClear'");
        target.mClearImageButton = Utils.castView(view, R.id.clear_image_button, "field 'mClearImageButton'", ImageButton.class);
        viewClearImageButton = view;
        // DebouncingOnClickListener drops further clicks that arrive before the previous click has
        // been handled, so a quick double tap runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickRelease) {
                target.onSettingClear();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
        target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mFooterLayout'", LinearLayout.class);
        target.sideSelector = Utils.findRequiredViewAsType(source, R.id.sideSelector, "field 'sideSelector'", SearchVehicleTypeSideSelector.class);
        // Only a listener is bound here; the fragment keeps no field for this button.
        view = Utils.findRequiredView(source, R.id.decisionMakerBtn, "method 'onDecisionMakerBtn'");
        viewDecisionMakerBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickRelease) {
                target.onDecisionMakerBtn();
            }
        });
    }

    @Override
    public void unbind() {
        SearchVehicleTypeConfigurationFragment target = this.target;
        if (target != null) {
            target.mToolbar = null;
            target.mToolbarTitle = null;
            target.mClearImageButton = null;
            target.mListView = null;
            target.mFooterLayout = null;
            target.sideSelector = null;

            // Clearing the listeners drops the references to the fragment that the anonymous
            // listeners hold.
            viewClearImageButton.setOnClickListener(null);
            viewClearImageButton = null;
            viewDecisionMakerBtn.setOnClickListener(null);
            viewDecisionMakerBtn = null;
        }
    }
}
