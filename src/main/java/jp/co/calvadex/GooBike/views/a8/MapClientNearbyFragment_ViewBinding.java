/*
 * Connects a MapClientNearbyFragment's toolbar and toolbar title fields to the views with those
 * ids inside the source view, and nulls them again in unbind. A second unbind throws, because the
 * first one has already cleared target.
 */
package jp.co.calvadex.GooBike.views.a8;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MapClientNearbyFragment_ViewBinding implements Unbinder {
    private MapClientNearbyFragment target;

    public MapClientNearbyFragment_ViewBinding(MapClientNearbyFragment target, View source) {
        this.target = target;
        // findRequiredViewAsType fails, naming the quoted field, when the id is missing from
        // source or the view has another type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitleText, "field 'mToolbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        MapClientNearbyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
    }
}
