/*
 * Connects NewsListFragment's four view fields to an inflated layout and clears them again. The
 * constructor looks up each view by id and requires it to exist and to have the expected type.
 * unbind nulls these fields and the stored target, so a second unbind throws
 * IllegalStateException.
 */
package jp.co.calvadex.GooBike.views.magazines;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;

import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

import butterknife.internal.Utils;

public class NewsListFragment_ViewBinding implements Unbinder {
  private NewsListFragment target;

  /**
   * Utils.findRequiredViewAsType fails at once if an id is missing from the layout or has another
   * view type, so a layout change shows up at bind time.
   */
  public NewsListFragment_ViewBinding(NewsListFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", CustomObservableListView.class);
    target.emptyContainer = Utils.findRequiredViewAsType(source, R.id.empty_container, "field 'emptyContainer'", RelativeLayout.class);
    target.magazinesEmptyText = Utils.findRequiredViewAsType(source, R.id.magazines_empty_text, "field 'magazinesEmptyText'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsListFragment target = this.target;
    // The target is cleared before the fields, so unbinding twice is reported instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.emptyContainer = null;
    target.magazinesEmptyText = null;
    target.mSwipeRefreshLayout = null;
  }
}
