/*
 * Binds the list fragment's toolbar, toolbar title and row container by view id when constructed,
 * and clears those fields again on unbind. The swipe layout is not among them, because the
 * fragment looks it up itself.
 */
package jp.co.calvadex.GooBike.views.e1;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;

import butterknife.internal.Utils;

public class BikeInformationListFragment_ViewBinding implements Unbinder {
  private BikeInformationListFragment target;

  public BikeInformationListFragment_ViewBinding(BikeInformationListFragment target, View source) {
    this.target = target;

    // Each lookup fails when the view with that id is missing or of another type, and the quoted
    // field name appears in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.Toolbar_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.TextView_toolbarTitle, "field 'mToolbarTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.LinearLayout_infoList, "field 'mListView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BikeInformationListFragment target = this.target;
    // The target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mListView = null;
  }
}
