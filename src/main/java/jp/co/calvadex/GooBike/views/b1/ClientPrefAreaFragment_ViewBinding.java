/*
 * Connects the toolbar, title, list and side index fields of ClientPrefAreaFragment to views in
 * the inflated layout, and clears them again on unbind. Each lookup is required, so a layout that
 * lacks one of these ids, or holds a view of another type there, fails at construction with the
 * field name in the message.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ClientPrefAreaFragment_ViewBinding implements Unbinder {

    private ClientPrefAreaFragment target;

    public ClientPrefAreaFragment_ViewBinding(ClientPrefAreaFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
                Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'",
                TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.a2c_listView, "field 'mListView'",
                ListView.class);
        target.sideSelectorView = Utils.findRequiredViewAsType(source, R.id.a2c_side_selector, "field 'sideSelectorView'",
                SideSelectorView.class);
    }

    @Override
    public void unbind() {
        ClientPrefAreaFragment target = this.target;
        // Because the first unbind clears target, a second call throws instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mListView = null;
        target.sideSelectorView = null;
    }
}
