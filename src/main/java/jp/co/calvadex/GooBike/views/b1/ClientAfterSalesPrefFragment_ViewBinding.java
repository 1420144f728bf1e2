/*
 * Binds the toolbar, its title, the list and the side selector of ClientAfterSalesPrefFragment by
 * id, and clears them on unbind.
 */
package jp.co.calvadex.GooBike.views.b1;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

public class ClientAfterSalesPrefFragment_ViewBinding implements Unbinder {
    private ClientAfterSalesPrefFragment target;

    public ClientAfterSalesPrefFragment_ViewBinding(ClientAfterSalesPrefFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is absent or the view type differs, and the quoted field
        // name appears in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.sideSelectorView = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sideSelectorView'", SideSelectorView.class);

    }

  @Override
  public void unbind() {
    ClientAfterSalesPrefFragment target = this.target;
    // Calling unbind twice throws. The fragment reference is dropped before its fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mListView = null;
    target.sideSelectorView = null;
  }
}
