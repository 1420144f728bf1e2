/*
 * Assigns the fragment's list view, empty-state container and empty-message text from the inflated
 * layout by ID, each checked against its expected type.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

public class FavoriteClientFragment_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    /**
     * Runs inside ButterKnife.bind in onCreateView, so these fields are set before the rest of
     * that method touches them.
     */
    public FavoriteClientFragment_ViewBinding(FavoriteClientFragment fragment, View view) {
        fragment.listView = Utils.findRequiredViewAsType(view, R.id.b1_client_list, "field 'listView'", CustomObservableListView.class);
        fragment.emptyContainer = Utils.findRequiredViewAsType(view, R.id.b1_empty_container, "field 'emptyContainer'", RelativeLayout.class);
        fragment.emptyText = Utils.findRequiredViewAsType(view, R.id.b1_empty_text, "field 'emptyText'", TextView.class);
    }
}
