/*
 * Connects the toolbar, title, list and side index fields of ClientPrefFragment to layout views by
 * id and type; construction fails if one is missing or of the wrong type, and unbind clears all
 * four fields.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ClientPrefFragment_ViewBinding implements Unbinder {

    private ClientPrefFragment target;

    public ClientPrefFragment_ViewBinding(ClientPrefFragment target, View source) {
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
        ClientPrefFragment target = this.target;
        // Unlike the city screen's binding, a repeated unbind returns quietly instead of throwing.
        if (target == null) {
            return;
        }
        this.target = null;
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.mListView = null;
        target.sideSelectorView = null;
    }
}
