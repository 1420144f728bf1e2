/*
 * Looks up the three view fields of ClientListFragment by resource id from the inflated layout,
 * and clears them again when unbound.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

import butterknife.internal.Utils;

public class ClientListFragment_ViewBinding implements Unbinder {
    private ClientListFragment target;

    public ClientListFragment_ViewBinding(ClientListFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is of another type, so the layout
        // must hold all three views.
        target.listView = Utils.findRequiredViewAsType(source, R.id.b1_client_list, "field 'listView'", CustomObservableListView.class);
        target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", RelativeLayout.class);
        target.emptyText = Utils.findRequiredViewAsType(source, R.id.empty_text, "field 'emptyText'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind call return early without touching the
        // fragment.
        ClientListFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.listView = null;
        target.emptyContainer = null;
        target.emptyText = null;
    }
}
