/*
 * Wires a PrefecturalRoadFragment to its inflated layout. The toolbar, title, list and footer
 * views are looked up by id and stored in the fragment's fields. A click on prefDecisionMakerBtn
 * calls onSettingClear, and a click on clearImageButton calls onSettingArea. unbind nulls those
 * fields and detaches both listeners, which drops the listeners' references to the fragment.
 */
package jp.co.calvadex.GooBike.views.a2c;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class PrefecturalRoadFragment_ViewBinding implements Unbinder {
    private PrefecturalRoadFragment target;

    private View viewSettingClear;

    private View viewSettingArea;

    public PrefecturalRoadFragment_ViewBinding(final PrefecturalRoadFragment target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.prefListView, "field 'mListView'", ListView.class);
        target.mFooterLayout = Utils.findRequiredViewAsType(source, R.id.prefFooter, "field 'mFooterLayout'", LinearLayout.class);
        // This button binds only a click handler, so the fragment gets no field for it and looks
        // it up through its activity instead.
        view = Utils.findRequiredView(source, R.id.prefDecisionMakerBtn, "method 'onSettingClear'");
        viewSettingClear = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickRelease) {
                target.onSettingClear();
            }
        });
        view = Utils.findRequiredView(source, R.id.clearImageButton, "method 'onSettingArea'");
        viewSettingArea = view;
        // Debouncing drops repeat clicks that arrive before the previous one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickRelease) {
                target.onSettingArea();
            }
        });
    }

    @Override
    public void unbind() {
        PrefecturalRoadFragment target = this.target;
        if (target != null) {
            target.mToolbar = null;
            target.mToolbarTitle = null;
            target.mListView = null;
            target.mFooterLayout = null;

            viewSettingClear.setOnClickListener(null);
            viewSettingClear = null;
            viewSettingArea.setOnClickListener(null);
            viewSettingArea = null;
        }
    }
}
