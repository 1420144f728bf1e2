/*
 * Binds a MapFragment's toolbar fields and attaches click listeners for the Maps-app and call
 * buttons in the source view. It keeps both button views so unbind can detach their listeners. The
 * first unbind nulls target and every field; a second one throws.
 */
package jp.co.calvadex.GooBike.views.a8;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import jp.co.calvadex.GooBike.R;

public class MapFragment_ViewBinding implements Unbinder {
    private MapFragment target;
    private View viewMapApp;
    private View viewCall;

    public MapFragment_ViewBinding(final MapFragment target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolBarTitleText, "field 'mToolbarTitle'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.google_map_button, "method 'toGoogleMapApp'");
        this.viewMapApp = view;
        // DebouncingOnClickListener drops quick repeat clicks before calling doClick, which
        // forwards to the fragment method.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toGoogleMapApp();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.shop_call_button, "method 'confirmCall'");
        this.viewCall = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmCall();
            }
        });
    }

    @Override
    public void unbind() {
        MapFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        // Removing the listeners stops the views from holding the fragment through the anonymous
        // listeners after unbind.
        this.viewMapApp.setOnClickListener(null);
        this.viewMapApp = null;
        this.viewCall.setOnClickListener(null);
        this.viewCall = null;
    }
}
