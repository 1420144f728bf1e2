package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

/**
 * Binds the toolbar, title, list and side index. Each id must exist in the inflated layout with
 * the given type, or the lookup throws, naming the field.
 */
public class ClientPrefAreaFragment_ViewBinding implements Unbinder {

    public ClientPrefAreaFragment_ViewBinding(ClientPrefAreaFragment target, View source) {
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'",
                Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'",
                TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.a2c_listView, "field 'mListView'",
                ListView.class);
        target.sideSelectorView = Utils.findRequiredViewAsType(source, R.id.a2c_side_selector, "field 'sideSelectorView'",
                SideSelectorView.class);
    }
}
