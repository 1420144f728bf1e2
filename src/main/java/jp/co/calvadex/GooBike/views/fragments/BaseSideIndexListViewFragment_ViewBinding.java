/*
 * Looks up a StickyListHeadersListView and the two side-index containers in a source view, stores
 * them in a BaseSideIndexListViewFragment, and nulls those fields again on unbind. Each lookup is
 * required, so the layout must hold listView, side_index_LinearLayout and side_index_FrameLayout.
 */
package jp.co.calvadex.GooBike.views.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import jp.co.calvadex.GooBike.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BaseSideIndexListViewFragment_ViewBinding implements Unbinder {
  private BaseSideIndexListViewFragment target;
  public BaseSideIndexListViewFragment_ViewBinding(BaseSideIndexListViewFragment target, View source) {
    this.target = target;

    // Lookups run in this order, and a missing ID ends the constructor at that step, leaving later
    // fields unset.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", StickyListHeadersListView.class);
    target.sideIndexLinearLayout = Utils.findRequiredViewAsType(source, R.id.side_index_LinearLayout, "field 'sideIndexLinearLayout'", LinearLayout.class);
    target.sideIndexFrameLayout = Utils.findRequiredViewAsType(source, R.id.side_index_FrameLayout, "field 'sideIndexFrameLayout'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // The target reference stays set after unbind, so another call clears the same three fields
    // again.
    BaseSideIndexListViewFragment target = this.target;
    target.listView = null;
    target.sideIndexLinearLayout = null;
    target.sideIndexFrameLayout = null;
  }
}
